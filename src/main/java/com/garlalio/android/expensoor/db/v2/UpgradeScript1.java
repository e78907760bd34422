/*
 * Builds the full starting schema. apply runs one CREATE TABLE statement for each of the nineteen
 * constants on the database it is given, and it opens no transaction of its own. Most entity
 * tables end with the same syncState, dateModified, deleted, entityId, extra and error columns,
 * which later upgrade scripts index. The link tables pair an owner _id with one related id under a
 * composite key. None of the statements uses IF NOT EXISTS, so apply only succeeds on a database
 * that has none of these tables yet.
 */
package com.garlalio.android.expensoor.db.v2;

import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.UpgradeScript;

public class UpgradeScript1 extends UpgradeScript {
    /**
     * repeats holds a recurrence rule in frequency, interval, count, byday, bymonthday and
     * bysetpos, next to the template_start, template_end and template columns.
     */
    private static final String SQL_CREATE_TABLE_REPEATS = "CREATE TABLE repeats (_id INTEGER PRIMARY KEY,start TEXT,end TEXT,template_start TEXT,template_end TEXT,frequency TEXT,interval INTEGER,count INTEGER,byday TEXT,bymonthday TEXT,bysetpos TEXT,iteration INTEGER,template INTEGER,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )";
    private static final String SQL_CREATE_TABLE_LOCATIONS = "CREATE TABLE locations (_id INTEGER PRIMARY KEY,venueId TEXT,name TEXT,address TEXT,city TEXT,latitude TEXT,longitude TEXT,incomesCount INTEGER,incomesSum TEXT,expensesCount INTEGER,expensesSum TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )";
    private static final String SQL_CREATE_TABLE_CATEGORIES = "CREATE TABLE categories (_id INTEGER PRIMARY KEY,name TEXT,type TEXT,count INTEGER,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )";
    /**
     * tags.categoryID declares a foreign key to categories._id, but SQLite only enforces it when
     * foreign key checks are switched on for the connection.
     */
    private static final String SQL_CREATE_TABLE_TAGS = "CREATE TABLE tags (_id INTEGER PRIMARY KEY,name TEXT,type TEXT,count INTEGER,categoryID TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT,FOREIGN KEY(categoryID) REFERENCES categories (_id) )";
    /**
     * currencies is keyed by a TEXT _id rather than an integer. Its rate, like every amount and
     * rate column here, is TEXT, and UpgradeScript2 later parses it with BigDecimal.
     */
    private static final String SQL_CREATE_TABLE_CURRENCIES = "CREATE TABLE currencies (_id TEXT PRIMARY KEY,name TEXT,symbol TEXT,precision INTEGER,rate TEXT,entityId TEXT )";
    private static final String SQL_CREATE_TABLE_ACCOUNTS = "CREATE TABLE accounts (_id INTEGER PRIMARY KEY,balance TEXT,dateCreated TEXT,fixed INTEGER,includeAccount INTEGER,included INTEGER,initialBalance TEXT,median TEXT,name TEXT,orderweight INTEGER,positionStrenght INTEGER,rate TEXT,mainRate TEXT,status TEXT,currencyID TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )";
    private static final String SQL_CREATE_TABLE_ENTRIES = "CREATE TABLE entries (_id INTEGER PRIMARY KEY,amount TEXT,completed INTEGER,date TEXT,entryDescription TEXT,fixed INTEGER,objectType TEXT,rate TEXT,mainRate TEXT,iteration INTEGER,isRepeatTemplate INTEGER,accountID TEXT,categoryID TEXT,currencyID TEXT,locationID TEXT,repeatID TEXT,transactionEntryPair TEXT,modifiers TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT,FOREIGN KEY(accountID) REFERENCES accounts (_id),FOREIGN KEY(categoryID) REFERENCES categories (_id) )";
    /**
     * limit, from, to and order are SQL keywords, so they are quoted here as identifiers. Any
     * index or query on them must quote them too, as UpgradeScript3 does with backticks for from
     * and to.
     */
    private static final String SQL_CREATE_TABLE_BUDGETS = "CREATE TABLE budgets (_id INTEGER PRIMARY KEY,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT,parent TEXT,name TEXT,'limit' TEXT,plannedLimit TEXT,amount TEXT,plannedAmount TEXT,currencyCode TEXT,currencyRate TEXT,mainRate TEXT,currencyFixed INTEGER,'from' TEXT,'to' TEXT,rollover INTEGER,rolloverOverride INTEGER,rolloverAmount TEXT,plannedRolloverAmount TEXT,recurrenceFrequency TEXT,recurrenceInterval INTEGER,recurrenceStart TEXT,recurrenceEnd TEXT,recurrenceByDay TEXT,recurrenceByMonthDay TEXT,recurrenceBySetPos TEXT,recurrenceIteration INTEGER,status TEXT,type TEXT,percent TEXT,delta TEXT,'order' INTEGER,categoriesTagsFilter TEXT,accountsFilter TEXT,problem TEXT,edit_scope TEXT)";
    /**
     * Each link table's composite primary key rejects a second row with the same pair, so a budget
     * can list a given tag only once. budgetCategories, budgetAccounts, entryTags and entryImages
     * follow the same rule.
     */
    private static final String SQL_CREATE_TABLE_BUDGET_TAGS = "CREATE TABLE budgetTags (_id INTEGER,tagID INTEGER,PRIMARY KEY(_id, tagID))";
    private static final String SQL_CREATE_TABLE_BUDGET_CATEGORIES = "CREATE TABLE budgetCategories (_id INTEGER,categoryID INTEGER,PRIMARY KEY(_id, categoryID))";
    private static final String SQL_CREATE_TABLE_BUDGET_ACCOUNTS = "CREATE TABLE budgetAccounts (_id INTEGER,accountID INTEGER,PRIMARY KEY(_id, accountID))";
    private static final String SQL_CREATE_TABLE_REMINDERS = "CREATE TABLE reminders (_id INTEGER PRIMARY KEY,entryID TEXT,period TEXT,number INTEGER,at TEXT )";
    private static final String SQL_CREATE_TABLE_IMAGES = "CREATE TABLE images (_id INTEGER PRIMARY KEY,path TEXT,status TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )";
    private static final String SQL_CREATE_TABLE_ENTRY_TAGS = "CREATE TABLE entryTags (_id INTEGER,tagID INTEGER,PRIMARY KEY(_id, tagID) )";
    private static final String SQL_CREATE_TABLE_ENTRY_IMAGES = "CREATE TABLE entryImages (_id INTEGER,imageId TEXT,PRIMARY KEY(_id, imageId))";
    /**
     * settings is keyed by a TEXT _id, one row per setting, and unlike most synced tables it has
     * no deleted, extra or error column.
     */
    private static final String SQL_CREATE_TABLE_SETTINGS = "CREATE TABLE settings (_id TEXT PRIMARY KEY,value TEXT,syncState TEXT,dateModified TEXT,entityId TEXT)";
    private static final String SQL_CREATE_TABLE_USER = "CREATE TABLE user (_id INTEGER PRIMARY KEY,rawData TEXT,settings TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT )";
    /**
     * telbeliaModified has no _id column: a row is identified by its (resource, params) pair, so a
     * second insert for a pair already present fails on the primary key.
     */
    private static final String SQL_CREATE_TABLE_TELBELIA_MODIFIED = "CREATE TABLE telbeliaModified (resource TEXT,params TEXT,date TEXT, PRIMARY KEY(resource,params) )";
    private static final String SQL_CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE notifications (_id INTEGER PRIMARY KEY,type TEXT,action TEXT,text TEXT,date TEXT,syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error TEXT)";

    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_REPEATS);
        db.execSQL(SQL_CREATE_TABLE_LOCATIONS);
        // categories, currencies and accounts are created before tags and entries, the tables
        // whose columns name them.
        db.execSQL(SQL_CREATE_TABLE_CATEGORIES);
        db.execSQL(SQL_CREATE_TABLE_CURRENCIES);
        db.execSQL(SQL_CREATE_TABLE_ACCOUNTS);
        db.execSQL(SQL_CREATE_TABLE_TAGS);
        db.execSQL(SQL_CREATE_TABLE_ENTRIES);
        db.execSQL(SQL_CREATE_TABLE_BUDGETS);
        db.execSQL(SQL_CREATE_TABLE_BUDGET_TAGS);
        db.execSQL(SQL_CREATE_TABLE_BUDGET_CATEGORIES);
        db.execSQL(SQL_CREATE_TABLE_BUDGET_ACCOUNTS);
        db.execSQL(SQL_CREATE_TABLE_REMINDERS);
        db.execSQL(SQL_CREATE_TABLE_IMAGES);
        db.execSQL(SQL_CREATE_TABLE_ENTRY_TAGS);
        db.execSQL(SQL_CREATE_TABLE_ENTRY_IMAGES);
        db.execSQL(SQL_CREATE_TABLE_USER);
        db.execSQL(SQL_CREATE_TABLE_TELBELIA_MODIFIED);
        db.execSQL(SQL_CREATE_TABLE_NOTIFICATIONS);
        db.execSQL(SQL_CREATE_TABLE_SETTINGS);
    }
}
