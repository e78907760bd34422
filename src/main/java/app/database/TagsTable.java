package app.database;

import android.net.Uri;

/** Provider address of the tags table. */
public final class TagsTable {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/tags");

    private TagsTable() {
    }
}
