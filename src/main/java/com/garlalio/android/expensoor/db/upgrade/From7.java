package com.garlalio.android.expensoor.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.util.Log;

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
        Log.i("From7 - start upgrade.");
        Log.i("From7 - upgrade ended, database version " + db.getVersion() + ".");
    }
}
