package ui;

import java.util.HashMap;

/**
 * Entry kinds, each carrying the string form that is stored in the database.
 */
public enum EntryType2 {
    EXPENSE("expense"), INCOME("income");

    public final String value;

    /**
     * Maps the stored string to its constant. An unknown string gives null.
     */
    public static final HashMap<String, EntryType2>
            byValue = new HashMap<>();

    private EntryType2(String v) { value = v; }

    @Override
    public final String toString() { return value; }

    static {
        EntryType2[] items = EntryType2.values();
        for (EntryType2 item : items) {
            byValue.put(item.value, item);
        }
    }
}
