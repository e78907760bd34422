/*
 * Defines the active, inactive and archived statuses as shared KeyedType constants built from
 * their string keys, registered for lookup by key in a static block.
 */
package budget.types;

import java.util.HashMap;

import ui.KeyedType;

/**
 * BY_VALUE maps the stored string back to its shared constant.
 */
public final class ItemStatus extends KeyedType {
    public static final ItemStatus ACTIVE = new ItemStatus("active");
    public static final ItemStatus INACTIVE = new ItemStatus("inactive");
    public static final ItemStatus ARCHIVED = new ItemStatus("archived");

    /**
     * A key outside these three gives null from get.
     */
    public static final HashMap<String, ItemStatus> BY_VALUE = new HashMap<>();

    static {
        // Keys are repeated as literals, so changing a constant's key needs the matching put
        // changed too.
        BY_VALUE.put("active", ACTIVE);
        BY_VALUE.put("inactive", INACTIVE);
        BY_VALUE.put("archived", ARCHIVED);

    }

    public ItemStatus(String s) {
        super(s);
    }

}
