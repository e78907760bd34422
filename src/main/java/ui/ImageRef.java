/*
 * Reads and writes one image reference row at ImageContract.CONTENT_URI, using only the _id and
 * imageId columns. fromCursor marks the object loaded after filling both fields.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.ImageContract;

public class ImageRef extends BaseEntity {

    public String imageId;

    public ImageRef(Context context) {
        super(ImageRef.class, context);
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        localId = cursor.getString(cursor.getColumnIndex("_id"));
        imageId = cursor.getString(cursor.getColumnIndex("imageId"));
        loaded = true;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", localId);
        values.put("imageId", imageId);
        return values;
    }

    @Override
    public final Uri contentUri() {
        return ImageContract.CONTENT_URI;
    }
}
