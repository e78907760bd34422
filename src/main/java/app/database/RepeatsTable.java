package app.database;

import android.net.Uri;

/** Provider address of the repeats table. */
public final class RepeatsTable {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/repeats");
    public static final Uri CONTENT_URI = contentUri;

    private RepeatsTable() {
    }
}
