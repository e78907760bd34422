/*
 * Posts the daily reminder notification when the app reminder setting is enabled. On Android O and
 * later it creates the notification channel first, and the notification opens Expensoor when
 * tapped.
 */
package com.garlalio.android.expensoor;

import app.compat.ReceiverRegistry;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ui.BooleanSetting;

public class ReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        //notifications
        boolean notificationsEnabled = new BooleanSetting(context, "notification_reminder_app").isEnabled();

        if (notificationsEnabled) {
            int startupMode = Expensoor.startupMode;
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across reminders
            // and refreshes its extras, while FLAG_IMMUTABLE stops the system from filling in the
            // intent. Expensoor's launch has no URI data, so it opens the default screen and
            // forwards the add_expense extra to MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, 0, new Intent(context, Expensoor.class).putExtra("add_expense", true),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            String title = context.getString(R.string.app_name);
            String content = context.getString(R.string.notification_daily_text);

            ReminderNotificationBuilder builder = new ReminderNotificationBuilder(context, "notification_channel_id_default");
            builder.s.icon = 2131231272;
            builder.o = context.getColor(R.color.telbelia_red);
            builder.p = 1;
            builder.e = ReminderNotificationBuilder.b(title);
            builder.f = ReminderNotificationBuilder.b(content);
            builder.g = pendingIntent;
            builder.c(true);

            ReminderTextStyle bigTextStyle = new ReminderTextStyle(5);
            bigTextStyle.c = ReminderNotificationBuilder.b(title);
            bigTextStyle.d = ReminderNotificationBuilder.b(content);
            builder.e(bigTextStyle);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = context.getString(R.string.notification_category_default);

                NotificationChannel notificationChannel = ReceiverRegistry.createChannel(channelName);
                ReceiverRegistry.configureChannel(notificationChannel);

                // Android treats re-creating an existing channel id as an update, so doing this on
                // every reminder adds no duplicate channel.
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // The fixed id 2 makes each reminder replace the previous one if it is still showing,
            // instead of stacking.
            notificationManager.notify(2, builder.a());
        }
    }
}
