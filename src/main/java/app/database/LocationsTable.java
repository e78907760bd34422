package app.database;

import android.net.Uri;

/** Provider addresses of the locations table and of locations summed by amount. */
public final class LocationsTable {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/locations");
    public static final Uri CONTENT_URI = contentUri;
    public static final Uri summaryUri = Uri.parse("content://com.garlalio.android.expensoor.provider/locationsByAmount");

    private LocationsTable() {
    }
}
