/*
 * Removes the queued purchase request key from preferences, then saves them; this upgrade makes no
 * database changes.
 */
package com.garlalio.android.expensoor.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.Preferences;

public class From9 {

    private SQLiteDatabase db;
    private Context context;

    public From9(Context context, SQLiteDatabase db) {
        this.db = db;
        this.context = context;
    }

    public void upgrade() {
        Log.i("From9 - start upgrade.");

        // remove queued purchase request
        Preferences preferences = Preferences.getInstance(context);
        preferences.remove("Telbelia_pref_queued_purchase_request");
        preferences.save();

         Log.i("From9 - upgrade ended.");
    }
}
