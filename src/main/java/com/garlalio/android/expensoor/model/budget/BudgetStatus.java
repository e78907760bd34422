package com.garlalio.android.expensoor.model.budget;

import java.util.HashMap;

/** A budget's state; the values of budget.types.ItemStatus. */
public enum BudgetStatus {
    ACTIVE("active"),
    INACTIVE("inactive"),
    ARCHIVED("archived");

    private static final HashMap<String, BudgetStatus> BY_VALUE = new HashMap<>();
    private final String value;

    static {
        for (BudgetStatus item : values()) {
            BY_VALUE.put(item.value, item);
        }
    }

    BudgetStatus(String value) {
        this.value = value;
    }

    /** The constant of a stored or API value; null when it is unknown. */
    public static BudgetStatus fromValue(String value) {
        return BY_VALUE.get(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
