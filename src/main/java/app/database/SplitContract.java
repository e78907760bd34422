package app.database;

import android.net.Uri;

/** Provider address of the entry reminders table. */
public final class SplitContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/reminders");
    public static final Uri CONTENT_URI = contentUri;

    private SplitContract() {
    }
}
