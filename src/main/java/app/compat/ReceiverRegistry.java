package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The reminder's notification channel (Android O and later); its id matches the one the reminder posts to. */
public final class ReceiverRegistry {
    public static final String CHANNEL_ID = "notification_channel_id_default";

    private ReceiverRegistry() {
    }

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.enableLights(true);
        channel.enableVibration(true);
    }
}
