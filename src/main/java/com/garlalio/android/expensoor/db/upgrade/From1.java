/*
 * Rebuilds a first-version database into a schema of account, expense, tag and expense_to_tag
 * tables keyed by random UUIDs. upgrade exports the old tables to CSV through Upgrade.export,
 * reads every old expense, tag and link row into memory, drops the old tables, calls create for
 * the new ones, and reinserts the converted rows plus one account row. The old integer ids are
 * kept beside their new UUIDs in pair lists. match_id_uuid uses those pairs to rewrite each link
 * row, so expenses and tags must be read before the links.
 */
package com.garlalio.android.expensoor.db.upgrade;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.Upgrade;
import com.garlalio.android.expensoor.util.Log;

import java.util.ArrayList;
import java.util.UUID;

public class From1 {

    private static final String LOG_TAG = "db.upgrade.1";
    private SQLiteDatabase db;

    public From1 (SQLiteDatabase db) {
        this.db = db;
    }

    public void upgrade() {

        Log.i(LOG_TAG, "Starting upgrade.");
        /**
         * Plan
         * Export all before doing anything
         * Read data from expenses
         * Read tag saved
         * Read expense to tag saved
         * Drop all the tables
         * Create tables new
         * Insert account
         * Insert expenses
         * Insert tags
         * Insert expense to tags
         */
        final String TABLE_ACCOUNT = "ACCOUNT";
        final String TABLE_EXPENSES = "EXPENSES";
        final String TABLE_TAGS = "TAGS";
        final String TABLE_EXPENSES_TAGS = "EXPENSES_TAGS";

        // Relies on Upgrade's static context and connection, which the Upgrade constructor sets
        // before creating this object.
        Upgrade.export(TABLE_EXPENSES);
        Upgrade.export(TABLE_EXPENSES_TAGS);
        Upgrade.export(TABLE_TAGS);


        ContentValues cv = new ContentValues();
        // Old expense columns are read by position: 0 id, 1 description, 2 amount, 3 date.
        Cursor c = this.db.query(TABLE_EXPENSES, null, null, null, null, null, null);
        ArrayList<ContentValues> expenses_new = new ArrayList<ContentValues>();
        ArrayList<String[]> expense_id_uuid = new ArrayList<String[]>();

        if (c.moveToFirst()) {
            do {
                ContentValues cv_temp = new ContentValues();
                String uuid = UUID.randomUUID().toString();;
                // Each pair keeps the old id as text next to the new UUID for the later link
                // rewriting.
                expense_id_uuid.add(new String[]{c.getString(0),uuid});
                cv_temp.put("id", uuid);
                cv_temp.put("rel_account_id", 0);
                // The amount is stored as integer hundredths, rounded to the nearest one: 12.5
                // becomes 1250.
                cv_temp.put("amount", Math.round(c.getFloat(2) * 100));
                cv_temp.put("description", c.getString(1));
                // The old date is in milliseconds and is stored in whole seconds, truncating:
                // 12345678 becomes 12345.
                cv_temp.put("date", c.getLong(3)/1000);
                cv_temp.put("sync", 0);
                // Every converted row is stamped with the current time in seconds and flagged as
                // not synced and not deleted.
                cv_temp.put("date_modified", System.currentTimeMillis()/1000);
                cv_temp.put("deleted", 0);
                cv_temp.put("currency", "EUR");
                expenses_new.add(cv_temp);
            } while (c.moveToNext());
        }

        c.close();
        // Old tag columns by position: 0 id, 1 name, 2 count; the count is read as text and goes
        // into an integer column.
        c = this.db.query(TABLE_TAGS, null, null, null, null, null, null);
        ArrayList<ContentValues> tags_new = new ArrayList<ContentValues>();
        ArrayList<String[]> tags_id_uuid = new ArrayList<String[]>();

        if (c.moveToFirst()) {
            do {
                ContentValues cv_temp = new ContentValues();
                String uuid = UUID.randomUUID().toString();
                tags_id_uuid.add(new String[]{c.getString(0), uuid});
                cv_temp.put("uuid", uuid);
                cv_temp.put("rel_account_id", 0);
                cv_temp.put("name", c.getString(1));
                cv_temp.put("count", c.getString(2));
                cv_temp.put("sync", 0);
                cv_temp.put("date_modified", System.currentTimeMillis()/1000);
                cv_temp.put("deleted", 0);
                tags_new.add(cv_temp);
            } while (c.moveToNext());
        }

        c.close();
        c = this.db.query(TABLE_EXPENSES_TAGS, null, null, null, null, null, null);
        ArrayList<ContentValues> expenses_tags_new = new ArrayList<ContentValues>();

        if (c.moveToFirst()) {
            do {
                ContentValues cv_temp = new ContentValues();
                // Link columns 1 and 2 hold the old expense and tag ids; an id with no match
                // becomes a null reference.
                cv_temp.put("rel_expense_id", this.match_id_uuid(expense_id_uuid, c.getInt(1)));
                cv_temp.put("rel_tag_id", this.match_id_uuid(tags_id_uuid, c.getInt(2)));
                expenses_tags_new.add(cv_temp);
            } while (c.moveToNext());
        }

        c.close();

        // The single account row is prepared now but inserted only after the new tables exist.
        ContentValues cv_temp = new ContentValues();
        cv_temp.put("token", "");
        cv_temp.put("last_sync", 0);
        cv_temp.put("pro", 0);
        cv_temp.put("currency", "EUR");
        cv_temp.put("locale", "en_US");

        // Everything needed was copied into memory above, because these drops destroy the old
        // data.
        this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSES);
        this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAGS);
        this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSES_TAGS);
        this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACCOUNT);

        this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSES);
        this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSES_TAGS);
        this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAGS);

        // create catches and logs its own errors, so a failed CREATE is not reported here, and the
        // inserts below then return -1 without throwing.
        this.create();

        // TABLE_ACCOUNT is uppercase but reaches the new lowercase account table, because SQLite
        // table names ignore case.
        db.insert(TABLE_ACCOUNT, "", cv_temp);

        for (ContentValues val: expenses_new) {
            db.insert("expense", "", val);
        }

        for (ContentValues val: tags_new) {
            db.insert("tag", "", val);
        }

        for (ContentValues val: expenses_tags_new) {
            db.insert("expense_to_tag", "", val);
        }
    }

    /**
     * Builds the four CREATE TABLE statements of the new schema, logs them, then executes them in
     * order; an exception stops at the failing statement and leaves the earlier tables created.
     */
    private void create () {
        StringBuilder db_create_account = new StringBuilder();
        db_create_account.append(String.format("CREATE TABLE %s ( ", "account"))
            .append(String.format("%s integer primary key autoincrement, ", "id"))
            .append(String.format("%s text, ", "token"))
            .append(String.format("%s integer, ", "last_sync"))
            .append(String.format("%s integer, ", "pro"))
            .append(String.format("%s text, ", "email"))
            .append(String.format("%s text, ", "currency"))
            .append(String.format("%s text, ", "locale"))
            .append(String.format("%s text, ", "timezone"))
            .append(String.format("%s text, ", "format_date"))
            .append(String.format("%s text, ", "format_number"))
            .append(String.format("%s integer", "sync"))
            .append(");");

        StringBuilder db_create_expense = new StringBuilder();
        db_create_expense.append(String.format("CREATE TABLE %s (", "expense"))
            .append(String.format("%s text primary key, ", "id"))
            .append(String.format("%s integer, ", "rel_account_id"))
            .append(String.format("%s integer, ", "amount"))
            .append(String.format("%s text, ", "description"))
            .append(String.format("%s integer, ", "date"))
            .append(String.format("%s integer, ", "sync"))
            .append(String.format("%s integer, ", "date_modified"))
            .append(String.format("%s integer, ", "deleted"))
            .append(String.format("%s text", "currency"))
            .append(");");

        StringBuilder db_create_e2t = new StringBuilder();
        db_create_e2t.append(String.format("CREATE TABLE %s (", "expense_to_tag"))
            .append(String.format("%s integer primary key autoincrement, ", "id"))
            .append(String.format("%s text, ", "rel_expense_id"))
            .append(String.format("%s text", "rel_tag_id"))
            .append(");");

        StringBuilder db_create_tag = new StringBuilder();
        db_create_tag.append(String.format("CREATE TABLE %s (", "tag"))
            .append(String.format("%s text primary key, ", "uuid"))
            .append(String.format("%s integer, ", "rel_account_id"))
            .append(String.format("%s text, ", "name"))
            .append(String.format("%s integer, ", "count"))
            .append(String.format("%s integer, ", "sync"))
            .append(String.format("%s integer, ", "date_modified"))
            .append(String.format("%s integer", "deleted"))
            .append(");");

        try {
            Log.i("Telbelia", db_create_account.toString());
            Log.i("Telbelia", db_create_expense.toString());
            Log.i("Telbelia", db_create_e2t.toString());
            Log.i("Telbelia", db_create_tag.toString());

            db.execSQL(db_create_account.toString());
            db.execSQL(db_create_expense.toString());
            db.execSQL(db_create_e2t.toString());
            db.execSQL(db_create_tag.toString());
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not create database");
            e.printStackTrace();
        }
    }


    /**
     * Linear search of the pairs for the old id; entry[0] is parsed and unboxed, so the comparison
     * is by value, a non-numeric old id throws NumberFormatException, and null is returned when
     * nothing matches.
     */
    private String match_id_uuid(ArrayList<String[]> values, int id) {
        for (String[] entry: values) {
            if (Integer.valueOf(entry[0]) == id) {
                return entry[1];
            }
        }
        return null;
    }

}
