/*
 * Attachment upload states stored as lowercase strings. The static block fills byValue so that
 * fromValue can map a stored string back to its constant, and toString returns that same string
 * for writing.
 */
package ui;

import java.util.HashMap;

public enum AttachmentStatus {

    NEW("new"),
    UPLOADED("uploaded"),
    ERROR("error"),
    DELETING("deleting");

    public static final HashMap byValue = new HashMap();
    public final String value;

    public final String toString() {
        return this.value;
    }

    public static AttachmentStatus fromValue(String value) {
        AttachmentStatus status = (AttachmentStatus)byValue.get(value);
        // A null or unknown value throws IllegalArgumentException instead of returning null.
        if (status == null) {
            throw new IllegalArgumentException(value);
        } else {
            return status;
        }
    }

    static {
        AttachmentStatus[] statuses;
        int count = (statuses = values()).length;

        for(int i = 0; i < count; ++i) {
            AttachmentStatus status = statuses[i];
            byValue.put(status.value, status);
        }

    }

    private AttachmentStatus(String value) {
        this.value = value;
    }
}
