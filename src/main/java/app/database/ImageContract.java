/*
 * Content provider Uri for the links between entries and images; both fields hold the same parsed
 * Uri object.
 */
package app.database;

import android.net.Uri;

/** Provider address of the entry-to-image links. */
public final class ImageContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/entryImages");
    public static final Uri CONTENT_URI = contentUri;

    private ImageContract() {
    }
}
