/*
 * Handles taps on an entry notification's controls, and the constructor's parameter order sets the
 * mode. (adapter, entry, notification) marks the entry completed and saves it, while (adapter,
 * notification, entry) opens the entry's details screen. Both modes end by removing the
 * notification through NotificationsAdapter.syncNotification.
 */
package app.notifications;

import android.view.View;

import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;
import com.garlalio.android.expensoor.model.entry.EntryModifiers;

import scope.EntryScope;
import ui.BatchOperationList;
import ui.EntryRecord;
import ui.NotificationModel;

public final class EntryActionListener implements View.OnClickListener {

    /**
     * 0 for the mark-complete constructor and 1 for the details one; onClick treats any value
     * other than 0 as the details mode.
     */
    public final int type;

    public final NotificationsAdapter adapter;

    public final NotificationModel notification;

    public final EntryRecord entry;

    public EntryActionListener(NotificationsAdapter notificationsAdapter, EntryRecord entryRecord, NotificationModel notificationModel) {
        this.type = 0;
        this.adapter = notificationsAdapter;
        this.entry = entryRecord;
        this.notification = notificationModel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // Marks the entry as completed and stores the change.
                this.entry.completed = true;
                this.entry.resetSyncState();
                ((EntryModifiers) this.entry.modifiers).scope = EntryScope.CURRENT;
                BatchOperationList operations = new BatchOperationList();
                // The update goes into a fresh batch that is committed through the adapter's
                // content resolver before the notification is removed.
                this.entry.addUpdateOperation(operations, null);
                operations.commit(this.adapter.context.getContentResolver());
                NotificationsAdapter.syncNotification(this.adapter, this.notification);
                return;
            }
            default: {
                // Unlike the complete mode, this mode removes the notification first and then
                // starts the details screen, keyed by the entry's localId.
                NotificationsAdapter.syncNotification(this.adapter, this.notification);
                this.adapter.fragment.startActivity(EntryDetailsActivity.createIntent(this.adapter.context, this.entry.localId));
                return;
            }
        }
    }

    public EntryActionListener(NotificationsAdapter notificationsAdapter, NotificationModel notificationModel, EntryRecord entryRecord) {
        this.type = 1;
        this.adapter = notificationsAdapter;
        this.notification = notificationModel;
        this.entry = entryRecord;
    }
}
