/*
 * Bank connection states stored as lowercase strings, with a static map from string to constant
 * that Account2 uses to read its connectionStatus column. toString returns the same string.
 */
package ui;

import java.util.HashMap;

public enum ConnectionStatus {

    CONNECTED("connected"),
    DISCONNECTED("disconnected"),
    INACTIVE("inactive"),
    ERROR("error");

    public static final HashMap byValue = new HashMap();
    public final String value;

    public final String toString() {
        return this.value;
    }

    static {
        ConnectionStatus[] statuses;
        int count = (statuses = values()).length;

        for(int i = 0; i < count; ++i) {
            ConnectionStatus status = statuses[i];
            byValue.put(status.value, status);
        }

    }

    private ConnectionStatus(String value) {
        this.value = value;
    }
}
