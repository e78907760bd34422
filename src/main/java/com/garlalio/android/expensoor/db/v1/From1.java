/*
 * Migrates the first database layout to the next by copying rows out, rebuilding the schema and
 * writing the rows back. upgrade reads every expense, tag and expense-tag link through cursors
 * into lists of ContentValues. It gives each expense and tag a new UUID and keeps old-id-to-UUID
 * pairs, so match_id_uuid can rewrite the links. It then drops the old tables, calls create for
 * the new lowercase ones, inserts one default account row and finally the converted rows, an order
 * the steps depend on.
 */
package com.garlalio.android.expensoor.db.v1;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.UUID;

import timber.log.Timber;

public class From1 {

    private static final String LOG_TAG = "db.upgrade.1";
    private SQLiteDatabase db;

    public From1(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * All three old tables are read fully into memory before any DROP, because the drops destroy
     * the source rows. New rows are inserted only after create() has made the new tables.
     */
    public void upgrade() {
        Timber.i("Starting upgrade.");

        String TABLE_ACCOUNT = "ACCOUNT";
        String TABLE_EXPENSES = "EXPENSES";
        String TABLE_TAGS = "TAGS";
        String TABLE_EXPENSES_TAGS = "EXPENSES_TAGS";

        ContentValues val = new ContentValues();
        Cursor cursor = db.query(TABLE_EXPENSES, null, null, null, null, null, null);
        ArrayList<ContentValues> expenses_new = new ArrayList<ContentValues>();
        ArrayList<String[]> expense_id_uuid = new ArrayList<String[]>();
        if (cursor.moveToFirst()) {
            do {
                val = new ContentValues();

                // Each old expense id is paired with a fresh random UUID in expense_id_uuid, so
                // the link rows can be rewritten below. The UUID becomes the new text primary key.
                String uuid = UUID.randomUUID().toString();
                expense_id_uuid.add(new String[]{cursor.getString(0), uuid});

                val.put("id", uuid);
                val.put("rel_account_id", 0);
                // Stored as whole hundredths, rounded to the nearest one, so 12.5
                // becomes 1250.
                val.put("amount", Math.round(cursor.getFloat(2) * 100));
                val.put("description", cursor.getString(1));
                // Integer division by 1000 drops the remainder, so 123456 becomes 123, the same
                // scale as date_modified, which is currentTimeMillis in seconds.
                val.put("date", cursor.getLong(3) / 1000);
                val.put("sync", 0);
                val.put("date_modified", System.currentTimeMillis() / 1000);
                val.put("deleted", 0);
                val.put("currency", "EUR");

                expenses_new.add(val);
            } while (cursor.moveToNext());
        }
        cursor.close();

        cursor = db.query(TABLE_TAGS, null, null, null, null, null, null);
        ArrayList<ContentValues> tags_new = new ArrayList<ContentValues>();
        ArrayList<String[]> tags_id_uuid = new ArrayList<String[]>();
        if (cursor.moveToFirst()) {
            do {
                val = new ContentValues();

                String uuid = UUID.randomUUID().toString();
                tags_id_uuid.add(new String[]{cursor.getString(0), uuid});

                val.put("uuid", uuid);
                val.put("rel_account_id", 0);
                val.put("name", cursor.getString(1));
                // count is read as text. The integer affinity of the new column makes SQLite store
                // numeric text such as "7" as the integer 7.
                val.put("count", cursor.getString(2));
                val.put("sync", 0);
                val.put("date_modified", System.currentTimeMillis() / 1000);
                val.put("deleted", 0);

                tags_new.add(val);
            } while (cursor.moveToNext());
        }
        cursor.close();

        cursor = db.query(TABLE_EXPENSES_TAGS, null, null, null, null, null, null);
        ArrayList<ContentValues> expenses_tags_new = new ArrayList<ContentValues>();
        if (cursor.moveToFirst()) {
            do {
                val = new ContentValues();

                // Old link rows hold integer ids in columns 1 and 2. Each is swapped for the UUID
                // assigned above, or for null if no old row had that id.
                val.put("rel_expense_id", match_id_uuid(expense_id_uuid, cursor.getInt(1)));
                val.put("rel_tag_id", match_id_uuid(tags_id_uuid, cursor.getInt(2)));

                expenses_tags_new.add(val);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // The single account row is built now but inserted only after create(), once the account
        // table exists.
        val = new ContentValues();
        val.put("token", "");
        val.put("last_sync", 0);
        val.put("pro", 0);
        val.put("currency", "EUR");
        val.put("locale", "en_US");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSES_TAGS);
        // SQLite compares table names without regard to case, so ACCOUNT has to be dropped or
        // create() could not make account.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACCOUNT);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSES_TAGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAGS);

        // create() logs and swallows its errors. If a table is missing, the inserts below fail row
        // by row, because SQLiteDatabase.insert returns -1 instead of throwing.
        create();

        db.insert(TABLE_ACCOUNT, "", val);

        for (ContentValues v : expenses_new) {
            db.insert("expense", "", v);
        }
        for (ContentValues v : tags_new) {
            db.insert("tag", "", v);
        }
        for (ContentValues v : expenses_tags_new) {
            db.insert("expense_to_tag", "", v);
        }
    }

    /**
     * Builds the four new tables: expense and tag use text UUID keys, while account and
     * expense_to_tag keep autoincrement integer ids. The statements run in order inside one try,
     * so the first failure skips the remaining CREATEs.
     */
    private void create() {
        StringBuilder db_create_account = new StringBuilder();

        db_create_account
                .append(String.format("CREATE TABLE %s ( ", "account"))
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

        db_create_expense
                .append(String.format("CREATE TABLE %s (", "expense"))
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

        db_create_e2t
                .append(String.format("CREATE TABLE %s (", "expense_to_tag"))
                .append(String.format("%s integer primary key autoincrement, ", "id"))
                .append(String.format("%s text, ", "rel_expense_id"))
                .append(String.format("%s text", "rel_tag_id"))
                .append(");");

        StringBuilder db_create_tag = new StringBuilder();

        db_create_tag
                .append(String.format("CREATE TABLE %s (", "tag"))
                .append(String.format("%s text primary key, ", "uuid"))
                .append(String.format("%s integer, ", "rel_account_id"))
                .append(String.format("%s text, ", "name"))
                .append(String.format("%s integer, ", "count"))
                .append(String.format("%s integer, ", "sync"))
                .append(String.format("%s integer, ", "date_modified"))
                .append(String.format("%s integer", "deleted"))
                .append(");");

        try {
            Timber.i(db_create_account.toString());
            Timber.i(db_create_expense.toString());
            Timber.i(db_create_e2t.toString());
            Timber.i(db_create_tag.toString());

            db.execSQL(db_create_account.toString());
            db.execSQL(db_create_expense.toString());
            db.execSQL(db_create_e2t.toString());
            db.execSQL(db_create_tag.toString());
        } catch (Exception e) {
            Timber.e(e, "Could not create database");
            e.printStackTrace();
        }
    }

    /**
     * Linear search over the id-UUID pairs that parses each stored id with Integer.valueOf. The
     * first match wins, a missing id yields null, and a non-numeric stored id throws
     * NumberFormatException. Each link row scans the whole list, so the cost grows with link rows
     * times entries.
     */
    private String match_id_uuid(ArrayList<String[]> values, int id) {
        for (String[] entry : values) {
            if (Integer.valueOf(entry[0]) == id) return entry[1];
        }
        return null;
    }
}
