/*
 * Upgrades the app's SQLite database in place. upgrade runs three steps in order. alter adds
 * columns to repeat, account, budget and tag, and fills the new tag columns from names and link
 * counts. updateDates moves the stored timestamps of live budgets, expenses and repeats to the
 * start of their day. updateRepeats lowers every repeat's repeat value by one. The steps share
 * only the db field and run outside a transaction, so a failure partway leaves earlier changes in
 * place.
 */
package com.garlalio.android.expensoor.db.v1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.garlalio.android.expensoor.util.SimpleDate;

import timber.log.Timber;

 public class From4 {
    private static final String LOG_TAG = "db.upgrade.3";
    private SQLiteDatabase db;
    private Context context;

    public From4(Context context, SQLiteDatabase db) {
        this.context = context;
        this.db = db;
    }

    /**
     * Each step catches and prints its own failures, so a failure in one step does not stop the
     * next from running. updateRepeats is not idempotent: running this upgrade twice lowers each
     * repeat value by two.
     */
    public void upgrade() {
        Timber.i("Starting upgrade.");
        try{
            this.alter();
            this.updateDates();
            this.updateRepeats();
        }catch (SQLiteException e){
            e.printStackTrace();
        }    
    }

    private void alter() {

        // Each statement runs on its own, so a failure (for example a column that already exists)
        // skips only that statement.
        try {
            exec("ALTER TABLE repeat ADD COLUMN end_after integer");
            exec("ALTER TABLE account ADD COLUMN timespan_type integer");
            exec("ALTER TABLE budget ADD COLUMN has_rollover integer DEFAULT 0");
            exec("ALTER TABLE budget ADD COLUMN rollover integer DEFAULT 0");
            exec("ALTER TABLE budget ADD COLUMN rel_rollover_parent_id integer DEFAULT 0");
            exec("ALTER TABLE tag ADD COLUMN normalized_name text DEFAULT ''");
            exec("ALTER TABLE tag ADD COLUMN count_entries integer DEFAULT 0");

            // The new timespan_type column has no DEFAULT, so without this every existing account
            // would hold NULL.
            exec("UPDATE account SET timespan_type = 0");

            //update tags to lowercase.
            Timber.i("From4 - tags will be updated.");
            // Only live tags are normalized; deleted tags keep the empty default normalized_name.
            Cursor c = db.query("tag", new String[]{"id", "name"}, "deleted = 0", null, null, null, null);
            try {
            // One ContentValues is reused for every row and cleared first, so no value from a
            // previous tag is written again.
            ContentValues cv = new ContentValues();
            if (c.moveToFirst()) {
                do {
                    cv.clear();
                    // toLowerCase() without a locale follows the device's default locale. A NULL
                    // name throws here and ends the loop; the count updates still run.
                    cv.put("normalized_name", c.getString(1).toLowerCase());
                    db.update("tag", cv, "id = ?", new String[]{String.valueOf(c.getInt(0))});
                } while (c.moveToNext());
            }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                c.close();
            }
            Timber.i("From4 - tags updated.");

            // count becomes the number of live expenses, repeats and budgets linked to the tag.
            // For example, a tag on two live expenses, one deleted expense and one live repeat
            // gets 2 + 0 + 1 = 3. Deleted tags keep their old count, and exec only prints a
            // failure.
            exec("UPDATE tag SET count = " +
                    "(SELECT COUNT(*) FROM expense e INNER JOIN tag_to_expense te ON e.id = te.rel_expense_id WHERE e.deleted = 0 AND te.rel_tag_id = tag.id) +" +
                    " (SELECT COUNT(*) FROM repeat r INNER JOIN tag_to_repeat tr ON r.id = tr.rel_repeat_id WHERE r.deleted = 0 AND tr.rel_tag_id = tag.id) +" +
                    " (SELECT COUNT(*) FROM budget b INNER JOIN tag_to_budget tb ON b.id = tb.rel_budget_id WHERE b.deleted = 0 AND tb.rel_tag_id = tag.id)" +
                    " WHERE tag.deleted = 0");

            // count_entries counts only live linked expenses, so in the example above it becomes 2
            // while count is 3.
            exec("UPDATE tag SET count_entries = " +
                    "(SELECT COUNT(*) FROM expense e INNER JOIN tag_to_expense te ON e.id = te.rel_expense_id WHERE e.deleted = 0 AND te.rel_tag_id = tag.id)" +
                    "WHERE tag.deleted = 0");

        } catch (Exception e) {
            e.printStackTrace();
        }   
    }

    /**
     * Runs one statement and prints any SQLiteException instead of throwing it, so callers always
     * go on to their next statement.
     */
    private void exec(String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each anonymous updateModel lists id first and then the date columns. specificUpdateCode
     * reads those columns by the same indexes, so both lists must change together.
     */
    private void updateDates() {
        new updateModel() {
            @Override
            protected ContentValues specificUpdateCode(Cursor c) {
                ContentValues cv = new ContentValues();
                cv.put("start_date", new SimpleDate(c.getLong(1), false).toDayStart().getDateTimestamp());
                cv.put("next_date", new SimpleDate(c.getLong(2), false).toDayStart().getDateTimestamp());
                return cv;
            }
        }.update("budget", new String[]{"id", "start_date", "next_date"});

        new updateModel() {
            @Override
            protected ContentValues specificUpdateCode(Cursor c) {
                ContentValues cv = new ContentValues();
                cv.put("date", new SimpleDate(c.getLong(1), false).toDayStart().getDateTimestamp());
                return cv;
            }
        }.update("expense", new String[]{"id", "date"});

        new updateModel() {
            @Override
            protected ContentValues specificUpdateCode(Cursor c) {
                ContentValues cv = new ContentValues();
                cv.put("start_date", new SimpleDate(c.getLong(1), false).toDayStart().getDateTimestamp());
                cv.put("end_date", new SimpleDate(c.getLong(2), false).toDayStart().getDateTimestamp());
                cv.put("next_date", new SimpleDate(c.getLong(3), false).toDayStart().getDateTimestamp());
                return cv;
            }
        }.update("repeat", new String[]{"id", "start_date", "end_date", "next_date"});
    }
    

    /**
     * Unlike updateModel, this has no deleted filter, so deleted repeats are lowered too, for
     * example a value of 3 becomes 2. An exception stops the loop, but rows already written stay
     * changed.
     */
    private void updateRepeats() {
        Cursor c = null;
        try {

            c = db.query("repeat", new String[]{"id", "repeat"}, null, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    ContentValues cv = new ContentValues();
                    cv.put("repeat", c.getInt(1) - 1);
                    db.update("repeat", cv, "id = ?", new String[]{String.valueOf(c.getInt(0))});
                    Timber.i("Db update - from 4 - repeat " + String.valueOf(c.getInt(0)) + " updated.");
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Timber.w(e, "Db update - from 4 - could not update repeats: " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }   
    }

    /**
     * update queries the live rows of a table and asks specificUpdateCode for each row's new
     * values. It writes them back by id. An exception ends the loop for that table only; rows
     * already updated keep their new values.
     */
    private abstract class updateModel {

        public void update(String str, String[] columns) {
            Timber.i("From4 - " + str + " update");
            Cursor c = null;
            try {
                // columns[0] must be the id column, because getInt(0) is used as the key for the
                // write back.
                c = db.query(str, columns, "deleted = 0", null, null, null, null);//SQL, sql parameters, group, having, order
                if (c.moveToFirst()) {
                    do {
                        Timber.i("From4 - model update - updating model with id " + c.getInt(0));
                        ContentValues cv = specificUpdateCode(c);
                        db.update(str, cv, "id = ?", new String[]{String.valueOf(c.getInt(0))});//put content values into the db
                        Timber.i("From4 - model update - model updated.");
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Timber.w(e, "From4 - update - could not update models in table " + str + ": " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            
        }
        /**
         * Receives the cursor on the current row, with columns in the order passed to update, and
         * returns the values to write for that row.
         */
        abstract ContentValues specificUpdateCode(Cursor c);
    }
}
