package app.database;

import android.net.Uri;

/** Provider address of the table of the last server modification time per resource and parameters. */
public final class ModifiedTable {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/telbeliaModified");
    public static final Uri CONTENT_URI = contentUri;

    private ModifiedTable() {
    }
}
