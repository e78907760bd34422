package app.support;

import android.database.Cursor;
import android.net.Uri;

/**
 * Queries one content provider; close releases it.
 */
public interface ProviderCallback {
    Cursor query(Uri uri, String[] columns, String[] selectionArgs);

    void close();
}
