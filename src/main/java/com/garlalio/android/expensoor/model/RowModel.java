/*
 * Keeps each non-blob column of the last read row as text and writes them back under the base's
 * own values.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/** A model that keeps its row's own columns as read, so a write gives them back unchanged. */
public abstract class RowModel<T extends Model<T>> extends Model<T> {

    protected ContentValues values = new ContentValues();

    protected RowModel(Class<T> type, Context context) {
        super(type, context);
    }

    @Override
    protected void onRead(Cursor cursor) {
        super.onRead(cursor);
        values = new ContentValues();
        for (String column : cursor.getColumnNames()) {
            int index = cursor.getColumnIndex(column);
            // Blob columns are skipped, so only the base's values can write them back; other
            // columns, nulls included, are kept as strings.
            if (cursor.getType(index) != Cursor.FIELD_TYPE_BLOB) {
                values.put(column, cursor.getString(index));
            }
        }
    }

    @Override
    protected ContentValues onWrite() {
        ContentValues cv = new ContentValues(values);
        // Applied last, so base values win on shared keys.
        cv.putAll(super.onWrite());
        return cv;
    }
}
