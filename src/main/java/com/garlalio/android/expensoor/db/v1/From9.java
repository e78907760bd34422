/*
 * Removes one key from a private SharedPreferences file; the database is not touched.
 */
package com.garlalio.android.expensoor.db.v1;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import timber.log.Timber;

public class From9 {
    private SQLiteDatabase db;
    private Context context;

    public From9(Context context, SQLiteDatabase db) {
        this.db = db;
        this.context = context;
    }

    public void upgrade() {
        Timber.i("From9 - start upgrade.");
        SharedPreferences preference = context.getSharedPreferences("Telbelia_pref_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.remove("Telbelia_pref_queued_purchase_request");
        // commit writes synchronously; its boolean result is ignored, so a failed write is not
        // reported.
        editor.commit();
        Timber.i("From9 - upgrade ended.");
    }
}
