/*
 * Content provider Uri for the links between entries and tags; CONTENT_URI and contentUri are one
 * object.
 */
package app.database;

import android.net.Uri;

/** Provider address of the entry-to-tag links. */
public final class TagContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/entryTags");
    public static final Uri CONTENT_URI = contentUri;

    private TagContract() {
    }
}
