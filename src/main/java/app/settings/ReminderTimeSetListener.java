/*
 * Receives a chosen time of day for one of two targets, picked by index. Index 0 treats the target
 * as NotificationsActivity: it saves the time as hour:minute text, reschedules the reminder,
 * refreshes the views and queues a sync. Any other index stores the time as a LocalTime on the
 * ReminderListFragment held by an ActionHandler.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.garlalio.android.expensoor.activities.settings.NotificationsActivity;
import app.sync.batch.SyncScheduler;

import app.dialogs.ReminderListFragment;
import app.reminders.ReminderScheduler;
import app.support.ActionHandler;
import org.joda.time.LocalTime;

import ui.BatchOperationList;

public final class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int index;
    public final Object target;

    public ReminderTimeSetListener(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        int i3 = this.index;
        Object obj = this.target;
        switch (i3) {
            case 0:
                NotificationsActivity notificationsActivity = (NotificationsActivity) obj;
                // Minutes are not zero-padded, so 9:05 is stored as 9:5. The notifications click
                // handler still parses that back to 9 and 5.
                notificationsActivity.reminderSetting.value = String.valueOf(i).concat(":").concat(String.valueOf(i2));
                notificationsActivity.reminderSetting.markDirty();

                BatchOperationList batchOperationList = new BatchOperationList();
                notificationsActivity.reminderSetting.addOperations(batchOperationList, null);
                batchOperationList.commit(notificationsActivity.getContentResolver());

                // The scheduler gets the reminder's current enabled flag together with the new
                // hour and minute.
                ReminderScheduler.schedule(notificationsActivity, notificationsActivity.reminderEnabledSetting.isEnabled(), i, i2);
                notificationsActivity.refreshReminderViews();

                SyncScheduler.schedule(notificationsActivity, null, null);
                return;
            default:
                LocalTime reminderTime = new LocalTime(i, i2);
                ((ReminderListFragment) ((ActionHandler) obj).target).reminderAt = reminderTime;
                return;
        }
    }
}
