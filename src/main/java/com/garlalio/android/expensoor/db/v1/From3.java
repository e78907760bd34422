/*
 * Upgrade step that runs a single UPDATE on the tag table of the database it is given; the Context
 * argument is accepted but not stored.
 */
package com.garlalio.android.expensoor.db.v1;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import timber.log.Timber;

public class From3 {

    private static final String LOG_TAG = "db.upgrade.3";

    private SQLiteDatabase db;

    public From3(Context context, SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Marks all non-deleted tags as unsynced and touches their modification date.
     */
    public void upgrade() {

        Timber.i("Starting upgrade From3.");

        try {
            ContentValues cv = new ContentValues();
            cv.put("sync", "0");
            // Current Unix time in whole seconds, cast to int.
            cv.put("date_modified", (int) (System.currentTimeMillis() / 1000));

            // Rows whose deleted value is null or nonzero do not match and keep their values.
            this.db.update("tag", cv, "deleted = 0", null);

            Timber.d("Successfully applied update From3");
        } catch (Exception e) {
            // On failure the error is only logged; upgrade does not rethrow it.
            Timber.e(e, "Could not apply update From3");
            e.printStackTrace();
        }
    }
}
