/*
 * Enum of category filter modes, each carrying a string value that toString returns.
 */
package budget.types;

import java.util.HashMap;

public enum CategoryScope {
    NONE("all_expenses"),
    CATEGORIES("category"),
    EXCEPT_CATEGORIES("except_category"),
    TAGS("tag"),
    EXCEPT_TAGS("except_tag");

    public static final HashMap BY_VALUE = new HashMap<>();
    public final String value;

    static {
        CategoryScope[] values = values();
        for (CategoryScope val : values) {
            BY_VALUE.put(val.value, val);
        }
    }

    CategoryScope(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }

}
