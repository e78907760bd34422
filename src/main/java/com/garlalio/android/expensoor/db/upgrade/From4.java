/*
 * Migrates an existing database and its preferences in three steps, run in this order by
 * upgrade(): schema changes and data backfill, then resetting stored timestamps to the start of
 * their day, then shifting each repeat value down by one. All steps share the db handle given to
 * the constructor, and the context is needed only for Preferences. Errors are printed or logged
 * rather than thrown, so the caller never sees a failure. updateDates relies on a small template
 * class: its update method queries the non-deleted rows of a table, asks an anonymous subclass for
 * each row's new values and writes them back by id. alter also sets the tag counts from correlated
 * subqueries over the non-deleted expenses, repeats and budgets linked to each tag.
 */
package com.garlalio.android.expensoor.db.upgrade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.Preferences;
import com.garlalio.android.expensoor.util.SimpleDate;

public class From4 {

    private Context context;
    private SQLiteDatabase db;
    private static final String LOG_TAG = "db.upgrade.3";

    public From4(Context context, SQLiteDatabase db) {
        this.context = context;
        this.db = db;
    }

    /**
     * Each helper catches its own exceptions, so a failure in one normally still lets the later
     * steps run.
     */
    public void upgrade() {
        Log.i(LOG_TAG, "Starting upgrade.");

        try {
            this.alter();
            this.updateDates();
            this.updateRepeats();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each statement runs on its own, so a failure (for example a column that already exists) skips
     * only that statement; upgrade() then goes on to updateDates.
     */
    private void alter() {
        // An exception from Preferences or from the tag query ends the rest of alter, so the
        // timespan and tag count updates below it are skipped.
        try {
            // add end after to the repeat table
            exec("ALTER TABLE repeat ADD COLUMN end_after integer");

            // add timespan type = general
            exec("ALTER TABLE account ADD COLUMN timespan_type integer");

            // update the budgets and add has_rollover
            exec("ALTER TABLE budget ADD COLUMN has_rollover integer DEFAULT 0");

            // update the budgets and add rollover
            exec("ALTER TABLE budget ADD COLUMN rollover integer DEFAULT 0");

            // update the budgets and add rel_rollover_parent_id
            exec("ALTER TABLE budget ADD COLUMN rel_rollover_parent_id integer DEFAULT 0");

            exec("ALTER TABLE tag ADD COLUMN normalized_name text DEFAULT ''");
            exec("ALTER TABLE tag ADD COLUMN count_entries integer DEFAULT 0");

            // preference start day of month
            Preferences.getInstance(context).putAndSave("Telbelia_pref_financial_month_start_day", 1);

            // preference show prev month
            Preferences.getInstance(context).putAndSave("Telbelia_pref_financial_month_show_previous_month", true);

            // update all accounts
            exec("UPDATE account SET timespan_type = 0");

            // update all tags lower case
            Log.i("From4 - tags will be updated.");

            // Only non-deleted tags are read; index 0 is id and index 1 is name, in the order of
            // this array.
            Cursor c = db.query("tag", new String[] {"id", "name"}, "deleted = 0", null, null, null, null);
            try {
            ContentValues cv = new ContentValues();
            // One ContentValues object serves every row, because each put overwrites
            // normalized_name; for example, the name "Food" becomes "food", using the default
            // locale's lower-casing. A null name throws, and the catch below stops the remaining
            // tags.
            if (c.moveToFirst()) {
                cv.clear();
                do {
                    cv.put("normalized_name", c.getString(1).toLowerCase());
                    db.update("tag", cv, "id = ?", new String[] {String.valueOf(c.getInt(0))});
                } while (c.moveToNext());
            }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor even when an update throws partway
                // through the loop.
                c.close();
            }

            Log.i("From4 - tags updated.");

            // update all tags with new count
            exec("UPDATE tag SET count = " +
                    "(SELECT COUNT(*) FROM expense e INNER JOIN tag_to_expense te ON e.id = te.rel_expense_id " +
                        "WHERE e.deleted = 0 " +
                            "AND te.rel_tag_id = tag.id" +
                    ") + " +
                    "(SELECT COUNT(*) FROM repeat r INNER JOIN tag_to_repeat tr ON r.id = tr.rel_repeat_id " +
                        "WHERE r.deleted = 0 " +
                            "AND tr.rel_tag_id = tag.id" +
                    ") + " +
                    "(SELECT COUNT(*) FROM budget b INNER JOIN tag_to_budget tb ON b.id = tb.rel_budget_id " +
                        "WHERE b.deleted = 0 " +
                            "AND tb.rel_tag_id = tag.id" +
                    ") " +
                "WHERE tag.deleted = 0");

            // update count entries
            exec("UPDATE tag SET count_entries = (" +
                    "SELECT COUNT(*) FROM expense e INNER JOIN tag_to_expense te ON e.id = te.rel_expense_id " +
                        "WHERE e.deleted = 0 " +
                            "AND te.rel_tag_id = tag.id" +
                    ")" +
                "WHERE tag.deleted = 0");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only SQLiteException is swallowed here; any other runtime exception goes up to alter's outer
     * catch.
     */
    private void exec(String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each anonymous subclass reads columns by position, and those positions follow the array
     * passed to update: index 0 is always id, so the date columns start at index 1.
     */
    private void updateDates() {

        // budget
        updateModel budgetUpdate = new updateModel() {
            @Override
            ContentValues specificUpdateCode(Cursor cursor) {

                // Index 1 is start_date and index 2 is next_date, matching the array passed at the
                // update call below.
                ContentValues cv = new ContentValues();
                // update start date
                cv.put("start_date", new SimpleDate(cursor.getLong(1), false).toDayStart().getDateTimestamp());
                // update next date
                cv.put("next_date", new SimpleDate(cursor.getLong(2), false).toDayStart().getDateTimestamp());

                return cv;
            }
        };

        // id must come first, because update reads the row id from index 0 to build its WHERE
        // clause.
        budgetUpdate.update("budget", new String[] {"id", "start_date", "next_date"});

        // expense
        updateModel expenseUpdate = new updateModel() {
            @Override
            ContentValues specificUpdateCode(Cursor cursor) {

                ContentValues cv = new ContentValues();
                // update date
                cv.put("date", new SimpleDate(cursor.getLong(1), false).toDayStart().getDateTimestamp());

                return cv;
            }
        };

        expenseUpdate.update("expense", new String[] {"id", "date"});

        // repeat
        updateModel repeatUpdate = new updateModel() {
            @Override
            ContentValues specificUpdateCode(Cursor cursor) {

                ContentValues cv = new ContentValues();
                // update start date
                cv.put("start_date", new SimpleDate(cursor.getLong(1), false).toDayStart().getDateTimestamp());
                // update end date
                cv.put("end_date", new SimpleDate(cursor.getLong(2), false).toDayStart().getDateTimestamp());
                // update next date
                cv.put("next_date", new SimpleDate(cursor.getLong(3), false).toDayStart().getDateTimestamp());

                return cv;
            }
        };

        // For repeat, index 1 is start_date, 2 is end_date and 3 is next_date.
        repeatUpdate.update("repeat", new String[] {"id", "start_date", "end_date", "next_date"});
    }

    /**
     * Unlike updateDates, this reads every repeat row, deleted ones included, and lowers each
     * repeat value by one; a stored 3 becomes 2. Running it again would shift the values a second
     * time.
     */
    private void updateRepeats() {
        Cursor c = null;
        try {
            c = db.query("repeat", new String[] {"id", "repeat"}, null, null, null, null, null);

            if (c.moveToFirst()) {
                do {
                    ContentValues cv = new ContentValues();
                    // shift repeat value down by one
                    cv.put("repeat", c.getInt(1) - 1);
                    db.update("repeat", cv, "id = ?", new String[] {String.valueOf(c.getInt(0))});

                    Log.i("Db update - from 4 - repeat " + String.valueOf(c.getInt(0)) + " updated.");

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            // A failure ends the loop but keeps the rows already shifted, so the table can be left
            // partly updated.
            Log.e("Db update - from 4 - could not update repeats: " + e.getMessage());
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Subclasses supply only the per-row values, while update drives the query, the loop and the
     * write for the named table.
     */
    private abstract class updateModel {

        abstract ContentValues specificUpdateCode(Cursor cursor);

        public void update(String tableName, String[] columns) {

            Log.i("From4 - " + tableName + " update");

            Cursor c = null;
            try {
                // Only rows with deleted = 0 are touched, so deleted rows keep their old
                // timestamps.
                c = db.query(tableName, columns, "deleted = 0", null, null, null, null);
                if (c.moveToFirst()) {
                    do {

                        Log.i("From4 - model update - updating model with id " + c.getInt(0));

                        ContentValues cv = specificUpdateCode(c);

                        db.update(tableName, cv, "id = ?", new String[] {String.valueOf(c.getInt(0))});

                        Log.i("From4 - model update - model updated.");

                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                // Rows already written before the exception stay changed, and the remaining rows
                // of this table are skipped.
                Log.e("From4 - update - could not update models in table " + tableName + ": " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

}
