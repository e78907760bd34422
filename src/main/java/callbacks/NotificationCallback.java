package callbacks;

import app.notifications.SyncedNotification;

/** Kind 3: a synced notification's record changed, so its list redraws. */
public final class NotificationCallback implements Runnable {
    public final Object target;
    public final int kind;

    public NotificationCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((SyncedNotification) target).adapter.notifyDataSetChanged();
    }
}
