/*
 * Open set of notification type keys. Ten shared instances are registered in TYPES_BY_NAME, and
 * the public constructor makes instances for any other key; such an instance still equals a shared
 * one with the same key through KeyedType equality.
 */
package ui;

import java.util.HashMap;

public final class NotificationType extends KeyedType {
    /**
     * Raw map from key string to shared instance, used by NotificationModel.fromCursor.
     */
    public static final HashMap TYPES_BY_NAME;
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

    static {
        HashMap hashMap = new HashMap();
        TYPES_BY_NAME = hashMap;
        hashMap.put("entry", ENTRY);
        TYPES_BY_NAME.put("budget", BUDGET);
        TYPES_BY_NAME.put("balance", BALANCE);
        TYPES_BY_NAME.put("connection", CONNECTION);
        TYPES_BY_NAME.put("upgrade", UPGRADE);
        TYPES_BY_NAME.put("news", NEWS);
        TYPES_BY_NAME.put("add_entry", ADD_ENTRY);
        TYPES_BY_NAME.put("add_budget", ADD_BUDGET);
        TYPES_BY_NAME.put("connections", CONNECTIONS);
        TYPES_BY_NAME.put("export", EXPORT);
    }

    public NotificationType(String key) {
        super(key);
    }
}
