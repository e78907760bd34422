package com.garlalio.android.expensoor.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's SQLite helpers: one named database file at one schema version.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {
    public BaseDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
