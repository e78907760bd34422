package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

/** A place row; venueId is the place's id at the venue service. */
public class LocationModel extends Model<LocationModel> {

    private ContentValues values = new ContentValues();

    public LocationModel(Context context) {
        super(LocationModel.class, context);
    }

    public LocationModel(Context context, String id) {
        super(LocationModel.class, context);
        this.id = id;
        read();
    }

    @Override
    protected Uri setUri() {
        return DbContract.LocationsTable.CONTENT_URI;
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

    public String getVenueId() {
        return values.getAsString("venueId");
    }

    public void setVenueId(String value) {
        values.put("venueId", value);
    }
}
