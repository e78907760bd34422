package com.garlalio.android.expensoor.model.budget;

import java.util.HashMap;

/** Which expenses a budget counts, by category or tag; the values of budget.types.CategoryScope. */
public enum CategoriesTagsFilter {
    NONE("all_expenses"),
    CATEGORIES("category"),
    EXCEPT_CATEGORIES("except_category"),
    TAGS("tag"),
    EXCEPT_TAGS("except_tag");

    private static final HashMap<String, CategoriesTagsFilter> BY_VALUE = new HashMap<>();
    private final String value;

    static {
        for (CategoriesTagsFilter item : values()) {
            BY_VALUE.put(item.value, item);
        }
    }

    CategoriesTagsFilter(String value) {
        this.value = value;
    }

    /** The constant of a stored or API value; null when it is unknown. */
    public static CategoriesTagsFilter fromValue(String value) {
        return BY_VALUE.get(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
