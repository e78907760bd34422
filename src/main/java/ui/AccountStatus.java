/*
 * Account statuses stored as lowercase strings. fromValue maps a stored string back through
 * byValue, and toString gives that same string, so a written status reads back unchanged.
 */
package ui;

import java.util.HashMap;

public enum AccountStatus {

    ACTIVE("active"),
    INACTIVE("inactive"),
    ARCHIVED("archived");

    public static final HashMap byValue = new HashMap();
    public final String value;

    public final String toString() {
        return this.value;
    }

    public static AccountStatus fromValue(String value) {
        AccountStatus status = (AccountStatus)byValue.get(value);
        // A null or unknown string throws instead of returning null, so a bad status column fails
        // the whole row read.
        if (status == null) {
            throw new IllegalArgumentException(value);
        } else {
            return status;
        }
    }

    static {
        AccountStatus[] statuses;
        int count = (statuses = values()).length;

        for(int i = 0; i < count; ++i) {
            AccountStatus status = statuses[i];
            byValue.put(status.value, status);
        }

    }

    private AccountStatus(String value) {
        this.value = value;
    }
}
