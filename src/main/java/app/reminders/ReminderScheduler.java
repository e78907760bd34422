/*
 * Arms or disarms one daily reminder broadcast through AlarmManager, first firing at the next
 * hour:minute and then repeating about once a day.
 */
package app.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garlalio.android.expensoor.ReminderReceiver;

import java.util.Calendar;

/**
 * Arms the daily reminder (ReminderReceiver) at hour:minute, or disarms it when not enabled.
 */
public final class ReminderScheduler {
    /**
     * Only the static method is used; there are no instances.
     */
    private ReminderScheduler() {
    }

    public static void schedule(Context context, boolean enabled, int hour, int minute) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same receiver intent and request code 0 give the same PendingIntent on every call,
        // so cancel below reaches an alarm set earlier.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Cancelling first leaves at most one alarm, whether the time changed or the reminder was
        // turned off.
        alarmManager.cancel(pendingIntent);
        if (!enabled) {
            return;
        }
        // For example, a call at 21:00 for 8:30 gets today 8:30:00.000, which has passed, so it
        // moves to 8:30 tomorrow.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time already gone today first rings tomorrow.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Inexact, so the system may shift each firing; it repeats every 24 hours from the first
        // time.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
