/*
 * Sets entityId to NULL on every location row whose entityId parses as a UUID and leaves all other
 * rows unchanged. A cursor walks the rows, and each match is updated by _id inside one transaction
 * that is committed once the loop finishes.
 */
package com.garlalio.android.expensoor.db.v2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.UpgradeScript;

import java.util.UUID;

import timber.log.Timber;

public class UpgradeScript4 extends UpgradeScript {

    @Override
    public void apply(SQLiteDatabase db) {
        // Clear entity ids of locations that hold a UUID
        String tableName = "locations";
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        try {
            db.beginTransaction();
            try {
                while (cursor.moveToNext()) {
                    String entityId = cursor.getString(cursor.getColumnIndex("entityId"));
                    try {
                        // UUID.fromString throws for a NULL or malformed id, which sends the row
                        // to the empty catch below. Because that catch also takes any update
                        // error, a failed row never stops the loop or the commit.
                        UUID.fromString(entityId);
                        ContentValues values = new ContentValues();
                        values.putNull("entityId");
                        db.update(tableName, values, "_id = ?", new String[]{cursor.getString(cursor.getColumnIndex("_id"))});
                    } catch (Exception e) {
                        // Not a UUID (or the update failed); leave the row as it is
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Timber.w(e, "Could not update %s.", tableName);
            }
            db.endTransaction();
        } finally {
            cursor.close();
        }
    }
}
