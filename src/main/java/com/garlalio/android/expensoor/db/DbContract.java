/*
 * Holds the table and column names of the app's SQLite data and builds content Uris for the tables
 * under one provider authority. Each nested class groups a TABLE_NAME, its CN_ column names and
 * one or more Uri constants, each formed by appending one path segment to a private base Uri. Most
 * table classes inherit shared bookkeeping columns from MainEntityFields, so a name such as
 * EntriesTable.CN_ENTITY_DELETED resolves through inheritance. Column strings such as name, type,
 * count and status repeat across tables, so a column constant identifies a field only together
 * with its table.
 */
package com.garlalio.android.expensoor.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Defines table and column names for the app database.
 */
public final class DbContract {

    /**
     * Every Uri built here carries this authority, so ContentResolver calls made with them go to
     * whichever provider is registered under this same string.
     */
    public static final String CONTENT_AUTHORITY = "com.garlalio.android.expensoor.provider";
    /**
     * Has the same value as CategoriesTable.CN_COUNT, TagsTable.CN_COUNT and
     * RepeatsTable.CN_COUNT. It differs from BaseColumns._COUNT, which is "_count".
     */
    public static final String CN_COUNT = "count";

    /**
     * Parsed once at class load. Because it is private, other code reaches Uris only through the
     * table classes' fields, each of which appends one segment; for example,
     * BudgetsTable.CONTENT_URI is this base followed by the segment budgets.
     */
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * The private segments are used only to build the CONTENT_URI fields below.
     */
    private static final String PATH_NOTIFICATIONS = "notifications";
    private static final String PATH_SETTINGS = "settings";

    /**
     * The public segments can be read outside this class, for example to match incoming Uris. A
     * constant's value can differ from its name; here PATH_ENTRIES_FILTERED holds
     * entriesByDateChild.
     */
    public static final String PATH_ENTRIES_FILTERED = "entriesByDateChild";
    public static final String PATH_ENTRIES_BY_TAG = "entriesByTag";
    public static final String PATH_TAGS_SORTED = "sortedTags";
    public static final String PATH_LOCATIONS_BY_AMOUNT = "locationsByAmount";
    public static final String PATH_ENTRIES_BY_CATEGORY_TAG = "entriesByCategoryTag";
    public static final String PATH_ENTRIES_LIST_BY_CATEGORY_AND_TAG = "entriesListByCatAndTag";
    public static final String PATH_ENTRIES_BY_CATEGORY = "entriesByCategory";
    public static final String PATH_ENTRIES_BY_DATE = "entriesByDate";
    private static final String PATH_IMAGES = "images";
    public static final String PATH_BUDGETS_LIST = "budgetsList";
    private static final String PATH_BUDGETS = "budgets";
    private static final String PATH_BUDGET_ACCOUNTS = "budgetAccounts";
    private static final String PATH_BUDGET_CATEGORIES = "budgetCategories";
    private static final String PATH_BUDGET_TAGS = "budgetTags";
    private static final String PATH_ENTRIES = "entries";
    private static final String PATH_ENTRY_IMAGES = "entryImages";
    private static final String PATH_ENTRY_TAGS = "entryTags";
    public static final String PATH_ENTRIES_TIMELINE_GROUP = "entriesTimelineGroup";
    private static final String PATH_CATEGORIES = "categories";
    private static final String PATH_TAGS = "tags";
    private static final String PATH_CURRENCIES = "currencies";
    private static final String PATH_ACCOUNTS = "accounts";
    private static final String PATH_USER = "user";
    private static final String PATH_TELBELIA_MODIFIED = "telbeliaModified";
    private static final String PATH_REMINDERS = "reminders";
    private static final String PATH_REPEATS = "repeats";
    private static final String PATH_LOCATIONS = "locations";

    /**
     * Unlike most of its siblings this class is not abstract, but it still holds only static
     * constants.
     */
    public static class NotificationsTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "notifications";

        public static final String CN_DATE = "date";
        public static final String CN_TEXT = "text";
        public static final String CN_TYPE = "type";
        public static final String CN_ACTION = "action";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_NOTIFICATIONS).build();

    }

    /**
     * Extends neither MainEntityFields nor BaseColumns, so it declares no _id, entityId, syncState
     * or deleted column constant. Its rows are described only by date, resource and params.
     */
    public static class TelbeliaModified {

        public static final String TABLE_NAME = "telbeliaModified";

        public static final String CN_DATE = "date";
        public static final String CN_RESOURCE = "resource";
        public static final String CN_PARAMS = "params";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TELBELIA_MODIFIED).build();

    }

    public static abstract class ImagesTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "images";

        public static final String CN_STATUS = "status";
        public static final String CN_PATH = "path";
        /**
         * The column name type also appears in NotificationsTable, BudgetsTable, CategoriesTable
         * and TagsTable.
         */
        public static final String CN_TYPE = "type";
        public static final String CN_FILENAME = "filename";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_IMAGES).build();

    }

    public static abstract class RemindersTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "reminders";

        public static final String CN_ENTRY_ID = "entryID";
        public static final String CN_AT = "at";
        public static final String CN_PERIOD = "period";
        public static final String CN_NUMBER = "number";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_REMINDERS).build();

    }

    public static abstract class RepeatsTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "repeats";

        /**
         * These columns match BudgetsTable's recurrence columns with the recurrence prefix
         * removed: start, end, byday, bymonthday, bysetpos, frequency, interval and iteration.
         * BudgetsTable has no counterpart for template, count, template_start or template_end.
         */
        public static final String CN_TEMPLATE = "template";
        public static final String CN_START = "start";
        public static final String CN_END = "end";
        public static final String CN_BYDAY = "byday";
        public static final String CN_BYMONTHDAY = "bymonthday";
        public static final String CN_BYSETPOS = "bysetpos";
        public static final String CN_FREQUENCY = "frequency";
        public static final String CN_INTERVAL = "interval";
        public static final String CN_COUNT = "count";
        public static final String CN_ITERATION = "iteration";
        public static final String CN_TEMPLATE_START = "template_start";
        public static final String CN_TEMPLATE_END = "template_end";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_REPEATS).build();

    }

    public static abstract class LocationsTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "locations";

        public static final String CN_VENUE_ID = "venueId";
        public static final String CN_NAME = "name";
        /**
         * nameNormalized is repeated in CategoriesTable, TagsTable, CurrenciesTable and
         * AccountsTable, while EntriesTable uses entryDescriptionNormalized and CurrenciesTable
         * adds symbolNormalized.
         */
        public static final String CN_NAME_NORMALIZED = "nameNormalized";
        public static final String CN_ADDRESS = "address";
        public static final String CN_CITY = "city";
        public static final String CN_LATITUDE = "latitude";
        public static final String CN_LONGITUDE = "longitude";
        public static final String CN_EXPENSES_SUM = "expensesSum";
        public static final String CN_EXPENSES_COUNT = "expensesCount";
        public static final String CN_INCOMES_SUM = "incomesSum";
        public static final String CN_INCOMES_COUNT = "incomesCount";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LOCATIONS).build();
        /**
         * The second Uri for this table uses the public segment locationsByAmount. The two Uris
         * differ only in their last segment.
         */
        public static final Uri CONTENT_URI_BY_AMOUNT = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LOCATIONS_BY_AMOUNT).build();
    }

    public static abstract class BudgetAccountsTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "budgetAccounts";

        /**
         * Redeclares CN_ID with the same _id value it already inherits from MainEntityFields, so
         * both constants are equal strings. The four link tables that follow do the same.
         */
        public static final String CN_ID = BaseColumns._ID;
        /**
         * This is the same string as EntriesTable.CN_ACCOUNT_ID, and it is the table's only column
         * besides the inherited ones.
         */
        public static final String CN_ACCOUNT_ID = "accountID";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BUDGET_ACCOUNTS).build();
    }

    public static abstract class BudgetCategoriesTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "budgetCategories";

        public static final String CN_ID = BaseColumns._ID;
        /**
         * The categoryID string also names columns in EntriesTable and TagsTable.
         */
        public static final String CN_CATEGORY_ID = "categoryID";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BUDGET_CATEGORIES).build();
    }

    public static abstract class BudgetTagsTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "budgetTags";

        public static final String CN_ID = BaseColumns._ID;
        /**
         * Has the same value as EntryTagsTable.CN_TAG_ID. Each of these link tables adds just one
         * id column to the inherited ones.
         */
        public static final String CN_TAG_ID = "tagID";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BUDGET_TAGS).build();
    }

    public static abstract class EntryImagesTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "entryImages";

        public static final String CN_ID = BaseColumns._ID;
        public static final String CN_IMAGE_ID = "imageId";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRY_IMAGES).build();
    }

    public static abstract class EntryTagsTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "entryTags";

        public static final String CN_ID = BaseColumns._ID;
        public static final String CN_TAG_ID = "tagID";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRY_TAGS).build();
    }

    public static abstract class UserTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "user";

        public static final String CN_SETTINGS = "settings";
        public static final String CN_RAW_DATA = "rawData";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER).build();
    }

    public static abstract class BudgetsTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "budgets";

        public static final String CN_NAME = "name";
        public static final String CN_CURRENCY_CODE = "currencyCode";
        public static final String CN_AMOUNT = "amount";
        public static final String CN_PLANNED_AMOUNT = "plannedAmount";
        public static final String CN_TYPE = "type";
        /**
         * limit, from and order are SQL keywords, so any SQL statement naming these columns must
         * quote them. AccountsTable stores its limit and order under accountLimit and orderweight
         * instead.
         */
        public static final String CN_LIMIT = "limit";
        public static final String CN_PLANNED_LIMIT = "plannedLimit";
        public static final String CN_PERCENT = "percent";
        public static final String CN_DELTA = "delta";
        public static final String CN_PROBLEM = "problem";
        public static final String CN_FROM = "from";
        public static final String CN_TO = "to";
        public static final String CN_ROLLOVER = "rollover";
        public static final String CN_ROLLOVER_OVERRIDE = "rolloverOverride";
        public static final String CN_EDIT_SCOPE = "edit_scope";
        public static final String CN_ROLLOVER_AMOUNT = "rolloverAmount";
        public static final String CN_PLANNED_ROLLOVER_AMOUNT = "plannedRolloverAmount";
        public static final String CN_ORDER = "order";
        public static final String CN_RECURRENCE_START = "recurrenceStart";
        public static final String CN_RECURRENCE_END = "recurrenceEnd";
        public static final String CN_RECURRENCE_BY_DAY = "recurrenceByDay";
        public static final String CN_RECURRENCE_BY_MONTH_DAY = "recurrenceByMonthDay";
        public static final String CN_RECURRENCE_BY_SET_POS = "recurrenceBySetPos";
        public static final String CN_RECURRENCE_FREQUENCY = "recurrenceFrequency";
        public static final String CN_RECURRENCE_INTERVAL = "recurrenceInterval";
        public static final String CN_RECURRENCE_ITERATION = "recurrenceIteration";
        public static final String CN_ACCOUNTS_FILTER = "accountsFilter";
        public static final String CN_CATEGORIES_TAGS_FILTER = "categoriesTagsFilter";

        /**
         * parent here differs from EntriesTable's parentId column, so the two CN_ constants cannot
         * be swapped.
         */
        public static final String CN_PARENT = "parent";
        public static final String CN_STATUS = "status";
        public static final String CN_MAIN_RATE = "mainRate";
        public static final String CN_CURRENCY_FIXED = "currencyFixed";
        public static final String CN_CURRENCY_RATE = "currencyRate";

        /**
         * Exposes two Uris: budgets, built from a private segment, and budgetsList, built from the
         * public PATH_BUDGETS_LIST.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BUDGETS).build();
        public static final Uri CONTENT_URI_BUDGETS_LIST = BASE_CONTENT_URI.buildUpon().appendPath(PATH_BUDGETS_LIST).build();
    }

    public static abstract class EntriesTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "entries";

        /**
         * currencyID and accountID are the same strings as AccountsTable.CN_CURRENCY_ID and
         * BudgetAccountsTable.CN_ACCOUNT_ID.
         */
        public static final String CN_CURRENCY_ID = "currencyID";
        public static final String CN_ACCOUNT_ID = "accountID";
        public static final String CN_LOCATION_ID = "locationID";
        public static final String CN_DATE = "date";
        public static final String CN_FIXED = "fixed";
        public static final String CN_ENTRY_DESCRIPTION = "entryDescription";
        public static final String CN_ENTRY_DESCRIPTION_NORMALIZED = "entryDescriptionNormalized";
        public static final String CN_AMOUNT = "amount";
        public static final String CN_CATEGORY_ID = "categoryID";
        public static final String CN_REPEAT_ID = "repeatID";
        public static final String CN_LATITUDE = "latitude";
        public static final String CN_LONGITUDE = "longitude";
        public static final String CN_PARENT_ID = "parentId";
        public static final String CN_CHILDREN_IDS = "childrenIds";
        public static final String CN_ITERATION = "iteration";
        public static final String CN_CREATED = "created";
        public static final String CN_REPEAT_TEMPLATE = "isRepeatTemplate";
        /**
         * rate and mainRate also appear in AccountsTable. BudgetsTable has mainRate plus
         * currencyRate, and CurrenciesTable has only rate.
         */
        public static final String CN_RATE = "rate";
        public static final String CN_MAIN_RATE = "mainRate";
        public static final String CN_OBJECT_TYPE = "objectType";
        public static final String CN_COMPLETED = "completed";
        public static final String CN_PENDING = "pending";
        public static final String CN_REVIEW_ENTRY_ID = "reviewEntryId";
        public static final String CN_REVIEW_ENTRY_TYPE = "reviewEntryType";
        public static final String CN_TRANSACTION_ENTRY_PAIR = "transactionEntryPair";

        /**
         * The entries table has five Uris: this plain one plus entriesByCategory,
         * entriesTimelineGroup, entriesByDateChild and entriesByTag. The public segments
         * entriesByCategoryTag, entriesListByCatAndTag and entriesByDate get no Uri in this class.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES).build();
        public static final Uri CONTENT_URI_ENTRIES_BY_CATEGORY = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES_BY_CATEGORY).build();
        public static final Uri CONTENT_URI_ENTRIES_TIMELINE_GROUP = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES_TIMELINE_GROUP).build();
        public static final Uri CONTENT_URI_ENTRIES_FILTERED = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES_FILTERED).build();
        public static final Uri CONTENT_URI_ENTRIES_BY_TAG = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES_BY_TAG).build();
    }

    public static abstract class CategoriesTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "categories";

        /**
         * Redeclares the inherited entityId with an identical value. UpgradeScript reads the
         * shared sync column names through this class.
         */
        public static final String CN_ENTITY_ID = "entityId";
        public static final String CN_NAME = "name";
        public static final String CN_NAME_NORMALIZED = "nameNormalized";
        public static final String CN_COUNT = "count";
        public static final String CN_TYPE = "type";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CATEGORIES).build();
    }

    public static abstract class TagsTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "tags";

        public static final String CN_CATEGORY_ID = "categoryID";
        public static final String CN_NAME = "name";
        public static final String CN_NAME_NORMALIZED = "nameNormalized";
        public static final String CN_COUNT = "count";
        public static final String CN_TYPE = "type";

        /**
         * The tags table has two Uris, tags and sortedTags, differing only in their last segment.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TAGS).build();
        public static final Uri CONTENT_URI_TAGS_SORTED = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TAGS_SORTED).build();
    }

    public static abstract class CurrenciesTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "currencies";

        public static final String CN_NAME = "name";
        public static final String CN_NAME_NORMALIZED = "nameNormalized";
        public static final String CN_SYMBOL = "symbol";
        public static final String CN_SYMBOL_NORMALIZED = "symbolNormalized";
        public static final String CN_PRECISION = "precision";
        public static final String CN_RATE = "rate";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CURRENCIES).build();
    }

    public static abstract class AccountsTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "accounts";

        public static final String CN_NAME = "name";
        public static final String CN_NAME_NORMALIZED = "nameNormalized";
        public static final String CN_CURRENCY_ID = "currencyID";
        public static final String CN_RATE = "rate";
        public static final String CN_MAIN_RATE = "mainRate";
        public static final String CN_INITIAL_BALANCE = "initialBalance";
        public static final String CN_BALANCE = "balance";
        /**
         * The Java name matches BudgetsTable.CN_LIMIT, but the stored names differ: accountLimit
         * here against limit there. CN_ORDER likewise holds orderweight here against order in
         * BudgetsTable, so these constants cannot be swapped between tables.
         */
        public static final String CN_LIMIT = "accountLimit";
        public static final String CN_CONNECTION_ID = "connectionID";
        public static final String CN_CONNECTION_NAME = "connectionName";
        public static final String CN_CONNECTION_STATUS = "connectionStatus";
        public static final String CN_CONNECTION_LOGO = "connectionLogo";
        /**
         * The status column name is shared with ImagesTable and BudgetsTable, and fixed below is
         * shared with EntriesTable.
         */
        public static final String CN_STATUS = "status";
        public static final String CN_MEDIAN = "median";
        public static final String CN_INCLUDED = "included";
        public static final String CN_INCLUDE_ACCOUNT = "includeAccount";
        public static final String CN_DATE_CREATED = "dateCreated";
        public static final String CN_POSITION_STRENGHT = "positionStrenght";
        public static final String CN_ORDER = "orderweight";
        public static final String CN_FIXED = "fixed";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ACCOUNTS).build();
    }

    /**
     * Base of every table here except TelbeliaModified. CN_ID is "_id", the name that Android's
     * CursorAdapter requires in its cursor.
     */
    public static abstract class MainEntityFields implements BaseColumns {

        public static final String CN_ID = _ID;
        /**
         * These names are shared by every subclass, which reads them without qualification, for
         * example NotificationsTable.CN_DATE_MODIFIED.
         */
        public static final String CN_MODIFIERS ="modifiers";
        public static final String CN_DATE_MODIFIED = "dateModified";
        public static final String CN_ENTITY_DELETED = "deleted";
        public static final String CN_ENTITY_ID = "entityId";
        public static final String CN_EXTRA = "extra";
        /**
         * The Java name says client entity state, but the stored column name is syncState.
         */
        public static final String CN_CLIENT_ENTITY_STATE = "syncState";
        public static final String CN_ERROR = "error";
    }

    public static abstract class SettingsTable extends MainEntityFields implements BaseColumns {

        public static final String TABLE_NAME = "settings";

        /**
         * Adds one value column to the inherited ones.
         */
        public static final String CN_VALUE = "value";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SETTINGS).build();
    }

}
