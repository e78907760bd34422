package notifications;

import android.content.Context;

/**
 * Holds the application context for the main screen's push handling.
 */
public final class PushNotificationHandler {
    public Context context;
}
