/*
 * Category entry kinds, each carrying the lowercase string that is stored in rows and returned by
 * toString.
 */
package ui;

import java.util.HashMap;

public enum EntryType {
    EXPENSE("expense"),
    INCOME("income"),
    SYSTEM("system");

    /**
     * Filled by the static block; for example, income maps to INCOME.
     */
    public static final HashMap BY_NAME = new HashMap();
    public final String value;

    static {
        for (EntryType entryType : values()) {
            BY_NAME.put(entryType.value, entryType);
        }
    }

    private EntryType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
