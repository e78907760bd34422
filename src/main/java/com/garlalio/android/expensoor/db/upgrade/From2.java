/*
 * Rebuilds the current schema and fills it, starting from upgrade(). create() drops and recreates
 * nine tables. If a legacy file named Expensoor_db exists, migrate() copies its account, expenses,
 * tags and expense-tag links into the new tables, and the currency table is then seeded. The
 * migrations read through dbOld and write through db. Each step runs in its own DbAdapter
 * transaction, so a step that throws is abandoned while later steps still run. Expense-tag links
 * depend on the expense and tag steps running first, because they are resolved by uuid in the new
 * tables.
 */
package com.garlalio.android.expensoor.db.upgrade;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.v1.model.table.Table;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SHA1;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

public class From2 {
	private static final String LOG_TAG = "db.upgrade.2";

	/**
	 * Target database; every table is dropped, recreated and written here.
	 */
	private SQLiteDatabase db;

	/**
	 * Legacy database, opened read-only; it is set only inside upgrade() while the legacy file is
	 * being migrated.
	 */
	private SQLiteDatabase dbOld;

	/**
	 * Used to locate the legacy file, read shared preferences, drive DbAdapter transactions and
	 * load the active Account.
	 */
	private Context context;

	/**
	 * Column type strings paired with column names in getQuery().
	 */
	private static final String SQL_INT = "integer";

	private static final String SQL_INT_AUTOINCR = "integer primary key autoincrement";

	private static final String SQL_STRING = "text";

	/**
	 * Table names shared by create(), the inserts and getQuery(); getQuery() matches them with
	 * equals(), so each must have a branch there.
	 */
	private static String TABLE_TAG = "tag";

	private static String TABLE_TAG_TO_BUDGET = "tag_to_budget";

	private static String TABLE_TAG_TO_EXPENSE = "tag_to_expense";

	private static String TABLE_TAG_TO_REPEAT = "tag_to_repeat";

	private static String TABLE_ACCOUNT = "account";

	private static String TABLE_CURRENCY = "currency";

	private static String TABLE_BUDGET = "budget";

	private static String TABLE_EXPENSE = "expense";

	private static String TABLE_REPEAT = "repeat";

	/**
	 * Only stores references; no database work happens until upgrade().
	 */
	public From2(Context context, SQLiteDatabase db) {
		this.context = context;
		this.db = db;
	}

	public void upgrade() {
		Log.i(LOG_TAG, "Starting upgrade.");
		// Runs before migration because it drops the target tables; whatever those tables held is
		// discarded first.
		create();

		try {
			// The legacy database is looked up by name in the app's database directory, and
			// migration is attempted only when that file exists.
			String path = context.getDatabasePath("Expensoor_db").getPath();
			File dbFile = new File(path);
			Log
					.i("From2::upgrade - checking if Expensoor_db database file exists.");
			if (dbFile.exists()) {
				Log.i("From2::upgrade - file exists, migrating.");
				// If opening fails, the SQLiteException is caught below and migration is skipped,
				// but the currency seed further down still runs.
				dbOld = SQLiteDatabase.openDatabase(path, null,
						SQLiteDatabase.OPEN_READONLY);
				migrate();
				dbOld.close();
				Log.i("From2::upgrade - migrated.");
			}
		} catch (SQLiteException e) {
			Log.i("From2::upgrade - could not opend Expensoor_db.");
		}

		// Each entry is code, name and symbol, mapped to columns by index below. The first fifteen
		// entries, EUR through CHF, follow the same order as the legacy currency id switch in
		// migrateAccount().
		String[][] currencies = {
				new String[] { "EUR", "Euro", "€" },
				new String[] { "USD", "US dollar", "$" },
				new String[] { "GBP", "Pound sterling", "£" },
				new String[] { "JPY", "Japanese yen", "¥" },
				new String[] { "CNY", "Chinese yuan renminbi", "¥" },
				new String[] { "INR", "Indian rupee", "Rs" },
				new String[] { "CAD", "Canadian dollar", "$" },
				new String[] { "AUD", "Australian dollar", "$" },
				new String[] { "BRL", "Brasilian real", "R$" },
				new String[] { "PLN", "Polish złoty", "zł" },
				new String[] { "TRY", "Turkish lira", "TL" },
				new String[] { "RUB", "Russian ruble", "руб" },
				new String[] { "SEK", "Swedish krona", "kr" },
				new String[] { "HRK", "Croatian kuna", "kn" },
				new String[] { "CHF", "Swiss franc", "Fr" },
				new String[] { "BGN", "Bulgari lev", "BGN" },
				new String[] { "CZK", "Chech koruna", "Kč" },
				new String[] { "DKK", "Danish krone", "Dkr" },
				new String[] { "HUF", "Hungarian forint", "Ft" },
				new String[] { "LTL", "Lithuanian litas", "Lt" },
				new String[] { "LVL", "Latvian lats", "Ls" },
				new String[] { "RON", "New Romanian leu", "RON" },
				new String[] { "NOK", "Norwegian krone", "Nkr" },
				new String[] { "HKD", "Hong Kong dollar", "HK$" },
				new String[] { "IDR", "Indonesian rupiah", "Rp" },
				new String[] { "ILS", "Israeli sheqel", "₪" },
				new String[] { "KRW", "South Korean won", "₩" },
				new String[] { "MXN", "Mexican peso", "MXN" },
				new String[] { "MYR", "Malaysia ringgit", "RM" },
				new String[] { "NZD", "New Zealand dollar", "NZ$" },
				new String[] { "PHP", "Philippine peso", "₱" },
				new String[] { "SGD", "Singapore dollar", "S$" },
				new String[] { "THB", "Thai baht", "฿" },
				new String[] { "ZAR", "South African rand", "R" } };

		// All 34 currency inserts share one transaction. If any insert throws, the transaction is
		// ended without being marked successful.
		DbAdapter.beginTransaction(context);
		try {
			ContentValues cv = new ContentValues();
			for (String[] currency : currencies) {
				// One ContentValues object is reused for every row, so clearing it keeps keys from
				// leaking into the next insert.
				cv.clear();

				cv.put("code", currency[0]);
				cv.put("name", currency[1]);
				cv.put("symbol", currency[2]);
				// The same value is used as currency_rate for the account and as exchange_rate for
				// migrated expenses.
				cv.put("rate", 10000);
				cv.put("position", 2);
				db.insert(TABLE_CURRENCY, null, cv);
			}
			DbAdapter.setTransactionSuccessfull(context);
			Log.i(LOG_TAG, "Currencies inserted.");
		} catch (Exception e) {
			DbAdapter.endTransaction(context);
			Log.i(LOG_TAG, "Currencies could not be inserted.");
		}
	}

	/**
	 * The four steps are ordered: links come last because they look up expenses and tags that the
	 * earlier steps inserted. A failing step's exception is swallowed after ending its
	 * transaction.
	 */
	private void migrate() {
		try {
			DbAdapter.beginTransaction(context);
			migrateAccount();
			Log.i(LOG_TAG, "Account migrated.");
			DbAdapter.setTransactionSuccessfull(context);
		} catch (Exception e) {
			DbAdapter.endTransaction(context);
		}
		try {
			DbAdapter.beginTransaction(context);
			migrateExpense();
			Log.i(LOG_TAG, "Expenses migrated");
			DbAdapter.setTransactionSuccessfull(context);
		} catch (Exception e) {
			DbAdapter.endTransaction(context);
		}
		try {
			DbAdapter.beginTransaction(context);
			migrateTags();
			Log.i(LOG_TAG, "Tags migrated");
			DbAdapter.setTransactionSuccessfull(context);
		} catch (Exception e) {
			DbAdapter.endTransaction(context);
		}
		try {
			DbAdapter.beginTransaction(context);
			migrateTagToExpense();
			DbAdapter.setTransactionSuccessfull(context);
		} catch (Exception e) {
			DbAdapter.endTransaction(context);
		}
		// Sits outside the try, so it is logged even when the link step failed.
		Log.i(LOG_TAG, "Tags to Expense migrated");
	}

	/**
	 * Only the first legacy account row is used, and nothing is inserted when the legacy table is
	 * empty.
	 */
	private void migrateAccount() {
		Cursor c = dbOld.query("account", new String[] { "token", "last_sync",
				"pro", "email", "currency",
				"locale", "timezone" }, null, null, null, null, null);
		// Left at "NUL" when there is no legacy row.
		String currencyCode = "NUL";
		ContentValues v = new ContentValues();
		if (c.moveToFirst()) {
			// Any exception while reading preferences is swallowed; token and token_secret are
			// then simply absent from the inserted row.
			try {
				SharedPreferences pref = context.getSharedPreferences(
						"Expensoor_pref", 0);
				String token = pref.getString("Expensoor_pref_oauth_token", "");
				String secret = pref.getString(
						"Expensoor_pref_oauth_token_secret", "");

				// A missing preference yields 99, which falls to the default case; for example 99
				// gives "NUL" and 3 gives "JPY".
				Integer currencyID = pref
						.getInt("Expensoor_pref_currency_id", 99);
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
					// Id 15 means a custom choice whose code is stored as a separate preference
					// string.
					currencyCode = pref.getString("Expensoor_pref_currency",
							"NUL");
					break;
				default:
					currencyCode = "NUL";
				}

				Log.i("Expensoor_pref_currency_id", String.valueOf(currencyID));
				Log.i("Expensoor_pref_currency_code", currencyCode);

				// These placeholder values are replaced by the currency code put under the same
				// keys further down.
				v.put("currency_active", 33);
				v.put("currency_default", 33);

				v.put("token", token);
				v.put("token_secret", secret);
			} catch (Exception e) {
			}
			// last_sync, locale and timezone are overwritten by later put calls, so only pro and
			// email survive from the legacy row.
			v.put("last_sync", c.getInt(1));
			v.put("pro", c.getInt(2));
			v.put("email", c.getString(3));
			v.put("locale", c.getString(5));
			v.put("timezone", c.getString(6));

			v.put("active", 1);

			v.put("sync_type", 0);
			v.put("currency_active", currencyCode);
			v.put("currency_default", currencyCode);
			v.put("currency_rate", 10000);
			v.put("initial_sync", 1);
			v.put("last_sync", 0);
			v.put("locale", String.valueOf(Locale.getDefault()));
			v.put("timezone", TimeZone.getDefault().getID());
			v.put("timespan_from", 1000);
			v.put("timespan_to", 0);

			// defaults
			v.put("id", 1);
			v.put("pin", "");
			try {
				// If hashing throws, duc is left out of the row.
				v.put("duc", SHA1.hash("123456"));
			} catch (Exception e) {
			}
			// The explicit id 1 is the rel_account_id that migrateExpense() and migrateTags()
			// write, so migrated data belongs to this account.
			db.insert("account", null, v);
		}
		c.close();

		// Runs even when no row was inserted.
		Log.i("Migrated account before reseting : ", Account.getActive(context)
				.toString());
		Account.resetInstance();
		Log.i("Migrated account: ", Account.getActive(context).toString());
	}

	/**
	 * Legacy ids are not copied, so new rows get fresh autoincrement ids; links are later matched
	 * by uuid for this reason.
	 */
	private void migrateExpense() {
		Cursor c = dbOld.query("expense", new String[] { "uuid", "amount",
				"currency", "description", "date", "date_modified", "sync",
				"deleted" }, null, null, null, null, null);
		if (c.moveToFirst()) {
			ContentValues v = new ContentValues();
			do {
				v.clear();
				// Values are read by position in the projection above, so the projection order and
				// these indexes must change together.
				v.put("uuid", c.getString(0));
				v.put("amount", c.getInt(1));
				v.put("currency", c.getString(2));
				v.put("description", c.getString(3));
				v.put("date", c.getInt(4));
				v.put("date_modified", c.getInt(5));
				v.put("sync", c.getInt(6));
				v.put("deleted", c.getInt(7));

				// Fills columns absent from the legacy data with fixed values; iteration is left
				// unset.
				v.put("rel_account_id", 1);
				v.put("exchange_rate", 10000);

				v.put("date_created", 0);
				v.put("type", 0);
				v.put("repeat", "");

				db.insert(TABLE_EXPENSE, null, v);
			} while (c.moveToNext());
		} else {
			Log.i(LOG_TAG, "No Expenses found.");
		}
		c.close();
	}

	/**
	 * Copies every legacy tag the same way; ids are reassigned and rel_account_id points at
	 * account 1.
	 */
	private void migrateTags() {
		Cursor c = dbOld.query("tag", new String[] { "uuid", "name", "count",
				"sync", "date_modified", "deleted" }, null, null, null, null,
				null);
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
			Log.i(LOG_TAG, "No Tags found.");
		}
		c.close();
	}

	/**
	 * Each legacy link's two values are matched against the uuid column of the new expense and tag
	 * tables, then stored as the new ids.
	 */
	private void migrateTagToExpense() {
		Cursor c = dbOld.query("expense_to_tag", new String[] {
				"rel_expense_id", "rel_tag_id" }, null, null, null, null, null);
		if (c.moveToFirst()) {
			ContentValues v = new ContentValues();
			do {
				Cursor cExpense = db.query(TABLE_EXPENSE, new String[] { "id" },
						"uuid = ?", new String[] { c.getString(0) }, null,
						null, null, "1");
				Cursor cTag = db.query(TABLE_TAG, new String[] { "id" },
						"uuid = ?", new String[] { c.getString(1) }, null,
						null, null, "1");
				// A link is skipped silently when either side was not migrated. Because &&
				// short-circuits, cExpense is not advanced when the tag lookup misses, but both
				// cursors are still closed.
				if (cTag.moveToFirst() && cExpense.moveToFirst()) {
					v.clear();
					v.put("rel_expense_id", cExpense.getString(0));
					v.put("rel_tag_id", cTag.getString(0));

					db.insert(TABLE_TAG_TO_EXPENSE, null, v);
				}
				cExpense.close();
				cTag.close();

			} while (c.moveToNext());
		} else {
			Log.i(LOG_TAG, "No Tags to Expenses found.");
		}
		c.close();
	}

	/**
	 * IF EXISTS lets the drops succeed on a database missing any of these tables. The first
	 * failing statement aborts the rest and is only logged, and upgrade() continues.
	 */
	private void create() {
		Log.i(LOG_TAG, "create");
		try {
			// drop
			db.execSQL("DROP TABLE IF EXISTS account");
			db.execSQL("DROP TABLE IF EXISTS budget");
			db.execSQL("DROP TABLE IF EXISTS currency");
			db.execSQL("DROP TABLE IF EXISTS expense");
			db.execSQL("DROP TABLE IF EXISTS repeat");
			db.execSQL("DROP TABLE IF EXISTS tag");
			db.execSQL("DROP TABLE IF EXISTS tag_to_budget");
			db.execSQL("DROP TABLE IF EXISTS tag_to_expense");
			db.execSQL("DROP TABLE IF EXISTS tag_to_repeat");

			Log.d("database", "successfully dropped database tables");

			// create
			Log.d("database", "now starting to create new ones");
			db.execSQL(getQuery(TABLE_ACCOUNT));
			db.execSQL(getQuery(TABLE_BUDGET));
			db.execSQL(getQuery(TABLE_CURRENCY));
			db.execSQL(getQuery(TABLE_EXPENSE));
			db.execSQL(getQuery(TABLE_REPEAT));
			db.execSQL(getQuery(TABLE_TAG));
			db.execSQL(getQuery(TABLE_TAG_TO_BUDGET));
			db.execSQL(getQuery(TABLE_TAG_TO_EXPENSE));
			db.execSQL(getQuery(TABLE_TAG_TO_REPEAT));

			Log.d("database", "successfully created bew database tables");
		} catch (Exception e) {
			Log.e(LOG_TAG, "Table could not be created");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the column list for a table name as name/type pairs, each list starting with the
	 * autoincrement id, and passes it to Table.queryBuilder; a name without a branch leaves struct
	 * null.
	 */
	private String getQuery(String table) {
		String[][] struct = null;

		if (table.equals(TABLE_ACCOUNT)) {
			struct = new String[][] { { "id", SQL_INT_AUTOINCR },
					{ "active", SQL_INT }, { "token", SQL_STRING },
					{ "token_secret", SQL_STRING }, { "last_sync", SQL_INT },
					{ "pro", SQL_INT }, { "email", SQL_STRING },
					{ "currency_default", SQL_STRING },
					{ "currency_active", SQL_STRING },
					{ "sync_type", SQL_INT }, { "currency_rate", SQL_INT },
					{ "locale", SQL_STRING }, { "timezone", SQL_STRING },
					{ "initial_sync", SQL_INT }, { "duc", SQL_STRING },
					{ "pin", SQL_STRING }, { "timespan_from", SQL_INT },
					{ "timespan_to", SQL_INT } };
		} else if (table.equals(TABLE_BUDGET)) {
			struct = new String[][] { { "id", SQL_INT_AUTOINCR },
					{ "uuid", SQL_STRING }, { "rel_account_id", SQL_INT },
					{ "rel_parent_id", SQL_INT }, { "name", SQL_STRING },
					{ "amount_limit", SQL_INT }, { "bamount", SQL_INT },
					{ "start_date", SQL_INT }, { "next_date", SQL_INT },
					{ "date_created", SQL_INT }, { "date_modified", SQL_INT },
					{ "tags", SQL_INT }, { "status", SQL_INT },
					{ "deleted", SQL_INT }, { "synced", SQL_INT },
					{ "type", SQL_INT } };
		} else if (table.equals(TABLE_CURRENCY)) {
			struct = new String[][] { { "id", SQL_INT_AUTOINCR },
					{ "code", SQL_STRING }, { "name", SQL_STRING },
					{ "symbol", SQL_STRING }, { "rate", SQL_INT },
					{ "position", SQL_INT } };
		} else if (table.equals(TABLE_EXPENSE)) {
			// Column names here must match the keys used by migrateExpense(); any column it does
			// not set, such as iteration, stays null.
			struct = new String[][] { { "id", SQL_INT_AUTOINCR },
					{ "uuid", SQL_STRING }, { "rel_account_id", SQL_INT },
					{ "amount", SQL_INT }, { "currency", SQL_STRING },
					{ "exchange_rate", SQL_INT }, { "description", SQL_STRING },
					{ "date", SQL_INT }, { "date_created", SQL_INT },
					{ "date_modified", SQL_INT }, { "sync", SQL_INT },
					{ "deleted", SQL_INT }, { "type", SQL_INT },
					{ "repeat", SQL_STRING }, { "iteration", SQL_INT } };

		} else if (table.equals(TABLE_REPEAT)) {
			struct = new String[][] { { "id", SQL_INT_AUTOINCR },
					{ "uuid", SQL_STRING }, { "rel_account_id", SQL_INT },
					{ "amount", SQL_INT }, { "currency", SQL_STRING },
					{ "exchange_rate", SQL_INT }, { "description", SQL_STRING },
					{ "date_created", SQL_INT }, { "date_modified", SQL_INT },
					{ "start_date", SQL_INT }, { "end_date", SQL_INT },
					{ "next_date", SQL_INT }, { "sync", SQL_INT },
					{ "deleted", SQL_INT }, { "type", SQL_INT },
					{ "repeat", SQL_INT }, { "iteration", SQL_INT } };

		} else if (table.equals(TABLE_TAG)) {
			struct = new String[][] { { "id", SQL_INT_AUTOINCR },
					{ "uuid", SQL_STRING }, { "rel_account_id", SQL_INT },
					{ "name", SQL_STRING }, { "count", SQL_INT },
					{ "sync", SQL_INT }, { "date_created", SQL_INT },
					{ "date_modified", SQL_INT }, { "deleted", SQL_INT },
					{ "type", SQL_INT } };
		} else if (table.equals(TABLE_TAG_TO_BUDGET)) {
			struct = new String[][] { { "id", SQL_INT_AUTOINCR },
					{ "rel_budget_id", SQL_INT }, { "rel_tag_id", SQL_INT } };
		} else if (table.equals(TABLE_TAG_TO_EXPENSE)) {
			struct = new String[][] { { "id", SQL_INT_AUTOINCR },
					{ "rel_expense_id", SQL_INT }, { "rel_tag_id", SQL_INT } };
		} else if (table.equals(TABLE_TAG_TO_REPEAT)) {
			struct = new String[][] { { "id", SQL_INT_AUTOINCR },
					{ "rel_repeat_id", SQL_INT }, { "rel_tag_id", SQL_INT } };
		}

		return Table.queryBuilder(struct, table);
	}
}
