/*
 * Rebuilds the app's SQLite schema and carries data over from an older, separate database file.
 * upgrade first drops and recreates all nine tables through create, which takes its statements
 * from getQuery. If a file named Expensoor_db exists, upgrade opens it read-only into dbOld and
 * runs migrate; it then seeds the currency table. migrate copies the account, expenses, tags and
 * tag links in that order, each step in its own transaction on db, reading old rows from dbOld and
 * old settings from shared preferences. The link step depends on the expense and tag rows already
 * inserted, because it resolves old uuids to new ids.
 */
package com.garlalio.android.expensoor.db.v1;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.garlalio.android.expensoor.utils.SHA1;
import com.garlalio.android.expensoor.v1.Table;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class From2 {

    private static final String LOG_TAG = "db.upgrade.2";

    /**
     * Used to locate the old database file and to read the old shared preferences during
     * migration.
     */
    private Context context;
    private SQLiteDatabase db;
    /**
     * Set only by upgrade when the old file exists, and closed after migrate; every migrate method
     * reads its old rows from it, so they need it open.
     */
    private SQLiteDatabase dbOld;

    /**
     * Column types paired with column names in the lists built by getQuery.
     */
    private static final String SQL_STRING = "text";
    private static final String SQL_INT = "integer";
    private static final String SQL_INT_AUTOINCR = "integer primary key autoincrement";

    private static String TABLE_ACCOUNT = "account";
    private static String TABLE_BUDGET = "budget";
    private static String TABLE_CURRENCY = "currency";
    private static String TABLE_EXPENSE = "expense";
    private static String TABLE_REPEAT = "repeat";
    private static String TABLE_TAG = "tag";
    private static String TABLE_TAG_TO_BUDGET = "tag_to_budget";
    private static String TABLE_TAG_TO_EXPENSE = "tag_to_expense";
    private static String TABLE_TAG_TO_REPEAT = "tag_to_repeat";

    public From2(Context context, SQLiteDatabase db) {
        this.context = context;
        this.db = db;
    }

    /**
     * The schema is rebuilt and the currencies are seeded whether or not old data exists, so any
     * rows already in db are gone before migration starts.
     */
    public void upgrade() {
        Timber.i("Starting upgrade.");

        String[][] currencies;

        // create logs and swallows its own failures, so upgrade carries on even if a table was not
        // made.
        this.create();

        try {

            String filePath = context.getDatabasePath("Expensoor_db").getPath();
            File dbFile = new File(filePath);

            Timber.i("From2::upgrade - checking if Expensoor_db database file exists.");

            // With no old file, only the empty schema and the currency rows are set up.
            if (dbFile.exists()) {

                Timber.i("From2::upgrade - file exists, migrating.");

                dbOld = SQLiteDatabase.openDatabase(filePath, null,
                        SQLiteDatabase.OPEN_READONLY);

                this.migrate();

                dbOld.close();
                Timber.i("From2::upgrade - migrated.");
            }

        } catch (SQLiteException e) {
            // A failure to open the old file skips migration; the currency seeding below still
            // runs.
            Timber.i("From2::upgrade - could not opend Expensoor_db.");
        }

        // 34 rows of code, name and symbol. The first fifteen are in the same order as the
        // preference ids 0 to 14 mapped in migrateAccount; for example, id 2 maps to GBP, the
        // third row here.
        currencies = new String[][]{{"EUR", "Euro", "€"}, {"USD", "US dollar", "$"}, {"GBP", "Pound sterling", "£"}, {"JPY", "Japanese yen", "¥"}, {"CNY", "Chinese yuan renminbi", "¥"}, {"INR", "Indian rupee", "Rs"}, {"CAD", "Canadian dollar", "$"}, {"AUD", "Australian dollar", "$"}, {"BRL", "Brasilian real", "R$"}, {"PLN", "Polish złoty", "zł"}, {"TRY", "Turkish lira", "TL"}, {"RUB", "Russian ruble", "руб"}, {"SEK", "Swedish krona", "kr"}, {"HRK", "Croatian kuna", "kn"}, {"CHF", "Swiss franc", "Fr"}, {"BGN", "Bulgari lev", "BGN"}, {"CZK", "Chech koruna", "Kč"}, {"DKK", "Danish krone", "Dkr"}, {"HUF", "Hungarian forint", "Ft"}, {"LTL", "Lithuanian litas", "Lt"}, {"LVL", "Latvian lats", "Ls"}, {"RON", "New Romanian leu", "RON"}, {"NOK", "Norwegian krone", "Nkr"}, {"HKD", "Hong Kong dollar", "HK$"}, {"IDR", "Indonesian rupiah", "Rp"}, {"ILS", "Israeli sheqel", "₪"}, {"KRW", "South Korean won", "₩"}, {"MXN", "Mexican peso", "MXN"}, {"MYR", "Malaysia ringgit", "RM"}, {"NZD", "New Zealand dollar", "NZ$"}, {"PHP", "Philippine peso", "₱"}, {"SGD", "Singapore dollar", "S$"}, {"THB", "Thai baht", "฿"}, {"ZAR", "South African rand", "R"}};

        // One transaction covers every currency insert, so they are committed together.
        db.beginTransaction();

        try {
            ContentValues cv = new ContentValues();
            for (String[] currency : currencies) {
                cv.clear();
                cv.put("code", currency[0]);
                cv.put("name", currency[1]);
                cv.put("symbol", currency[2]);
                // Every currency gets the same rate and position; 10000 is also written as the
                // account currency_rate and as each migrated expense's exchange_rate.
                cv.put("rate", 10000);
                cv.put("position", 2);
                db.insert(TABLE_CURRENCY, null, cv);
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            Timber.i("Currencies inserted.");

        } catch (Exception e) {
            // Ending without setTransactionSuccessful rolls back every currency row inserted
            // before the exception.
            db.endTransaction();
            Timber.i("Currencies could not be inserted.");
        }
    }

    /**
     * Each step commits or rolls back on its own. An exception discards only that step's rows, is
     * not logged, and the later steps still run.
     */
    private void migrate() {
        // account
        try {
            db.beginTransaction();
            migrateAccount();
            Timber.i("Account migrated.");
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
        }

        // expense
        try {
            db.beginTransaction();
            migrateExpense();
            Timber.i("Expenses migrated");
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
        }

        // tags
        try {
            db.beginTransaction();
            migrateTags();
            Timber.i("Tags migrated");
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
        }

        // expense to tags
        try {
            // Must come after expenses and tags, because it looks up their new ids by uuid; if
            // either earlier step rolled back, no matches are found and no links are inserted.
            db.beginTransaction();
            migrateTagToExpense();
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
        }
        Timber.i("Tags to Expense migrated");
    }

    /**
     * Builds one new account row, with id 1, from the first row of the old account table only; if
     * that table is empty, no account row is inserted.
     */
    private void migrateAccount() {

        // Index 0 (token) and index 4 (currency) are selected but never read; the token and the
        // currency are taken from shared preferences instead.
        Cursor c = this.dbOld.query("account", new String[]{"token", "last_sync", "pro", "email", "currency", "locale", "timezone"}, null, null, null, null, null);
        // Stays NUL if reading the preferences throws before the switch is reached.
        String currencyCode = "NUL";

        ContentValues v = new ContentValues();

        if (c.moveToFirst()) {
            try {
                SharedPreferences pref = context.getSharedPreferences("Expensoor_pref", Context.MODE_PRIVATE);

                String token = pref.getString("Expensoor_pref_oauth_token", "");
                String secret = pref.getString("Expensoor_pref_oauth_token_secret", "");


                // 99 is returned when the key is absent; it falls to the default branch and gives
                // NUL.
                Integer currencyID = pref.getInt("Expensoor_pref_currency_id", 99);

                // Ids 0 to 14 map to fixed codes; for example, 3 gives JPY. Id 15 reads a code
                // stored as text under Expensoor_pref_currency, which is NUL when that key is
                // absent.
                switch (currencyID) {
                    case 0:
                        currencyCode = "EUR";
                        break;
                    case 1:
                        currencyCode = "USD";
                        break;
                    case 2:
                        currencyCode = "GBP";
                        break;
                    case 3:
                        currencyCode = "JPY";
                        break;
                    case 4:
                        currencyCode = "CNY";
                        break;
                    case 5:
                        currencyCode = "INR";
                        break;
                    case 6:
                        currencyCode = "CAD";
                        break;
                    case 7:
                        currencyCode = "AUD";
                        break;
                    case 8:
                        currencyCode = "BRL";
                        break;
                    case 9:
                        currencyCode = "PLN";
                        break;
                    case 10:
                        currencyCode = "TRY";
                        break;
                    case 11:
                        currencyCode = "RUB";
                        break;
                    case 12:
                        currencyCode = "SEK";
                        break;
                    case 13:
                        currencyCode = "HRK";
                        break;
                    case 14:
                        currencyCode = "CHF";
                        break;
                    case 15:
                        currencyCode = pref.getString("Expensoor_pref_currency", "NUL");
                        break;
                    default:
                        currencyCode = "NUL";
                }

                Timber.i("Expensoor_pref_currency_id" + currencyID);
                Timber.i("Expensoor_pref_currency_code" + currencyCode);

                v.put("currency_active", 33);
                v.put("currency_default", 33);

                v.put("token", token);
                v.put("token_secret", secret);
            } catch (Exception e) {
            }
            // Indices follow the projection above: 1 last_sync, 2 pro, 3 email, 5 locale, 6
            // timezone.
            v.put("last_sync", c.getInt(1));
            v.put("pro", c.getInt(2));
            v.put("email", c.getString(3));
            v.put("locale", c.getString(5));
            v.put("timezone", c.getString(6));
            v.put("active", 1);
            v.put("sync_type", 0);

            // ContentValues keeps only the last value put for a key. These puts replace the 33
            // values set above, and the puts below replace last_sync, locale and timezone copied
            // from the old row. The row therefore ends with last_sync 0 and the device's current
            // locale and timezone ID.
            v.put("currency_active", currencyCode);
            v.put("currency_default", currencyCode);
            v.put("currency_rate", 10000);
            v.put("initial_sync", 1);
            v.put("last_sync", 0);
            v.put("locale", String.valueOf(Locale.getDefault()));
            v.put("timezone", TimeZone.getDefault().getID());
            v.put("timespan_from", 1000);
            v.put("timespan_to", 0);
            // Fixed id 1, which migrateExpense and migrateTags write into rel_account_id.
            v.put("id", 1);
            v.put("pin", "");
            try {
                // If hashing throws, duc is simply left out of the row.
                v.put("duc", SHA1.hash("123456"));
            } catch (Exception e) {

            }

            // SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be inserted,
            // so such a failure does not roll back this step.
            db.insert(TABLE_ACCOUNT, null, v);
        }
        c.close();
    }

    /**
     * Copies every old expense row and fills the columns the old table lacks. Each row gets
     * account 1, exchange_rate 10000, date_created 0, type 0 and an empty repeat; iteration is not
     * set.
     */
    private void migrateExpense() {
        Cursor c = this.dbOld.query("expense", new String[]{"uuid", "amount", "currency", "description", "date", "date_modified", "sync", "deleted"}, null, null, null, null, null);

        if (c.moveToFirst()) {
            ContentValues v = new ContentValues();
            do {
                // One ContentValues is reused for every row, so it is cleared before each row is
                // filled.
                v.clear();
                v.put("uuid", c.getString(0));
                v.put("amount", c.getInt(1));
                v.put("currency", c.getString(2));
                v.put("description", c.getString(3));
                v.put("date", c.getInt(4));
                v.put("date_modified", c.getInt(5));
                v.put("sync", c.getInt(6));
                v.put("deleted", c.getInt(7));
                v.put("rel_account_id", 1);
                v.put("exchange_rate", 10000);
                v.put("date_created", 0);
                v.put("type", 0);
                v.put("repeat", "");
                db.insert(TABLE_EXPENSE, null, v);
            } while (c.moveToNext());
        } else {
            Timber.i("No Expenses found.");
        }
        c.close();
    }

    /**
     * Copies every old tag row and adds account 1, date_created 0 and type 0; the new
     * autoincrement id is what the link step later finds by uuid.
     */
    private void migrateTags() {

        Cursor c = this.dbOld.query("tag", new String[]{"uuid", "name", "count", "sync", "date_modified", "deleted"}, null, null, null, null, null);

        if (c.moveToFirst()) {
            ContentValues v = new ContentValues();
            do {
                v.clear();
                v.put("uuid", c.getString(0));
                v.put("name", c.getString(1));
                v.put("count", c.getInt(2));
                v.put("sync", c.getInt(3));
                v.put("date_modified", c.getInt(4));
                v.put("deleted", c.getInt(5));
                v.put("rel_account_id", 1);
                v.put("date_created", 0);
                v.put("type", 0);

                db.insert(TABLE_TAG, null, v);
            } while (c.moveToNext());
        } else {
            Timber.i("No Tags found.");
        }

        c.close();
    }

    /**
     * Old link rows hold uuids in rel_expense_id and rel_tag_id, and each pair is resolved to the
     * new integer ids. For example, an old row (e1, t1), where the new expense with uuid e1 has id
     * 4 and the tag with uuid t1 has id 7, becomes (4, 7). A link whose expense or tag is not
     * found is skipped without logging.
     */
    private void migrateTagToExpense() {

        Cursor c = this.dbOld.query("expense_to_tag", new String[]{"rel_expense_id", "rel_tag_id"}, null, null, null, null, null);

        if (c.moveToFirst()) {

            ContentValues v = new ContentValues();
            do {

                // Limited to one row; if several rows share a uuid, whichever the query returns
                // first is used.
                Cursor cExpense = db.query(TABLE_EXPENSE, new String[]{"id"}, "uuid = ?", new String[]{c.getString(0)}, null, null, null, "1");
                Cursor cTag = db.query(TABLE_TAG, new String[]{"id"}, "uuid = ?", new String[]{c.getString(1)}, null, null, null, "1");

                if (cTag.moveToFirst() && cExpense.moveToFirst()) {
                    v.clear();
                    v.put("rel_expense_id", cExpense.getString(0));
                    v.put("rel_tag_id", cTag.getString(0));
                    db.insert(TABLE_TAG_TO_EXPENSE, null, v);
                }
                // Both lookup cursors are closed on every pass, whether or not the pair matched.
                cExpense.close();
                cTag.close();
            } while (c.moveToNext());
        } else {
            Timber.i("No Tags to Expenses found.");
        }
        c.close();
    }

    /**
     * Drops and then recreates all nine tables, outside any transaction. An exception stops at the
     * failing statement and is logged; the tables already dropped or created stay that way.
     */
    private void create() {
        Timber.i("create");
        try {
            this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACCOUNT);
            this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_BUDGET);
            this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_CURRENCY);
            this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSE);
            this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPEAT);
            this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAG);
            this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAG_TO_BUDGET);
            this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAG_TO_EXPENSE);
            this.db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAG_TO_REPEAT);

            Timber.d("successfully dropped database tables");
            Timber.d("now starting to create new ones");

            // Tables are created in the same order they were dropped, each from the statement
            // getQuery returns.
            this.db.execSQL(this.getQuery(TABLE_ACCOUNT));
            this.db.execSQL(this.getQuery(TABLE_BUDGET));
            this.db.execSQL(this.getQuery(TABLE_CURRENCY));
            this.db.execSQL(this.getQuery(TABLE_EXPENSE));
            this.db.execSQL(this.getQuery(TABLE_REPEAT));
            this.db.execSQL(this.getQuery(TABLE_TAG));
            this.db.execSQL(this.getQuery(TABLE_TAG_TO_BUDGET));
            this.db.execSQL(this.getQuery(TABLE_TAG_TO_EXPENSE));
            this.db.execSQL(this.getQuery(TABLE_TAG_TO_REPEAT));

            Timber.d("successfully created bew database tables");
        } catch (Exception e) {
            Timber.e(e, "Table could not be created");
            e.printStackTrace();
        }
    }

    /**
     * Picks the column list for a table name as name and type pairs, each list starting with an
     * autoincrement id, and passes it with the name to Table.queryBuilder; create runs the
     * returned string with execSQL. A name that matches none of the nine tables leaves struct
     * null.
     */
    private String getQuery(String table) {
        String[][] struct = null;

        if (table.equals(TABLE_ACCOUNT)) {
            struct = new String[][]{{"id", SQL_INT_AUTOINCR}, {"active", SQL_INT}, {"token", SQL_STRING}, {"token_secret", SQL_STRING}, {"last_sync", SQL_INT}, {"pro", SQL_INT}, {"email", SQL_STRING}, {"currency_default", SQL_STRING}, {"currency_active", SQL_STRING}, {"sync_type", SQL_INT}, {"currency_rate", SQL_INT}, {"locale", SQL_STRING}, {"timezone", SQL_STRING}, {"initial_sync", SQL_INT}, {"duc", SQL_STRING}, {"pin", SQL_STRING}, {"timespan_from", SQL_INT}, {"timespan_to", SQL_INT}};
        } else if (table.equals(TABLE_BUDGET)) {
            struct = new String[][]{{"id", SQL_INT_AUTOINCR}, {"uuid", SQL_STRING}, {"rel_account_id", SQL_INT}, {"rel_parent_id", SQL_INT}, {"name", SQL_STRING}, {"amount_limit", SQL_INT}, {"bamount", SQL_INT}, {"start_date", SQL_INT}, {"next_date", SQL_INT}, {"date_created", SQL_INT}, {"date_modified", SQL_INT}, {"tags", SQL_INT}, {"status", SQL_INT}, {"deleted", SQL_INT}, {"synced", SQL_INT}, {"type", SQL_INT}};
        } else if (table.equals(TABLE_CURRENCY)) {
            struct = new String[][]{{"id", SQL_INT_AUTOINCR}, {"code", SQL_STRING}, {"name", SQL_STRING}, {"symbol", SQL_STRING}, {"rate", SQL_INT}, {"position", SQL_INT}};
        } else if (table.equals(TABLE_EXPENSE)) {
            // iteration is part of the schema but migrateExpense never fills it.
            struct = new String[][]{{"id", SQL_INT_AUTOINCR}, {"uuid", SQL_STRING}, {"rel_account_id", SQL_INT},
                    {"amount", SQL_INT}, {"currency", SQL_STRING}, {"exchange_rate", SQL_INT}, {"description", SQL_STRING}, {"date", SQL_INT}, {"date_created", SQL_INT}, {"date_modified", SQL_INT}, {"sync", SQL_INT}, {"deleted", SQL_INT}, {"type", SQL_INT}, {"repeat", SQL_STRING}, {"iteration", SQL_INT}};
        } else if (table.equals(TABLE_REPEAT)) {
            struct = new String[][]{{"id", SQL_INT_AUTOINCR}, {"uuid", SQL_STRING}, {"rel_account_id", SQL_INT}, {"amount", SQL_INT}, {"currency", SQL_STRING}, {"exchange_rate", SQL_INT}, {"description", SQL_STRING}, {"date_created", SQL_INT}, {"date_modified", SQL_INT}, {"start_date", SQL_INT}, {"end_date", SQL_INT}, {"next_date", SQL_INT}, {"sync", SQL_INT}, {"deleted", SQL_INT}, {"type", SQL_INT}, {"repeat", SQL_INT}, {"iteration", SQL_INT}};
        } else if (table.equals(TABLE_TAG)) {
            struct = new String[][]{{"id", SQL_INT_AUTOINCR}, {"uuid", SQL_STRING}, {"rel_account_id", SQL_INT}, {"name", SQL_STRING}, {"count", SQL_INT}, {"sync", SQL_INT}, {"date_created", SQL_INT}, {"date_modified", SQL_INT}, {"deleted", SQL_INT}, {"type", SQL_INT}};
        } else if (table.equals(TABLE_TAG_TO_BUDGET)) {
            struct = new String[][]{{"id", SQL_INT_AUTOINCR}, {"rel_budget_id", SQL_INT}, {"rel_tag_id", SQL_INT}};
        } else if (table.equals(TABLE_TAG_TO_EXPENSE)) {
            struct = new String[][]{{"id", SQL_INT_AUTOINCR}, {"rel_expense_id", SQL_INT}, {"rel_tag_id", SQL_INT}};
        } else if (table.equals(TABLE_TAG_TO_REPEAT)) {
            struct = new String[][]{{"id", SQL_INT_AUTOINCR}, {"rel_repeat_id", SQL_INT}, {"rel_tag_id", SQL_INT}};
        }

        return Table.queryBuilder(struct, table);
    }
}
