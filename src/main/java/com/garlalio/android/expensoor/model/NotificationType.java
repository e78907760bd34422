/*
 * Holds an open set of notification kinds. Ten shared instances are created up front and
 * registered in a lookup map under their string form. fromValue returns the registered instance
 * for a known string and builds a new instance for any other string, so unknown kinds are kept
 * rather than rejected. isUnsupported tells the two apart by checking an instance's value against
 * the same map.
 */
package com.garlalio.android.expensoor.model;

import java.util.HashMap;
import java.util.Map;

public class NotificationType extends OpenEnum {

    public static final NotificationType ENTRY = new NotificationType("entry");
    public static final NotificationType BUDGET = new NotificationType("budget");
    public static final NotificationType BALANCE = new NotificationType("balance");
    public static final NotificationType CONNECTION = new NotificationType("connection");
    public static final NotificationType UPGRADE = new NotificationType("upgrade");
    public static final NotificationType NEWS = new NotificationType("news");
    public static final NotificationType ADD_ENTRY = new NotificationType("add_entry");
    public static final NotificationType ADD_BUDGET = new NotificationType("add_budget");
    public static final NotificationType CONNECTIONS = new NotificationType("connections");
    public static final NotificationType EXPORT = new NotificationType("export");

    /**
     * This is declared after the constants and before the static block, so the instances already
     * exist and the map is non-null when the block fills it.
     */
    private static final Map<String, NotificationType> constants = new HashMap<>();

    static {
        constants.put(ENTRY.toString(), ENTRY);
        constants.put(BUDGET.toString(), BUDGET);
        constants.put(BALANCE.toString(), BALANCE);
        constants.put(CONNECTION.toString(), CONNECTION);
        constants.put(UPGRADE.toString(), UPGRADE);
        constants.put(NEWS.toString(), NEWS);
        constants.put(ADD_ENTRY.toString(), ADD_ENTRY);
        constants.put(ADD_BUDGET.toString(), ADD_BUDGET);
        constants.put(CONNECTIONS.toString(), CONNECTIONS);
        constants.put(EXPORT.toString(), EXPORT);
    }

    protected NotificationType(String value) {
        super(value);
    }

    @Override
    public boolean isUnsupported() {
        return constants.get(value) == null;
    }

    /**
     * A known string gives the shared instance, so fromValue("budget") == BUDGET. An unknown
     * string such as "promo" yields a new, unregistered instance on every call, so two of these
     * are never equal by reference.
     */
    public static NotificationType fromValue(String value) {
        NotificationType constant = constants.get(value);
        if (constant == null) {
            constant = new NotificationType(value);
        }
        return constant;
    }
}
