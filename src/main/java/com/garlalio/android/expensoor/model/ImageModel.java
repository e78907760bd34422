package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

/** An attachment image row; path is the local content or file uri. */
public class ImageModel extends Model<ImageModel> {

    private ContentValues values = new ContentValues();

    public ImageModel(Context context) {
        super(ImageModel.class, context);
    }

    public ImageModel(Context context, String id) {
        super(ImageModel.class, context);
        this.id = id;
        read();
    }

    @Override
    protected Uri setUri() {
        return DbContract.ImagesTable.CONTENT_URI;
    }

    /** Keeps the row's own columns as read, so a write gives them back unchanged. */
    @Override
    protected void onRead(Cursor cursor) {
        super.onRead(cursor);
        values = new ContentValues();
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);
            if (cursor.getType(index) != Cursor.FIELD_TYPE_BLOB) {
                values.put(column, cursor.getString(index));
            }
        }
    }

    @Override
    protected ContentValues onWrite() {
        ContentValues cv = new ContentValues(values);
        cv.putAll(super.onWrite());
        return cv;
    }

    public String getPath() {
        return values.getAsString("path");
    }

    public void setPath(String value) {
        values.put("path", value);
    }
}
