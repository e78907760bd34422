package com.garlalio.android.expensoor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.util.Log;

/**
 * Opens telbelia.db for DbAdapter. A new file is built by running the upgrade steps from version 2
 * on, as the steps create the tables; an older file runs the steps from its own version.
 */
public class DbHelper extends BaseDbHelper {
    private final Context context;
    private final int version;

    public DbHelper(Context context) {
        super(context, DbAdapter.DATABASE_NAME, context.getResources().getInteger(R.integer.db_v1_version));
        this.context = context;
        this.version = context.getResources().getInteger(R.integer.db_v1_version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("DbHelper - creating database.");
        new Upgrade(context, db, 2, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DbHelper - upgrade from " + oldVersion + " to " + newVersion);
        new Upgrade(context, db, oldVersion, newVersion);
    }
}
