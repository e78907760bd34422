/*
 * Single-value enum that marks stream completion and prints as NotificationLite.Complete.
 */
package rx.notification;

public enum CompleteNotification {
    COMPLETE;

    @Override
    public final String toString() {
        return "NotificationLite.Complete";
    }

    private CompleteNotification() {
    }
}
