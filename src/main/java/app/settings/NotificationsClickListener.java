/*
 * Handles clicks on the notifications settings screen by the index fixed at construction. Index 0
 * closes the screen, 1 opens a time picker preset to the stored reminder time, and any other index
 * toggles the BooleanSetting held in the view's tag. A toggle flips the view's selected state,
 * stores it in the setting as text, commits it through the content resolver and then schedules a
 * sync.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import com.garlalio.android.expensoor.activities.settings.NotificationsActivity;
import app.sync.batch.SyncScheduler;

import app.dialog.TimePickerFragment;

import ui.BatchOperationList;
import ui.BooleanSetting;

public final class NotificationsClickListener implements View.OnClickListener {
    public final int index;
    public final NotificationsActivity activity;

    public NotificationsClickListener(NotificationsActivity notificationsActivity, int i) {
        this.index = i;
        this.activity = notificationsActivity;
    }

    public final void onClick(View view) {
        int i = this.index;
        NotificationsActivity notificationsActivity = this.activity;
        switch (i) {
            case 0:
                notificationsActivity.finish();
                return;
            case 1:
                // The stored value must be hour:minutes, so 7:30 gives hours 7 and minutes 30. A
                // value with no colon throws ArrayIndexOutOfBoundsException, and non-digit parts
                // throw NumberFormatException.
                String[] split = notificationsActivity.reminderSetting.value.split(":");
                int parseInt = Integer.parseInt(split[0]);
                int parseInt2 = Integer.parseInt(split[1]);
                TimePickerFragment timePickerFragment = new TimePickerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("hours", parseInt);
                bundle.putInt("minutes", parseInt2);
                timePickerFragment.setArguments(bundle);
                timePickerFragment.show(notificationsActivity.getSupportFragmentManager(), "reminder");
                return;
            default:
                // A click on a view without a BooleanSetting tag does nothing.
                if (view.getTag() instanceof BooleanSetting) {
                    BooleanSetting booleanSetting = (BooleanSetting) view.getTag();
                    view.setSelected(!view.isSelected());
                    boolean isSelected = view.isSelected();
                    int i2 = NotificationsActivity.defaultFlag;
                    notificationsActivity.updateToggle(view, isSelected);

                    // The setting stores the new state as the string true or false, read after the
                    // flip.
                    booleanSetting.value = view.isSelected() ? "true" : "false";
                    booleanSetting.markDirty();

                    BatchOperationList batchOperationList = new BatchOperationList();
                    // Operations are collected after markDirty and committed locally before the
                    // sync is queued.
                    booleanSetting.addOperations(batchOperationList, null);
                    batchOperationList.commit(notificationsActivity.getContentResolver());

                    SyncScheduler.schedule(notificationsActivity, null, null);

                    return;
                }
                return;
        }
    }
}
