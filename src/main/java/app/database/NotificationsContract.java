/*
 * Content provider Uri of the notifications table, parsed at class load; CONTENT_URI is an alias
 * for contentUri.
 */
package app.database;

import android.net.Uri;

/** Provider address of the notifications table. */
public final class NotificationsContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/notifications");
    public static final Uri CONTENT_URI = contentUri;

    private NotificationsContract() {
    }
}
