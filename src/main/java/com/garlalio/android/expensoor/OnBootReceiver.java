/*
 * Re-arms the daily reminder after the device boots. It does so only when the user has
 * notifications on, both reminder settings have loaded and the app reminder is enabled; it then
 * parses the stored time and passes it to ReminderScheduler.
 */
package com.garlalio.android.expensoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.reminders.ReminderScheduler;

import ui.BooleanSetting;

/**
 * This will be invoked once the device finishes booting.
 */
public class OnBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        App app = (App) context.getApplicationContext();

        // check if notifications are enabled first
        if (app.appComponent.getEventBus().currentUser.notificationsEnabled) {

            BooleanSetting reminderActiveEntry = new BooleanSetting(context, "notification_reminder_time");
            BooleanSetting reminderEnabledEntry = new BooleanSetting(context, "notification_reminder_app");

            if (reminderEnabledEntry.loaded && reminderActiveEntry.loaded) {
                if (reminderEnabledEntry.isEnabled()) {
                    int[] time = new int[2];

                    // The stored time is split on ':', so "20:30" gives 20 and 30, and any parts
                    // after the second are ignored. A value without a colon throws
                    // ArrayIndexOutOfBoundsException, and a part that is not a number throws
                    // NumberFormatException.
                    String[] temp = reminderActiveEntry.value.split(":");
                    time[0] = Integer.parseInt(temp[0]);
                    time[1] = Integer.parseInt(temp[1]);

                    /*
                     * Set the alarm here.
                     */
                    ReminderScheduler.schedule(context, reminderEnabledEntry.isEnabled(), time[0], time[1]);
                }
            }
        }
    }
}
