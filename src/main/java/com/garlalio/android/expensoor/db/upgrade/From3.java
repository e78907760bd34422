/*
 * Marks every non-deleted tag as unsynced by setting sync to 0 and date_modified to the current
 * UTC timestamp in a single update. Any failure is logged and swallowed.
 */
package com.garlalio.android.expensoor.db.upgrade;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;

public class From3 {
	private static final String LOG_TAG = "db.upgrade.3";

	private SQLiteDatabase db;

	public From3(Context context, SQLiteDatabase db) {
		this.db = db;
	}

	public void upgrade() {
		Log.i(LOG_TAG, "Starting upgrade From3.");
		try {
			ContentValues cv = new ContentValues();
			cv.put("sync", "0");
			cv.put("date_modified", SimpleDate.getRealUtcTimestamp());
			// The condition has no placeholders, so no arguments are passed; deleted tags keep
			// their old values.
			db.update("tag", cv, "deleted = 0", null);
			Log.d("database", "Successfully applied update From3");
		} catch (Exception e) {
			Log.e(LOG_TAG, "Could not apply update From3");
			e.printStackTrace();
		}
	}
}
