package com.garlalio.android.expensoor.model.budget;

import java.util.HashMap;

/** Which accounts a budget counts; the values of budget.types.AccountScope. */
public enum AccountsFilter {
    NONE(""),
    ACCOUNTS("accounts"),
    EXCEPT_ACCOUNTS("except_accounts");

    private static final HashMap<String, AccountsFilter> BY_VALUE = new HashMap<>();
    private final String value;

    static {
        for (AccountsFilter item : values()) {
            BY_VALUE.put(item.value, item);
        }
    }

    AccountsFilter(String value) {
        this.value = value;
    }

    /** The constant of a stored or API value; null when it is unknown. */
    public static AccountsFilter fromValue(String value) {
        return BY_VALUE.get(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
