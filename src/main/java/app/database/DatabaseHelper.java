/*
 * Opens the app's SQLite database and moves it to the current schema, using Android's
 * SQLiteOpenHelper with the name and version read from resources. Creating and upgrading both go
 * through one static routine. It starts at the stored version and falls through every later step,
 * so a new install builds the first schema and then applies each later change in order. A static
 * shared instance is created on first request and cleared when the database file is deleted. The
 * helper can also run arbitrary SQL and return the result cursor together with a one-row status
 * cursor.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import logging.AppLog;
import logging.Logger;
import app.util2.Helpers;

import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Because it extends SQLiteOpenHelper, the framework calls onCreate or onUpgrade the first time a
 * readable or writable database is opened, not when the helper is constructed.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the helper built by the first getInstance call until deleteDatabase sets it back to
     * null.
     */
    public static DatabaseHelper instance = null;
    /**
     * Kept so the same database name resource can be read again when the file is deleted.
     */
    public final Context context;

    public DatabaseHelper(Context context) {
        // Raising the db_version integer resource makes the next open call onUpgrade with the
        // stored version. The db_name string must match the name used in deleteDatabase.
        super(context, context.getResources().getString(R.string.db_name), null, context.getResources().getInteger(R.integer.db_version));
        this.context = context;
    }

    public static DatabaseHelper getInstance(Context context) {
        // Only the first caller's context is used. Later contexts are ignored while an instance
        // exists.
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Runs every upgrade script from the given version onwards; the cases fall through on purpose.
     */
    public static void runUpgradeScripts(SQLiteDatabase db, int oldVersion) {
        // The stored version picks the first script to run, and every later case falls through.
        // For example, oldVersion 4 enters at case 4 (script 5), runs through case 10, breaks, and
        // then runs script 12. Version 11 runs only script 12. Any other value, such as 12 or a
        // negative number, hits default and returns without changes.
        switch (oldVersion) {
            case 0:
                Logger logger1 = AppLog.logger;
                logger1.info("Starting upgrade script 1", new Object[0]);
                // Case 0 builds the full first schema, either from onCreate or for a stored
                // version of 0. No transaction wraps these statements, so a failure partway leaves
                // the earlier tables in place.
                db.execSQL("CREATE TABLE repeats (_id INTEGER PRIMARY KEY,start TEXT,end TEXT,template_start TEXT,template_end TEXT,frequency TEXT,interval INTEGER,count INTEGER,byday TEXT,bymonthday TEXT,bysetpos TEXT,iteration INTEGER,template INTEGER,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )");
                db.execSQL("CREATE TABLE locations (_id INTEGER PRIMARY KEY,venueId TEXT,name TEXT,address TEXT,city TEXT,latitude TEXT,longitude TEXT,incomesCount INTEGER,incomesSum TEXT,expensesCount INTEGER,expensesSum TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )");
                db.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY,name TEXT,type TEXT,count INTEGER,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )");
                // Unlike most tables here, currencies has a TEXT primary key.
                db.execSQL("CREATE TABLE currencies (_id TEXT PRIMARY KEY,name TEXT,symbol TEXT,precision INTEGER,rate TEXT,entityId TEXT )");
                db.execSQL("CREATE TABLE accounts (_id INTEGER PRIMARY KEY,balance TEXT,dateCreated TEXT,fixed INTEGER,includeAccount INTEGER,included INTEGER,initialBalance TEXT,median TEXT,name TEXT,orderweight INTEGER,positionStrenght INTEGER,rate TEXT,mainRate TEXT,status TEXT,currencyID TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )");
                db.execSQL("CREATE TABLE tags (_id INTEGER PRIMARY KEY,name TEXT,type TEXT,count INTEGER,categoryID TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT,FOREIGN KEY(categoryID) REFERENCES categories (_id) )");
                db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY,amount TEXT,completed INTEGER,date TEXT,entryDescription TEXT,fixed INTEGER,objectType TEXT,rate TEXT,mainRate TEXT,iteration INTEGER,isRepeatTemplate INTEGER,accountID TEXT,categoryID TEXT,currencyID TEXT,locationID TEXT,repeatID TEXT,transactionEntryPair TEXT,modifiers TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT,FOREIGN KEY(accountID) REFERENCES accounts (_id),FOREIGN KEY(categoryID) REFERENCES categories (_id) )");
                // Names such as limit, from, to and order are quoted because they are SQL
                // keywords.
                db.execSQL("CREATE TABLE budgets (_id INTEGER PRIMARY KEY,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT,parent TEXT,name TEXT,'limit' TEXT,plannedLimit TEXT,amount TEXT,plannedAmount TEXT,currencyCode TEXT,currencyRate TEXT,mainRate TEXT,currencyFixed INTEGER,'from' TEXT,'to' TEXT,rollover INTEGER,rolloverOverride INTEGER,rolloverAmount TEXT,plannedRolloverAmount TEXT,recurrenceFrequency TEXT,recurrenceInterval INTEGER,recurrenceStart TEXT,recurrenceEnd TEXT,recurrenceByDay TEXT,recurrenceByMonthDay TEXT,recurrenceBySetPos TEXT,recurrenceIteration INTEGER,status TEXT,type TEXT,percent TEXT,delta TEXT,'order' INTEGER,categoriesTagsFilter TEXT,accountsFilter TEXT,problem TEXT,edit_scope TEXT)");
                // The join tables use composite primary keys, so each pair of ids can appear only
                // once.
                db.execSQL("CREATE TABLE budgetTags (_id INTEGER,tagID INTEGER,PRIMARY KEY(_id, tagID))");
                db.execSQL("CREATE TABLE budgetCategories (_id INTEGER,categoryID INTEGER,PRIMARY KEY(_id, categoryID))");
                db.execSQL("CREATE TABLE budgetAccounts (_id INTEGER,accountID INTEGER,PRIMARY KEY(_id, accountID))");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY,entryID TEXT,period TEXT,number INTEGER,at TEXT )");
                db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY,path TEXT,status TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )");
                db.execSQL("CREATE TABLE entryTags (_id INTEGER,tagID INTEGER,PRIMARY KEY(_id, tagID) )");
                db.execSQL("CREATE TABLE entryImages (_id INTEGER,imageId TEXT,PRIMARY KEY(_id, imageId))");
                db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY,rawData TEXT,settings TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )");
                // Rows are keyed by the resource and params pair, so there is at most one date per
                // pair.
                db.execSQL("CREATE TABLE telbeliaModified (resource TEXT,params TEXT,date TEXT, PRIMARY KEY(resource,params) )");
                db.execSQL("CREATE TABLE notifications (_id INTEGER PRIMARY KEY,type TEXT,action TEXT,text TEXT,date TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT)");
                db.execSQL("CREATE TABLE settings (_id TEXT PRIMARY KEY,value TEXT,syncState TEXT,dateModified TEXT,entityId TEXT)");
                Logger logger = AppLog.logger;
                logger.info("Upgrade successful.");
            case 1:
                Logger logger2 = AppLog.logger;
                logger2.info("Starting upgrade script 2", new Object[0]);
                // The cursor is opened before the transaction, and rows of the same table are
                // updated by _id while it is read.
                Cursor currenciesCursor = db.query("currencies", null, null, null, null, null, null);
                try {
                    db.beginTransaction();
                    try {
                        while (currenciesCursor.moveToNext()) {
                            // compareTo ignores scale, so "0.00" counts as zero where equals would
                            // not. A null or non-numeric rate throws, and that row is logged and
                            // skipped.
                            boolean shouldUpdate;
                            try {
                                shouldUpdate = new BigDecimal(currenciesCursor.getString(currenciesCursor.getColumnIndex("rate"))).compareTo(BigDecimal.ZERO) == 0;
                            } catch (Exception rateEx) {
                                AppLog.logger.error(rateEx, "Could not update currencies.", new Object[0]);
                                continue;
                            }
                            if (shouldUpdate) {
                                ContentValues values = new ContentValues();
                                values.put("rate", "1");
                                db.update("currencies", values, "_id = ?", new String[]{currenciesCursor.getString(currenciesCursor.getColumnIndex("_id"))});
                            }
                        }
                        // This is reached only if the whole loop finishes. If an exception escapes
                        // the loop, endTransaction runs without the success mark and rolls back
                        // every rate already changed here. The step still logs success afterwards.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        AppLog.logger.error(e, "Could not update currencies.", new Object[0]);
                    }
                    db.endTransaction();
                } finally {
                    // The cursor is closed in finally, so it is released even if ending the
                    // transaction throws.
                    currenciesCursor.close();
                }
                Logger logger3 = AppLog.logger;
                logger3.info("Upgrade successful.", new Object[0]);
            case 2:
                Logger logger4 = AppLog.logger;
                logger4.info("Starting upgrade script 3", new Object[0]);
                // Two transactions are opened. The pair at 115–116 ends the inner one, and the
                // pair at 160–161 ends the outer one. Nothing from this step commits until the
                // outer transaction ends, so the new columns, the normalizing and the indexes
                // commit together.
                db.beginTransaction();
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
                // These calls run after the ALTER statements, so the Normalized columns already
                // exist. Each call passes a table and the source column whose Normalized
                // counterpart was just added.
                Helpers.normalizeColumn(db, "categories", "name");
                Helpers.normalizeColumn(db, "tags", "name");
                Helpers.normalizeColumn(db, "accounts", "name");
                Helpers.normalizeColumn(db, "locations", "name");
                Helpers.normalizeColumn(db, "entries", "entryDescription");
                Helpers.normalizeColumn(db, "currencies", "name");
                Helpers.normalizeColumn(db, "currencies", "symbol");
                // Index names combine the column and the table, so each name is unique across the
                // schema. Running this step again would fail on the names that already exist.
                db.execSQL("CREATE INDEX syncStateBudgets ON budgets(syncState)");
                db.execSQL("CREATE INDEX entityIdBudgets ON budgets(entityId)");
                db.execSQL("CREATE INDEX parentBudgets ON budgets(parent)");
                // from and to are back-quoted here for the same reason they were quoted in the
                // CREATE TABLE statement.
                db.execSQL("CREATE INDEX fromBudgets ON budgets(`from`)");
                db.execSQL("CREATE INDEX toBudgets ON budgets(`to`)");
                db.execSQL("CREATE INDEX fromToBudgets ON budgets(`from`, `to`)");
                db.execSQL("CREATE INDEX syncStateCategories ON categories(syncState)");
                db.execSQL("CREATE INDEX entityIdCategories ON categories(entityId)");
                db.execSQL("CREATE INDEX entityIdCurrencies ON currencies(entityId)");
                db.execSQL("CREATE INDEX dateEntries ON entries(date)");
                db.execSQL("CREATE INDEX accountIDEntries ON entries(accountID)");
                db.execSQL("CREATE INDEX categoryIDEntries ON entries(categoryID)");
                db.execSQL("CREATE INDEX locationIDEntries ON entries(locationID)");
                db.execSQL("CREATE INDEX repeatIDEntries ON entries(repeatID)");
                db.execSQL("CREATE INDEX transactionEntryPairEntries ON entries(transactionEntryPair)");
                db.execSQL("CREATE INDEX syncStateEntries ON entries(syncState)");
                db.execSQL("CREATE INDEX entityIdEntries ON entries(entityId)");
                db.execSQL("CREATE INDEX syncStateImages ON images(syncState)");
                db.execSQL("CREATE INDEX entityIdImages ON images(entityId)");
                db.execSQL("CREATE INDEX syncStateLocations ON locations(syncState)");
                db.execSQL("CREATE INDEX entityIdLocations ON locations(entityId)");
                db.execSQL("CREATE INDEX syncStateNotifications ON notifications(syncState)");
                db.execSQL("CREATE INDEX entityIdNotifications ON notifications(entityId)");
                db.execSQL("CREATE INDEX deletedNotifications ON notifications(deleted)");
                db.execSQL("CREATE INDEX entryIDReminders ON reminders(entryID)");
                db.execSQL("CREATE INDEX entityIdRepeats ON repeats(entityId)");
                db.execSQL("CREATE INDEX syncStateSettings ON settings(syncState)");
                db.execSQL("CREATE INDEX entityIdSettings ON settings(entityId)");
                db.execSQL("CREATE INDEX syncStateTags ON tags(syncState)");
                db.execSQL("CREATE INDEX entityIdTags ON tags(entityId)");
                db.execSQL("CREATE INDEX categoryIDTags ON tags(categoryID)");
                db.execSQL("CREATE INDEX idBudgetAccounts ON budgetAccounts(_id)");
                db.execSQL("CREATE INDEX idBudgetCategories ON budgetCategories(_id)");
                db.execSQL("CREATE INDEX idBudgetTags ON budgetTags(_id)");
                db.execSQL("CREATE INDEX idEntryImages ON entryImages(_id)");
                db.execSQL("CREATE INDEX idEntryTags ON entryTags(_id)");
                // This ends the outer transaction opened at 106 and commits the whole step.
                db.setTransactionSuccessful();
                db.endTransaction();
                Logger logger5 = AppLog.logger;
                logger5.info("Upgrade successful.");
            case 3:
                Logger logger6 = AppLog.logger;
                logger6.info("Starting upgrade script 4", new Object[0]);
                // The variable is used only for the query and the error message. The update below
                // names the table directly.
                String tableName = "locations";
                Cursor locationsCursor = db.query(tableName, null, null, null, null, null, null);
                try {
                    db.beginTransaction();
                    try {
                        while (locationsCursor.moveToNext()) {
                            String entityId = locationsCursor.getString(locationsCursor.getColumnIndex("entityId"));
                            try {
                                // If entityId parses as a UUID, it is cleared to null. If it does
                                // not parse, or is null, fromString throws, the empty catch skips
                                // the row, and the value is kept.
                                UUID.fromString(entityId);
                                ContentValues values2 = new ContentValues();
                                values2.putNull("entityId");
                                db.update("locations", values2, "_id = ?", new String[]{locationsCursor.getString(locationsCursor.getColumnIndex("_id"))});
                            } catch (Exception ignored) {
                            }
                        }
                        // Rows that fail only the UUID check do not stop the loop. Only exceptions
                        // outside that inner try reach the outer catch and roll the step back.
                        db.setTransactionSuccessful();
                    } catch (Exception e2) {
                        AppLog.logger.error(e2, "Could not update %s.", tableName);
                    }
                    db.endTransaction();
                } finally {
                    locationsCursor.close();
                }
                Logger logger7 = AppLog.logger;
                logger7.info("Upgrade successful.", new Object[0]);
            case 4:
                Logger logger8 = AppLog.logger;
                logger8.info("Starting upgrade script 5", new Object[0]);
                // Scripts 5 to 11 only add nullable columns. Existing rows read these columns as
                // null, and none of these steps backfills them.
                db.execSQL("ALTER TABLE accounts ADD COLUMN accountLimit TEXT");
                db.execSQL("ALTER TABLE accounts ADD COLUMN connectionID TEXT");
                db.execSQL("ALTER TABLE accounts ADD COLUMN connectionName TEXT");
                db.execSQL("ALTER TABLE accounts ADD COLUMN connectionStatus TEXT");
                Logger logger9 = AppLog.logger;
                logger9.info("Upgrade successful.");
            case 5:
                Logger logger10 = AppLog.logger;
                logger10.info("Starting upgrade script 6", new Object[0]);
                db.execSQL("ALTER TABLE entries ADD COLUMN pending INTEGER");
                Logger logger11 = AppLog.logger;
                logger11.info("Upgrade successful.");
            case 6:
                Logger logger12 = AppLog.logger;
                logger12.info("Starting upgrade script 7", new Object[0]);
                db.execSQL("ALTER TABLE images ADD COLUMN type TEXT");
                Logger logger13 = AppLog.logger;
                logger13.info("Upgrade successful.");
            case 7:
                Logger logger14 = AppLog.logger;
                logger14.info("Starting upgrade script 8", new Object[0]);
                db.execSQL("ALTER TABLE images ADD COLUMN filename TEXT");
                Logger logger15 = AppLog.logger;
                logger15.info("Upgrade successful.");
            case 8:
                Logger logger16 = AppLog.logger;
                logger16.info("Starting upgrade script 9", new Object[0]);
                db.execSQL("ALTER TABLE entries ADD COLUMN reviewEntryId TEXT");
                db.execSQL("ALTER TABLE entries ADD COLUMN reviewEntryType TEXT");
                Logger logger17 = AppLog.logger;
                logger17.info("Upgrade successful.");
            case 9:
                Logger logger18 = AppLog.logger;
                logger18.info("Starting upgrade script 10", new Object[0]);
                db.execSQL("ALTER TABLE entries ADD COLUMN parentId TEXT");
                db.execSQL("ALTER TABLE entries ADD COLUMN childrenIds TEXT");
                Logger logger19 = AppLog.logger;
                logger19.info("Upgrade successful.");
            case 10:
                Logger logger20 = AppLog.logger;
                logger20.info("Starting upgrade script 11", new Object[0]);
                // Script 11 adds connectionLogo, so when the chain reaches script 12 through this
                // path, the column check there finds it and adds nothing.
                db.execSQL("ALTER TABLE entries ADD COLUMN created TEXT");
                db.execSQL("ALTER TABLE accounts ADD COLUMN connectionLogo TEXT");
                Logger logger21 = AppLog.logger;
                logger21.info("Upgrade successful.");
                // This break leaves the fall-through chain, so every path that entered at case 0
                // to 10 goes on to script 12.
                break;
            // A database already at version 11 skips every earlier script and runs only script 12.
            case 11:
                break;
            default:
                return;
        }
        Logger logger24 = AppLog.logger;
        logger24.info("Starting upgrade script 12", new Object[0]);
        // LIMIT 0,1 reads at most one row, which is enough to get the column names of accounts.
        // getColumnIndex returns -1 when connectionLogo is missing, so the column is added only
        // when absent. This lets script 12 run safely after script 11 has already added it.
        Cursor accountsCursor2 = db.rawQuery("SELECT * FROM accounts LIMIT 0,1", null);
        int logoIndex = accountsCursor2.getColumnIndex("connectionLogo");
        accountsCursor2.close();
        if (logoIndex == -1) {
            db.execSQL("ALTER TABLE accounts ADD COLUMN connectionLogo TEXT");
        }
        Logger logger25 = AppLog.logger;
        logger25.info("Upgrade successful.");
    }

    /**
     * Executes a raw query; index 0 holds the result cursor (if any rows), index 1 a status message cursor.
     */
    public final ArrayList runQuery(String query) {
        // Getting the writable database may itself trigger onCreate or onUpgrade if the database
        // has not been opened yet.
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList data = new ArrayList(2);
        // Callers read the status text from the column named mesage, spelled as it stands.
        String[] columns = new String[]{"mesage"};
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        // add null values for cursors later
        data.add(null);
        data.add(null);
        try {
            Cursor firstCursor = db.rawQuery(query, null);
            // The Success row is added right after rawQuery returns, before the row count is
            // checked.
            matrixCursor.addRow(new Object[]{"Success"});
            data.set(1, matrixCursor);
            // The result cursor is kept only when it has at least one row, and it is moved to the
            // first row. The caller then owns it and must close it. An empty cursor is closed here
            // and slot 0 stays null.
            if (firstCursor != null && firstCursor.getCount() > 0) {
                data.set(0, firstCursor);
                firstCursor.moveToFirst();
            } else if (firstCursor != null) {
                firstCursor.close();
            }
            return data;
        } catch (SQLException sqlEx) {
            // Concatenating with an empty string turns a null message into the text "null", so the
            // status cursor always gets a non-null value.
            Log.d("printing exception", "" + sqlEx.getMessage());
            matrixCursor.addRow(new Object[]{"" + sqlEx.getMessage()});
            data.set(1, matrixCursor);
            return data;
        } catch (Exception ex) {
            Log.d("printing exception", "" + ex.getMessage());
            matrixCursor.addRow(new Object[]{"" + ex.getMessage()});
            data.set(1, matrixCursor);
            return data;
        }
    }

    public final void deleteDatabase() {
        // The helper is closed before the file is removed. Clearing instance afterwards makes the
        // next getInstance build a fresh helper, whose first open recreates the schema through
        // onCreate.
        this.close();
        context.deleteDatabase(context.getResources().getString(R.string.db_name));
        instance = null;
        AppLog.logger.info("Database deleted.", new Object[0]);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Starting at 0 runs every script through case 10 and then script 12, so a new database
        // ends with the same schema as an upgraded one.
        DatabaseHelper.runUpgradeScripts(db, 0);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is not used. The chain always runs from oldVersion to the last script,
        // whatever version is requested.
        DatabaseHelper.runUpgradeScripts(db, oldVersion);
    }
}
