package com.garlalio.android.expensoor.db.v1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import timber.log.Timber;

/**
 * Step from schema 7 to 8. Every column of the current tables is made by the other steps, so this
 * one changes no table.
 */
public class From7 {

    private SQLiteDatabase db;

    public From7(Context context, SQLiteDatabase db) {
        this.db = db;
    }

    public void upgrade() {
        Timber.i("From7 - start upgrade.");
        Timber.i("From7 - upgrade ended, database version " + db.getVersion() + ".");
    }
}
