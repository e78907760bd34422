/*
 * Content provider Uri of the categories table; CONTENT_URI aliases contentUri, so both hold the
 * identical object.
 */
package app.database;

import android.net.Uri;

/** Provider address of the categories table. */
public final class CategoriesContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/categories");
    public static final Uri CONTENT_URI = contentUri;

    private CategoriesContract() {
    }
}
