package observers;

import android.database.ContentObserver;
import android.os.Handler;

import app.notifications.SyncedNotification;
import ui.BaseEntity;

/** Kind 4: the row of a synced notification's record changed; the record is read again and the list told. */
public final class ContentChangeObserver extends ContentObserver {
    public final Object target;
    public final int kind;

    public ContentChangeObserver(Object target, Handler handler, int kind) {
        super(handler);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        SyncedNotification item = (SyncedNotification) target;
        BaseEntity fresh = item.createProvider().findByEntityId(item.notification.action);
        if (fresh != null && fresh.loaded) {
            synchronized (item) {
                item.resource = fresh;
            }
        }
        item.observer.run();
    }
}
