package com.garlalio.android.expensoor.model.budget;

import java.util.HashMap;

/** How a budget's limit is given; the values of budget.types.AmountType. */
public enum BudgetType {
    REGULAR("regular"),
    DELTA("delta"),
    PERCENT("percent");

    private static final HashMap<String, BudgetType> BY_VALUE = new HashMap<>();
    private final String value;

    static {
        for (BudgetType item : values()) {
            BY_VALUE.put(item.value, item);
        }
    }

    BudgetType(String value) {
        this.value = value;
    }

    /** The constant of a stored or API value; null when it is unknown. */
    public static BudgetType fromValue(String value) {
        return BY_VALUE.get(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
