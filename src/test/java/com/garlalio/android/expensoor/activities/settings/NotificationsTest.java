/*
 * Tests the daily reminder switch on NotificationsActivity in both directions. Switching it on
 * must arm a daily repeating alarm aimed at ReminderReceiver. Firing that alarm must post
 * notification 2, whose content Intent opens Expensoor with "add_expense" set. Switching it off
 * must remove the alarm, and a late call to the receiver must then post nothing. After each toggle
 * the test waits for the sync to go idle and reads the stub server's "notification_reminder_app"
 * setting, expecting "true" and then "false".
 */
package com.garlalio.android.expensoor.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.ReminderReceiver;
import com.garlalio.android.expensoor.TestRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.sync.batch.SyncScheduler;
import stubserver.StubServer;

/** Job 20: the daily reminder switched on arms ReminderReceiver, whose notification opens a new expense; off disarms it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void dailyReminderPostsNotification() throws Exception {
        TestRun.signUp("remind@example.com");
        Context app = RuntimeEnvironment.getApplication();
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // The first click turns the reminder on, and the time button then shows the default 20:00.
        screen.binding.swSettingsReminder.performClick();
        assertEquals("20:00", screen.binding.bReminderTime.getText().toString());

        // The shadow of AlarmManager returns the next alarm it has recorded, or null if none is
        // armed.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The interval must be a full day, so the alarm repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // send() fires the alarm's PendingIntent. Idling the looper then lets the receiver run and
        // post its notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is looked up by id 2.
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertNotNull(reminder);
        // getSavedIntent reads the Intent wrapped by the notification's contentIntent.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(Expensoor.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("add_expense", false));
        assertEquals(ReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // the server's setting of that key takes the on
        TestRun.await(() -> !SyncScheduler.isRunning());
        assertTrue(TestRun.server("/me/settings/notification_reminder_app").contains("\"value\":\"true\""));

        // switched off: the alarm is gone, and a late alarm posts nothing
        screen.binding.swSettingsReminder.performClick();
        // After the second click there is no scheduled alarm left.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing the earlier notification first means the size check counts only what the late
        // receiver posts.
        notifications.cancelAll();
        // Calling onReceive directly stands for an alarm that still arrives after the reminder was
        // turned off.
        new ReminderReceiver().onReceive(app, new Intent(app, ReminderReceiver.class));
        assertEquals(0, shadowOf(notifications).size());
        // and then the off
        TestRun.await(() -> !SyncScheduler.isRunning());
        assertTrue(TestRun.server("/me/settings/notification_reminder_app").contains("\"value\":\"false\""));
    }
}
