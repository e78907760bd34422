package ui;

import java.util.HashMap;

/**
 * Tag kinds, each carrying the string form that is stored in the database.
 */
public enum TagType {
    EXPENSE("expense"), INCOME("income");

    public final String value;

    /**
     * Maps the stored string to its constant. An unknown string gives null.
     */
    public static final HashMap<String, TagType>
            byValue = new HashMap<>();

    private TagType(String v) { value = v; }

    @Override
    public final String toString() { return value; }

    static {
        TagType[] items = TagType.values();
        for (TagType item : items) {
            byValue.put(item.value, item);
        }
    }
}
