/*
 * Models a place row whose columns ride in the inherited values map, with venueId read and written
 * by key against the locations table URI.
 */
package com.garlalio.android.expensoor.model;

import android.content.Context;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

/** A place row; venueId is the place's id at the venue service. */
public class LocationModel extends RowModel<LocationModel> {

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

    /**
     * Null while the map holds no venueId key, as on a new model before setVenueId.
     */
    public String getVenueId() {
        return values.getAsString("venueId");
    }

    public void setVenueId(String value) {
        values.put("venueId", value);
    }
}
