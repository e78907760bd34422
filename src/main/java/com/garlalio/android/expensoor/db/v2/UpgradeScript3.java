/*
 * Adds lower-cased copies of name and description columns, fills them from the existing rows, then
 * indexes the sync, id, date and link columns. apply wraps all of this in one outer transaction.
 * The column additions and each updateTable call run as nested transactions inside it, so nothing
 * is committed until the final endTransaction. The columns must exist before updateTable writes to
 * them, which fixes the order of the three stages.
 */
package com.garlalio.android.expensoor.db.v2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.UpgradeScript;

import timber.log.Timber;

public class UpgradeScript3 extends UpgradeScript {

    @Override
    public void apply(SQLiteDatabase db) {
        // Add normalized columns
        db.beginTransaction();
        {
            // This is nested inside the outer transaction, so marking it successful only keeps the
            // ALTERs from failing the outer one. They are committed with everything else at the
            // end.
            db.beginTransaction();
            db.execSQL("ALTER TABLE categories ADD COLUMN nameNormalized TEXT");
            db.execSQL("ALTER TABLE tags ADD COLUMN nameNormalized TEXT");
            db.execSQL("ALTER TABLE accounts ADD COLUMN nameNormalized TEXT");
            db.execSQL("ALTER TABLE locations ADD COLUMN nameNormalized TEXT");
            db.execSQL("ALTER TABLE entries ADD COLUMN entryDescriptionNormalized TEXT");
            db.execSQL("ALTER TABLE currencies ADD COLUMN nameNormalized TEXT");
            db.execSQL("ALTER TABLE currencies ADD COLUMN symbolNormalized TEXT");
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        // Each call rewrites one column. currencies is passed twice because it gains two
        // normalized columns, nameNormalized and symbolNormalized, and each is filled in its own
        // pass.
        updateTable(db, "categories", "name");
        updateTable(db, "tags", "name");
        updateTable(db, "accounts", "name");
        updateTable(db, "locations", "name");
        updateTable(db, "entries", "entryDescription");
        updateTable(db, "currencies", "name");
        updateTable(db, "currencies", "symbol");

        // budgets: syncState, entityId, parent, from, to
        db.execSQL("CREATE INDEX syncStateBudgets ON budgets(syncState)");
        db.execSQL("CREATE INDEX entityIdBudgets ON budgets(entityId)");
        db.execSQL("CREATE INDEX parentBudgets ON budgets(parent)");
        // from and to are keywords, so these definitions quote them with backticks. fromToBudgets
        // helps lookups that filter on from alone, or on from and to together, because from is its
        // leading column.
        db.execSQL("CREATE INDEX fromBudgets ON budgets(`from`)");
        db.execSQL("CREATE INDEX toBudgets ON budgets(`to`)");
        db.execSQL("CREATE INDEX fromToBudgets ON budgets(`from`, `to`)");
        // categories: syncState, entityId
        db.execSQL("CREATE INDEX syncStateCategories ON categories(syncState)");
        db.execSQL("CREATE INDEX entityIdCategories ON categories(entityId)");
        // currencies: entityId
        db.execSQL("CREATE INDEX entityIdCurrencies ON currencies(entityId)");
        // entries: date, accountId, categoryID, locationID, repeatID, transactionEntryPair, syncState, entityId
        db.execSQL("CREATE INDEX dateEntries ON entries(date)");
        db.execSQL("CREATE INDEX accountIDEntries ON entries(accountID)");
        db.execSQL("CREATE INDEX categoryIDEntries ON entries(categoryID)");
        db.execSQL("CREATE INDEX locationIDEntries ON entries(locationID)");
        db.execSQL("CREATE INDEX repeatIDEntries ON entries(repeatID)");
        db.execSQL("CREATE INDEX transactionEntryPairEntries ON entries(transactionEntryPair)");
        db.execSQL("CREATE INDEX syncStateEntries ON entries(syncState)");
        db.execSQL("CREATE INDEX entityIdEntries ON entries(entityId)");
        // images: syncState, entityId
        db.execSQL("CREATE INDEX syncStateImages ON images(syncState)");
        db.execSQL("CREATE INDEX entityIdImages ON images(entityId)");
        // locations: syncState, entityId
        db.execSQL("CREATE INDEX syncStateLocations ON locations(syncState)");
        db.execSQL("CREATE INDEX entityIdLocations ON locations(entityId)");
        // notifications: syncState, entityId, deleted
        db.execSQL("CREATE INDEX syncStateNotifications ON notifications(syncState)");
        db.execSQL("CREATE INDEX entityIdNotifications ON notifications(entityId)");
        db.execSQL("CREATE INDEX deletedNotifications ON notifications(deleted)");
        // reminders: entryID
        db.execSQL("CREATE INDEX entryIDReminders ON reminders(entryID)");
        // repeats: entityId
        db.execSQL("CREATE INDEX entityIdRepeats ON repeats(entityId)");
        // settings: syncState, entityId
        db.execSQL("CREATE INDEX syncStateSettings ON settings(syncState)");
        db.execSQL("CREATE INDEX entityIdSettings ON settings(entityId)");
        // tags: syncState, entityId, categoryID
        db.execSQL("CREATE INDEX syncStateTags ON tags(syncState)");
        db.execSQL("CREATE INDEX entityIdTags ON tags(entityId)");
        db.execSQL("CREATE INDEX categoryIDTags ON tags(categoryID)");

        // link tables: _id
        db.execSQL("CREATE INDEX idBudgetAccounts ON budgetAccounts(_id)");
        db.execSQL("CREATE INDEX idBudgetCategories ON budgetCategories(_id)");
        db.execSQL("CREATE INDEX idBudgetTags ON budgetTags(_id)");
        db.execSQL("CREATE INDEX idEntryImages ON entryImages(_id)");
        db.execSQL("CREATE INDEX idEntryTags ON entryTags(_id)");

        // Marks and ends the outer transaction opened at the top of apply. Only here do the new
        // columns, the filled values and the indexes reach the database file.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Copies column, lower-cased, into column + "Normalized" for every row of tableName, matching
     * rows by _id. With column "name" and a row holding "Food", nameNormalized becomes "food".
     */
    private void updateTable(SQLiteDatabase db, String tableName, String column) {
        String updatedColumnName = column + "Normalized";
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        try {
            // This begins while apply's outer transaction is open, so it is a nested transaction
            // and ending it commits nothing on its own.
            db.beginTransaction();
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(column));
                    // Rows whose source value is NULL are skipped, and their normalized column
                    // stays NULL.
                    if(name != null) {
                        ContentValues values = new ContentValues();
                        // toLowerCase() with no argument follows the device's default locale.
                        values.put(updatedColumnName, name.toLowerCase());
                        // _id is read as a string, so the same update works for the integer keys
                        // and for the TEXT keys of currencies.
                        db.update(tableName, values, "_id = ?", new String[]{cursor.getString(cursor.getColumnIndex("_id"))});
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Timber.w(e, "Could not update %s.", tableName);
                // A failed nested transaction would roll back the one of apply whole, columns and
                // indexes too, so the rows written so far are kept.
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        } finally {
            cursor.close();
        }
    }
}
