/*
 * Exposes the app's SQLite tables to Android content-provider callers under one authority, and
 * adds several computed read addresses on top of them. A static UriMatcher turns each incoming URI
 * into an int code, and delete, insert, query and update each switch on that code to choose a
 * table or a hand-built SQL query. Every call fetches its database from
 * DatabaseHelper.getInstance(getContext()); no other provider state is kept. Writes finish by
 * notifying the content resolver of the changed URI. Queries register their cursor for those
 * notifications unless the caller opts out. applyBatch wraps a list of operations in one
 * transaction, and each operation runs back through this provider's own insert, update or delete.
 */
package com.garlalio.android.expensoor.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.database.AccountsContract;
import app.database.BudgetAccountsContract;
import app.database.AttachmentsContract;
import app.database.BudgetTagsTable;
import app.database.BudgetsContract;
import app.database.CategoriesContract;
import app.database.CategoryLinksContract;
import app.database.CurrenciesTable;
import app.database.DatabaseHelper;
import app.database.EntriesProvider;
import app.database.ImageContract;
import app.database.LocationsTable;
import app.database.NotificationsContract;
import app.database.RepeatsTable;
import app.database.SettingsContract;
import app.database.UserContract;
import app.database.SplitContract;
import app.database.TagContract;
import app.database.TagsTable;
import app.database.ModifiedTable;

import app.util.ErrorCodeMapper;

import logging.AppLog;

import java.util.ArrayList;

import ui.BaseEntity;

/**
 * Has no instance fields, so all behaviour comes from the static matcher and the URI, projection,
 * selection and query parameters of each call. The database is opened on demand inside every
 * method rather than once in onCreate.
 */
public class TelbeliaProvider extends ContentProvider {

    /**
     * Every address below is registered under this authority. A URI with any other authority
     * matches no code and falls to the default branch of each switch, which throws
     * UnsupportedOperationException.
     */
    private static final String AUTHORITY = "com.garlalio.android.expensoor.provider";

    /**
     * Public and static, so any code can classify a URI with the same table. It is filled once in
     * the static initializer, before any provider method can run.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The codes only need to be distinct, because the switches compare them by value alone; they
     * need not follow the order of the tables (ENTRY_IMAGES_ALL is 25).
     */
    private static final int CATEGORIES_ALL = 1;
    private static final int CATEGORIES_ID = 2;

    private static final int TAGS_ALL = 3;
    private static final int TAGS_ID = 4;

    private static final int CURRENCIES_ALL = 5;
    private static final int CURRENCIES_ID = 6;

    private static final int ACCOUNTS_ALL = 7;
    private static final int ACCOUNTS_ID = 8;

    /**
     * ENTRIES_ALL is also the target of the rewrites at the top of query, which can turn it into
     * ENTRIES_BY_CATEGORY or ENTRIES_BY_DATE_CHILD.
     */
    private static final int ENTRIES_ALL = 9;
    private static final int ENTRIES_ID = 10;

    private static final int ENTRY_TAGS_ALL = 11;
    private static final int ENTRY_IMAGES_ALL = 25;

    private static final int BUDGETS_ALL = 17;
    private static final int BUDGETS_ID = 18;

    private static final int BUDGET_TAGS_ALL = 19;
    private static final int BUDGET_CATEGORIES_ALL = 20;
    private static final int BUDGET_ACCOUNTS_ALL = 21;
    private static final int TELBELIA_MODIFIED = 22;
    private static final int NOTIFICATIONS = 23;

    private static final int USER = 12;
    private static final int LOCATIONS = 13;
    private static final int REPEATS = 14;
    private static final int REMINDERS = 15;
    private static final int IMAGES = 16;
    private static final int SETTINGS = 24;

    /**
     * Codes from 1000 up name computed addresses. query builds raw SQL for them, while insert and
     * delete reject all of them. update accepts only ENTRIES_TIMELINE_GROUP, which it treats as
     * the entries table.
     */
    private static final int ENTRIES_TIMELINE_GROUP = 1006;
    private static final int ENTRIES_BY_CATEGORY = 1000;
    private static final int ENTRIES_BY_TAG = 1009;
    private static final int LOCATIONS_BY_AMOUNT = 1005;
    private static final int ENTRIES_BY_DATE_CHILD = 1004;
    private static final int TAGS_SORTED = 1010;
    private static final int BUDGETS_LIST = 1007;
    // Not registered with the matcher
    private static final int ENTRIES_WITH_TAGS = 1008;

    static {
        uriMatcher.addURI(AUTHORITY, "categories", CATEGORIES_ALL);
        uriMatcher.addURI(AUTHORITY, "categories/*", CATEGORIES_ID);
        uriMatcher.addURI(AUTHORITY, "tags", TAGS_ALL);
        uriMatcher.addURI(AUTHORITY, "tags/*", TAGS_ID);
        uriMatcher.addURI(AUTHORITY, "currencies", CURRENCIES_ALL);
        uriMatcher.addURI(AUTHORITY, "currencies/*", CURRENCIES_ID);
        uriMatcher.addURI(AUTHORITY, "accounts", ACCOUNTS_ALL);
        uriMatcher.addURI(AUTHORITY, "accounts/*", ACCOUNTS_ID);
        uriMatcher.addURI(AUTHORITY, "entries", ENTRIES_ALL);
        uriMatcher.addURI(AUTHORITY, "entries/*", ENTRIES_ID);
        // entryTags and entryImages exist only as whole-table addresses, so a delete or update on
        // them must narrow its rows with a selection.
        uriMatcher.addURI(AUTHORITY, "entryTags", ENTRY_TAGS_ALL);
        uriMatcher.addURI(AUTHORITY, "entryImages", ENTRY_IMAGES_ALL);
        uriMatcher.addURI(AUTHORITY, "budgets", BUDGETS_ALL);
        uriMatcher.addURI(AUTHORITY, "budgets/*", BUDGETS_ID);
        uriMatcher.addURI(AUTHORITY, "budgetTags", BUDGET_TAGS_ALL);
        uriMatcher.addURI(AUTHORITY, "budgetCategories", BUDGET_CATEGORIES_ALL);
        uriMatcher.addURI(AUTHORITY, "budgetAccounts", BUDGET_ACCOUNTS_ALL);
        uriMatcher.addURI(AUTHORITY, "user", USER);
        uriMatcher.addURI(AUTHORITY, "locations", LOCATIONS);
        uriMatcher.addURI(AUTHORITY, "repeats", REPEATS);
        uriMatcher.addURI(AUTHORITY, "reminders", REMINDERS);
        uriMatcher.addURI(AUTHORITY, "images", IMAGES);
        uriMatcher.addURI(AUTHORITY, "telbeliaModified", TELBELIA_MODIFIED);
        uriMatcher.addURI(AUTHORITY, "notifications", NOTIFICATIONS);
        uriMatcher.addURI(AUTHORITY, "settings", SETTINGS);

        // These names select a query shape in query rather than a table. insert and delete refuse
        // them.
        uriMatcher.addURI(AUTHORITY, "entriesByCategory", ENTRIES_BY_CATEGORY);
        uriMatcher.addURI(AUTHORITY, "entriesByDateChild", ENTRIES_BY_DATE_CHILD);
        uriMatcher.addURI(AUTHORITY, "locationsByAmount", LOCATIONS_BY_AMOUNT);
        uriMatcher.addURI(AUTHORITY, "entriesTimelineGroup", ENTRIES_TIMELINE_GROUP);
        uriMatcher.addURI(AUTHORITY, "entriesByTag", ENTRIES_BY_TAG);
        uriMatcher.addURI(AUTHORITY, "sortedTags",  TAGS_SORTED);
        uriMatcher.addURI(AUTHORITY, "budgetsList",  BUDGETS_LIST);
    }

    /**
     * Runs every operation inside one transaction on the writable database.
     * ContentProviderOperation.apply calls back into this provider's insert, update or delete, and
     * the shared results array lets a later operation read values produced by earlier ones. An
     * OperationApplicationException is logged and rethrown. Any exception at all skips
     * setTransactionSuccessful, so endTransaction in the finally block rolls back every change
     * already made in the batch.
     */
    @Override
    public final ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];
        SQLiteDatabase wdb = DatabaseHelper.getInstance(getContext()).getWritableDatabase();
        wdb.beginTransaction();
        try {
            int i = 0;
            for (ContentProviderOperation operation : operations) {
                // Each result is stored at the same index as its operation, so the returned array
                // lines up one-to-one with the input list.
                results[i] = operation.apply(this, results, i + 1);
                i++;
            }
            // Reached only after every operation has returned. The commit itself happens in
            // endTransaction below.
            wdb.setTransactionSuccessful();
        } catch (OperationApplicationException e) {
            AppLog.logger.error("Batch failed: " + e.getLocalizedMessage());
            throw e;
        } finally {
            wdb.endTransaction();
        }
        // Returned only after a commit. On failure the exception leaves the method instead and no
        // results are returned.
        return results;
    }

    /**
     * Attaches the notification URI to the cursor so that a notifyChange on it, or on a descendant
     * of it, makes the cursor report a change to its observers. A query URI can opt out with
     * register_observer=false or register_observer=0; a missing parameter counts as true. Derived
     * queries pass a table's base URI here, and plain table reads pass the query URI itself.
     */
    public static void setCursorNotificationUri(Uri uri, Cursor cursor, ContentResolver resolver, Uri notification) {
        boolean needsRegistration = uri.getBooleanQueryParameter("register_observer", true);
        if (needsRegistration) {
            cursor.setNotificationUri(resolver, notification);
        }
    }

    /**
     * Does no setup and always reports success; each method obtains the database only when it is
     * called.
     */
    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;

        SQLiteDatabase wdb = DatabaseHelper.getInstance(getContext()).getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case CATEGORIES_ALL:
                result = wdb.delete("categories", selection, selectionArgs);
                break;
            case CATEGORIES_ID:
                // The id is bound as an argument rather than spliced into the SQL. For example,
                // .../categories/42 runs DELETE FROM categories WHERE _id = ? with '42'.
                result = wdb.delete("categories", "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case TAGS_ALL:
                result = wdb.delete("tags", selection, selectionArgs);
                break;
            case TAGS_ID:
                result = wdb.delete("tags", "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case CURRENCIES_ALL:
                result = wdb.delete("currencies", selection, selectionArgs);
                break;
            case CURRENCIES_ID:
                result = wdb.delete("currencies", "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case ACCOUNTS_ALL:
                result = wdb.delete("accounts", selection, selectionArgs);
                break;
            case ACCOUNTS_ID:
                result = wdb.delete("accounts", "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case ENTRIES_ALL:
                result = wdb.delete("entries", selection, selectionArgs);
                break;
            case ENTRIES_ID:
                result = wdb.delete("entries", "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case ENTRY_TAGS_ALL:
                result = wdb.delete("entryTags", selection, selectionArgs);
                break;
            case ENTRY_IMAGES_ALL:
                result = wdb.delete("entryImages", selection, selectionArgs);
                break;
            case BUDGETS_ALL:
                result = wdb.delete("budgets", selection, selectionArgs);
                break;
            case BUDGETS_ID:
                result = wdb.delete("budgets", "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case BUDGET_TAGS_ALL:
                result = wdb.delete("budgetTags", selection, selectionArgs);
                break;
            case BUDGET_CATEGORIES_ALL:
                result = wdb.delete("budgetCategories", selection, selectionArgs);
                break;
            case BUDGET_ACCOUNTS_ALL:
                result = wdb.delete("budgetAccounts", selection, selectionArgs);
                break;
            case USER:
                result = wdb.delete("user", selection, selectionArgs);
                break;
            case LOCATIONS:
                result = wdb.delete("locations", selection, selectionArgs);
                break;
            case REPEATS:
                result = wdb.delete("repeats", selection, selectionArgs);
                break;
            case REMINDERS:
                result = wdb.delete("reminders", selection, selectionArgs);
                break;
            case IMAGES:
                result = wdb.delete("images", selection, selectionArgs);
                break;
            case TELBELIA_MODIFIED:
                result = wdb.delete("telbeliaModified", selection, selectionArgs);
                break;
            case NOTIFICATIONS:
                result = wdb.delete("notifications", selection, selectionArgs);
                break;
            case SETTINGS:
                result = wdb.delete("settings", selection, selectionArgs);
                break;
            default:
                // Throws before any notification is sent. This covers unknown URIs and all
                // computed addresses.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Notifies the exact URI the caller used, with syncToNetwork false. The notification is
        // sent even when the count is 0, so observers can refresh without anything having changed.
        getContext().getContentResolver().notifyChange(uri, null, false);

        return result;
    }

    /**
     * Every address reports the same empty type string.
     */
    @Override
    public final String getType(Uri uri) {
        return "";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        long rowID;
        Uri insertUri = null;
        SQLiteDatabase wdb = DatabaseHelper.getInstance(getContext()).getWritableDatabase();
        int match = uriMatcher.match(uri);
        // The value is read once here to test for its presence. The switch below reads it again,
        // which is safe because the null check comes first: a switch on a null String would throw
        // NullPointerException.
        String states = uri.getQueryParameter("sync_state");
        // Request a network sync unless the row is already synced
        boolean notifyChanges = true;
        if (states != null) {
            switch (uri.getQueryParameter("sync_state")) {
                // Each known state passes a fixed pair of numbers to ErrorCodeMapper.isValid, and
                // a sync is requested when that call returns false. Any other state throws before
                // anything is written.
                case "create":
                    notifyChanges = !ErrorCodeMapper.isValid(1, 3);
                    break;
                case "to_sync":
                    notifyChanges = !ErrorCodeMapper.isValid(1, 2);
                    break;
                case "synced":
                    notifyChanges = !ErrorCodeMapper.isValid(1, 1);
                    break;
                default:
                    throw new RuntimeException("Invalid sync state.");
            }
        } else {
            // Without the query parameter, the values decide. A syncState other than 'synced'
            // requests a sync, for example 'to_sync' gives true while 'synced' gives false. Values
            // with no syncState at all request none.
            if (values.containsKey("syncState")) {
                String budgetState = values.getAsString("syncState");
                notifyChanges = !budgetState.equals("synced");
            } else {
                notifyChanges = false;
            }
        }
        switch (match) {
            case CATEGORIES_ALL:
                // Each branch pairs a table with the content URI taken from its companion class,
                // so the returned URI follows that class's base address rather than this
                // provider's path names.
                rowID = wdb.insertWithOnConflict("categories", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(CategoriesContract.contentUri + "/" + rowID);
                break;
            case ENTRIES_ALL:
                rowID = wdb.insertWithOnConflict("entries", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(EntriesProvider.contentUri + "/" + rowID);
                break;
            case ACCOUNTS_ALL:
                rowID = wdb.insertWithOnConflict("accounts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(AccountsContract.contentUri + "/" + rowID);
                break;
            case CURRENCIES_ALL:
                rowID = wdb.insertWithOnConflict("currencies", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(CurrenciesTable.contentUri + "/" + rowID);
                break;
            case TAGS_ALL:
                rowID = wdb.insertWithOnConflict("tags", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(TagsTable.contentUri + "/" + rowID);
                break;
            case ENTRY_TAGS_ALL:
                rowID = wdb.insertWithOnConflict("entryTags", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(TagContract.contentUri + "/" + rowID);
                break;
            case ENTRY_IMAGES_ALL:
                rowID = wdb.insertWithOnConflict("entryImages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(ImageContract.contentUri + "/" + rowID);
                break;
            case BUDGETS_ALL:
                rowID = wdb.insertWithOnConflict("budgets", null, values , SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(BudgetsContract.contentUri + "/" + rowID);
                break;
            case BUDGET_TAGS_ALL:
                rowID = wdb.insertWithOnConflict("budgetTags", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(BudgetTagsTable.contentUri + "/" + rowID);
                break;
            case BUDGET_CATEGORIES_ALL:
                rowID = wdb.insertWithOnConflict("budgetCategories", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(CategoryLinksContract.contentUri + "/" + rowID);
                break;
            case USER:
                rowID = wdb.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(UserContract.contentUri + "/" + rowID);
                break;
            case BUDGET_ACCOUNTS_ALL:
                rowID = wdb.insertWithOnConflict("budgetAccounts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(BudgetAccountsContract.contentUri + "/" + rowID);
                break;
            case LOCATIONS:
                rowID = wdb.insertWithOnConflict("locations", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(LocationsTable.contentUri + "/" + rowID);
                break;
            case REPEATS:
                rowID = wdb.insertWithOnConflict("repeats", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(RepeatsTable.contentUri + "/" + rowID);
                break;
            case REMINDERS:
                rowID = wdb.insertWithOnConflict("reminders", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(SplitContract.contentUri + "/" + rowID);
                break;
            case IMAGES:
                rowID = wdb.insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(AttachmentsContract.contentUri + "/" + rowID);
                break;
            case TELBELIA_MODIFIED:
                rowID = wdb.insertWithOnConflict("telbeliaModified", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(ModifiedTable.contentUri + "/" + rowID);
                break;
            case NOTIFICATIONS:
                rowID = wdb.insertWithOnConflict("notifications", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                insertUri = Uri.parse(NotificationsContract.contentUri + "/" + rowID);
                break;
            case SETTINGS:
                rowID = wdb.insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                // a setting's row is known by its key, not by the SQLite row number
                insertUri = Uri.parse(SettingsContract.contentUri + "/" + values.getAsString("_id"));
                break;
            default:
                // Rejected before notification, so an unsupported insert changes nothing and
                // notifies no one.
                throw new UnsupportedOperationException("Insert not supported or unknown uri: " + uri);
        }
        // The notification names the new row's URI rather than the table URI; cursors registered
        // on the table URI hear it as a descendant change. A true third argument also asks the
        // resolver to request a network sync for that URI.
        getContext().getContentResolver().notifyChange(insertUri, null, notifyChanges);
        return insertUri;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection,
                              String selection, String[] selectionArgs,
                              String sortOrder) {
        Cursor cursor = null;
        Context context = getContext();
        // A readable database is enough, since no branch writes.
        SQLiteDatabase rdb = DatabaseHelper.getInstance(getContext()).getReadableDatabase();

        int match = uriMatcher.match(uri);
        // getQueryParameter returns null for an absent parameter. The timeline, by-tag and
        // by-amount branches call isEmpty on having, and the timeline and by-amount branches do
        // the same on group_by (and on limit where they use it). Callers of those addresses
        // therefore pass these parameters, with an empty value to switch a clause off.
        String limit = uri.getQueryParameter("limit");
        String having = uri.getQueryParameter("having");
        String groupBy = uri.getQueryParameter("group_by");
        // extend adds the lookup-table joins to the entry queries. extend_entry_list both reroutes
        // ENTRIES_ALL and adds the reminder and paired-account joins in the by-date query.
        boolean extend = uri.getBooleanQueryParameter("extend", false);
        boolean extendEntryList = uri.getBooleanQueryParameter("extend_entry_list", false);
        // Shared by the branches that join a projection array into one column list. Each such
        // branch fills it once, so it always starts empty.
        StringBuilder columns = new StringBuilder();


        // Without a projection the timeline address reads the entries themselves.
        if (match == ENTRIES_TIMELINE_GROUP && projection == null) match = ENTRIES_ALL;
        // With a having parameter the entries address answers the grouped entry query, one row an
        // entry (no group_by: one row for them all), as the graphs' sum of the chosen tags reads it.
        if (match == ENTRIES_ALL && having != null) match = ENTRIES_BY_CATEGORY;
        // With extend_entry_list the entries address answers the joined entry list, as the places'
        // entries read it (the entries by date address answers the same query).
        if (match == ENTRIES_ALL && extendEntryList) match = ENTRIES_BY_DATE_CHILD;
        // The rewrites run in a fixed order. A timeline URI without a projection becomes
        // ENTRIES_ALL and can then be rewritten again. having is tested before extend_entry_list,
        // so an entries URI carrying both ends up in ENTRIES_BY_CATEGORY, and the by-date branch
        // is reached through the rewrite only with having null.
        switch (match) {
            // The inner query yields one row per entry e1, joined to its paired entry e2 through
            // transactionEntryPair and to its tag links. With extend, it also joins category,
            // location, account, currency and tag rows. The outer query groups tmp by group_by
            // when that is non-empty and always sorts newest first on tmp.date, so projection[0]
            // must expose a column named date. sortOrder is not used here.
            case ENTRIES_TIMELINE_GROUP:
                StringBuilder queryStringEntries = new StringBuilder("SELECT ");
                queryStringEntries.append(projection[0]);
                queryStringEntries.append(" FROM entries e1 " +
                        "LEFT OUTER JOIN entries e2 ON e1.transactionEntryPair = e2._id" +
                        " LEFT OUTER JOIN entryTags et ON e1._id = et._id" +
                        (!extend ? "" : " LEFT OUTER JOIN categories c ON e1.categoryID = c._id" +
                                " LEFT OUTER JOIN locations l ON e1.locationID = l._id" +
                                " LEFT OUTER JOIN accounts a ON e1.accountID = a._id" +
                                " LEFT OUTER JOIN currencies cu ON e1.currencyID = cu._id" +
                                " LEFT OUTER JOIN tags t ON et.tagID = t._id"
                        ));
                queryStringEntries.append(" WHERE ");
                // selection must be SQL text that is not null, because StringBuilder writes a null
                // as the word null.
                queryStringEntries.append(selection);
                queryStringEntries.append(" GROUP BY e1._id");
                // HAVING filters the inner per-entry groups, so it can test aggregates across one
                // entry's tag links.
                queryStringEntries.append(having.isEmpty() ? "" : " HAVING " + having);
                StringBuilder query = new StringBuilder("SELECT ");
                query.append(projection[1]).append(" FROM (");
                query.append(queryStringEntries.toString()).append(") tmp");
                query.append(groupBy.isEmpty() ? "" : " GROUP BY " + groupBy);
                query.append(" ORDER BY tmp.date DESC");
                // With having and group_by empty, the text becomes: SELECT p1 FROM (SELECT p0 FROM
                // entries e1 ... WHERE sel GROUP BY e1._id) tmp ORDER BY tmp.date DESC. The '?'
                // marks are bound from selectionArgs in the order they appear in the text.
                cursor = rdb.rawQuery(query.toString(), selectionArgs);
                // Registered on the entries content URI rather than the query URI, so the cursor
                // refreshes when an entry write is notified under that address.
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), EntriesProvider.contentUri);
                break;
            // Always joins categories and tags, unlike the timeline, so projection[0] may use c
            // and t without extend. Here group_by and sortOrder are tested for null, so each can
            // simply be left out.
            case ENTRIES_BY_CATEGORY:
                queryStringEntries = new StringBuilder("SELECT ");
                queryStringEntries.append(projection[0]);
                queryStringEntries.append(" FROM entries e1 " +
                        "LEFT OUTER JOIN entries e2 ON e1.transactionEntryPair = e2._id" +
                        " LEFT OUTER JOIN entryTags et ON e1._id = et._id LEFT OUTER JOIN categories c on e1.categoryID = c._id" +
                        " LEFT OUTER JOIN tags t ON et.tagID = t._id" +
                        (!extend ? "" : " LEFT OUTER JOIN locations l ON e1.locationID = l._id" +
                                " LEFT OUTER JOIN accounts a ON e1.accountID = a._id" +
                                " LEFT OUTER JOIN currencies cu ON e1.currencyID = cu._id"));
                queryStringEntries.append(" WHERE ");
                queryStringEntries.append(selection);
                queryStringEntries.append(" GROUP BY e1._id");
                queryStringEntries.append(having.isEmpty() ? "" : " HAVING " + having);

                query = new StringBuilder("SELECT ");
                query.append(projection[1]).append(" FROM (");
                query.append(queryStringEntries.toString()).append(") tmp");
                query.append(groupBy == null ? "" : " GROUP BY " + groupBy);
                query.append(sortOrder == null ? "" : " ORDER BY " + sortOrder);
                cursor = rdb.rawQuery(query.toString(), selectionArgs);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), EntriesProvider.contentUri);
                break;
            // The inner query groups by both entry and tag, so an entry with three tags yields
            // three tmp rows, one per tag. The outer GROUP BY is appended unconditionally, so
            // group_by must be given. projection[1] must define sumAmountMain for the ordering.
            case ENTRIES_BY_TAG:
                queryStringEntries = new StringBuilder("SELECT ");
                queryStringEntries.append(projection[0]);
                queryStringEntries.append(" FROM entries e1 " +
                        "LEFT OUTER JOIN entries e2 ON e1.transactionEntryPair = e2._id" +
                        " LEFT OUTER JOIN entryTags et ON e1._id = et._id" +
                        " LEFT OUTER JOIN tags t ON et.tagID = t._id" +
                        " LEFT OUTER JOIN categories c on e1.categoryID = c._id" +
                        (!extend ? "" : " LEFT OUTER JOIN locations l ON e1.locationID = l._id" +
                                " LEFT OUTER JOIN accounts a ON e1.accountID = a._id" +
                                " LEFT OUTER JOIN currencies cu ON e1.currencyID = cu._id"));
                queryStringEntries.append(" WHERE ");
                queryStringEntries.append(selection);
                queryStringEntries.append(" GROUP BY e1._id, et.tagID");
                queryStringEntries.append(having.isEmpty() ? "" : " HAVING " + having);

                query = new StringBuilder("SELECT ");
                query.append(projection[1]).append(" FROM (");
                query.append(queryStringEntries.toString()).append(") tmp");
                query.append(" GROUP BY ").append(groupBy);
                // Casting to REAL orders the sums numerically: '10' sorts above '9', which a plain
                // text comparison would reverse.
                query.append(" ORDER BY CAST(sumAmountMain AS REAL) DESC");
                cursor = rdb.rawQuery(query.toString(), selectionArgs);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), EntriesProvider.contentUri);
                break;
            // Runs a single-level query over tags alone. The projection items are joined with ',
            // ', so {a, b} becomes 'a, b'. WHERE and ORDER BY are always appended, so both
            // selection and sortOrder must be supplied.
            case TAGS_SORTED:
                queryStringEntries = new StringBuilder("SELECT ");
                for (int i = 0; i < projection.length; i++) {
                    columns.append(projection[i]);
                    // The separator goes only between items, so the last column gets no trailing
                    // comma.
                    if (i < projection.length - 1) {
                        columns.append(", ");
                    }
                }
                queryStringEntries.append(columns.toString());
                queryStringEntries.append(" FROM tags");
                queryStringEntries.append(" WHERE ");
                queryStringEntries.append(selection);
                queryStringEntries.append(" ORDER BY ").append(sortOrder);
                cursor = rdb.rawQuery(queryStringEntries.toString(), selectionArgs);
                // Registered on the tags content URI, so writes notified there refresh the sorted
                // list.
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), TagsTable.contentUri);
                break;
            // Sums entries by location. The INNER JOIN drops entries whose categoryID has no
            // matching category, and no tags table is joined, so projection[0] cannot refer to t.
            // The outer rows are ordered by sumAmountMain as a number and cut by limit, which must
            // be present; an empty value means no limit.
            case LOCATIONS_BY_AMOUNT:
                queryStringEntries = new StringBuilder("SELECT ");
                queryStringEntries.append(projection[0]);
                queryStringEntries.append(" FROM entries e1 " +
                        "LEFT OUTER JOIN entries e2 ON e1.transactionEntryPair = e2._id" +
                        " LEFT OUTER JOIN entryTags et ON e1._id = et._id" +
                        " LEFT OUTER JOIN locations l ON e1.locationID = l._id" +
                        " INNER JOIN categories c on e1.categoryID = c._id");
                queryStringEntries.append(" WHERE ");
                queryStringEntries.append(selection);
                queryStringEntries.append(" GROUP BY e1._id");
                queryStringEntries.append(having.isEmpty() ? "" : " HAVING " + having);

                query = new StringBuilder("SELECT ");
                query.append(projection[1]).append(" FROM (");
                query.append(queryStringEntries.toString()).append(") tmp");
                query.append(groupBy.isEmpty() ? "" : " GROUP BY " + groupBy);
                query.append(" ORDER BY CAST(sumAmountMain AS REAL) DESC");
                query.append(limit.isEmpty() ? "" : " LIMIT " + limit);
                cursor = rdb.rawQuery(query.toString(), selectionArgs);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), EntriesProvider.contentUri);
                break;
            // Runs a single-level query with one row per entry. The projection is joined with
            // plain commas, and sortOrder must be given because ORDER BY is always appended.
            // having is checked for both null and empty here because a rewritten entries URI
            // reaches this branch with having null.
            case ENTRIES_BY_DATE_CHILD:
                queryStringEntries = new StringBuilder("SELECT ");
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    if (i > 0) {
                        columns.append(",");
                    }
                    columns.append(column);
                }
                queryStringEntries.append(columns.toString());
                queryStringEntries.append(" FROM entries e1" +
                        " LEFT OUTER JOIN entries e2 ON e1.transactionEntryPair = e2._id" +
                        " LEFT OUTER JOIN entryTags et ON e1._id = et._id");
                // The extend joins use the aliases c, l, a, cu and t, which projection and
                // selection may then reference.
                queryStringEntries.append(!extend ? "" : " LEFT OUTER JOIN categories c ON e1.categoryID = c._id"
                        + " LEFT OUTER JOIN locations l ON e1.locationID = l._id"
                        + " LEFT OUTER JOIN accounts a ON e1.accountID = a._id"
                        + " LEFT OUTER JOIN currencies cu ON e1.currencyID = cu._id"
                        + " LEFT OUTER JOIN tags t ON et.tagID = t._id");
                // A reminder join can yield several rows for one entry; GROUP BY e1._id folds them
                // back into one. The paired entry's account gets the alias a2, so it does not
                // clash with a when extend is also set.
                queryStringEntries.append(!extendEntryList ? "" : " LEFT OUTER JOIN reminders r ON r.entryID = e1._id"
                        + " LEFT OUTER JOIN accounts a2 ON a2._id = e2.accountID");
                queryStringEntries.append(" WHERE ");
                queryStringEntries.append(selection);
                queryStringEntries.append(" GROUP BY e1._id");
                queryStringEntries.append(having != null && !having.isEmpty() ? " HAVING " + having : "");
                queryStringEntries.append(" ORDER BY ").append(sortOrder);
                cursor = rdb.rawQuery(queryStringEntries.toString(), selectionArgs);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), EntriesProvider.contentUri);
                break;
            // The plain table reads follow. limit goes straight to SQLiteDatabase.query, where
            // null means no limit. The having and group_by parameters are ignored by these
            // branches. Each cursor is registered on the query URI itself.
            case CATEGORIES_ALL:
                cursor = rdb.query("categories", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case ENTRIES_ALL:
                cursor = rdb.query("entries", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case CURRENCIES_ALL:
                cursor = rdb.query("currencies", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case ACCOUNTS_ALL:
                cursor = rdb.query("accounts", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case TAGS_ALL:
                cursor = rdb.query("tags", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case ENTRY_TAGS_ALL:
                cursor = rdb.query("entryTags", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case ENTRY_IMAGES_ALL:
                cursor = rdb.query("entryImages", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case BUDGETS_ALL:
                cursor = rdb.query("budgets", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case BUDGET_TAGS_ALL:
                cursor = rdb.query("budgetTags", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case BUDGET_CATEGORIES_ALL:
                cursor = rdb.query("budgetCategories", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case BUDGET_ACCOUNTS_ALL:
                cursor = rdb.query("budgetAccounts", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case USER:
                cursor = rdb.query("user", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case LOCATIONS:
                cursor = rdb.query("locations", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case REPEATS:
                cursor = rdb.query("repeats", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case REMINDERS:
                cursor = rdb.query("reminders", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case IMAGES:
                cursor = rdb.query("images", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case TELBELIA_MODIFIED:
                cursor = rdb.query("telbeliaModified", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case NOTIFICATIONS:
                cursor = rdb.query("notifications", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            case SETTINGS:
                cursor = rdb.query("settings", projection, selection, selectionArgs, null, null, sortOrder, limit);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), uri);
                break;
            // Ignores projection, selection and sortOrder. It returns every budget column plus
            // three more: account_ids, the distinct linked account ids joined by commas;
            // new_parent, which is the budget's own id as text when parent is empty and parent
            // otherwise; and priority, which is 1 when the today parameter lies between from and
            // to and 0 when it does not.
            case BUDGETS_LIST:
                query = new StringBuilder("SELECT b.*, GROUP_CONCAT(DISTINCT accountID) as account_ids, " +
                        "CASE (parent) WHEN '' THEN CAST(b._id AS TEXT) ELSE parent END AS new_parent, '");
                // The date is embedded in a quoted SQL literal, so single quotes are doubled
                query.append(String.valueOf(uri.getQueryParameter("today")).replace("'", "''")).append("' BETWEEN ")
                        .append(BaseEntity.quoteName("from")).append(" AND ")
                        .append(BaseEntity.quoteName("to"))
                        .append(" AS priority")
                        .append(" FROM budgets b ")
                        .append("LEFT OUTER JOIN budgetAccounts ba ON ba._id = b._id");
                // The WHERE clause has six '?' marks, bound in this order: from between ?1 and ?2,
                // to between ?3 and ?4, or from before ?5 and to after ?6. With (start, end,
                // start, end, start, end) this keeps budgets that begin in the range, end in the
                // range, or span it entirely. Rows with deleted other than 0 are skipped.
                query.append(" WHERE ")
                        .append("(").append(BaseEntity.quoteName("from")).append(" BETWEEN ? AND ? OR")
                        .append(BaseEntity.quoteName("to")).append(" BETWEEN ? AND ? OR")
                        .append("(").append(BaseEntity.quoteName("from")).append(" < ? AND ")
                        .append(BaseEntity.quoteName("to")).append(" > ?)) AND ")
                        .append("deleted").append(" = 0");
                // GROUP BY b._id folds the account join back to one row per budget. Budgets
                // covering today come first, and within each group the latest start comes first.
                query.append(" GROUP BY b._id ORDER BY priority DESC, ").append(BaseEntity.quoteName("from")).append(" DESC");
                cursor = rdb.rawQuery(query.toString(), selectionArgs);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), BudgetsContract.contentUri);
                break;
            // Selects one row per entry, joined to its tag links, with the projection items joined
            // by ', '.
            case ENTRIES_WITH_TAGS:
                queryStringEntries = new StringBuilder("SELECT ");
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    if (i > 0) {
                        columns.append(", ");
                    }
                    columns.append(column);
                }
                queryStringEntries.append(columns.toString());
                queryStringEntries.append(" FROM entries e LEFT OUTER JOIN entryTags et ON et._id = e._id WHERE ");
                queryStringEntries.append(selection);
                queryStringEntries.append(" GROUP BY e._id");
                cursor = rdb.rawQuery(queryStringEntries.toString(), selectionArgs);
                setCursorNotificationUri(uri, cursor, context.getContentResolver(), EntriesProvider.contentUri);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return cursor;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result = 0; //number of rows affected
        SQLiteDatabase wdb = DatabaseHelper.getInstance(getContext()).getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case CATEGORIES_ALL:
                result = wdb.update("categories", values, selection, selectionArgs);
                break;
            case CATEGORIES_ID:
                result = wdb.update("categories", values, "_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case TAGS_ALL:
                result = wdb.update("tags", values, selection, selectionArgs);
                break;
            case TAGS_ID:
                result = wdb.update("tags", values, "_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case CURRENCIES_ALL:
                result = wdb.update("currencies", values, selection, selectionArgs);
                break;
            case CURRENCIES_ID:
                result = wdb.update("currencies", values, "_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case ACCOUNTS_ALL:
                result = wdb.update("accounts", values, selection, selectionArgs);
                break;
            case ACCOUNTS_ID:
                result = wdb.update("accounts", values, "_id=?", new String[]{uri.getLastPathSegment()});
                break;
            // EntriesProvider.CONTENT_URI is the timeline address; its callers update the entries.
            case ENTRIES_TIMELINE_GROUP:
            case ENTRIES_ALL:
                result = wdb.update("entries", values, selection, selectionArgs);
                break;
            case ENTRIES_ID:
                // For example, .../entries/7 runs UPDATE entries SET ... WHERE _id=? with '7', and
                // any selection passed along is ignored.
                result = wdb.update("entries", values, "_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case ENTRY_TAGS_ALL:
                result = wdb.update("entryTags", values, selection, selectionArgs);
                break;
            case USER:
                result = wdb.update("user", values, selection, selectionArgs);
                break;
            case LOCATIONS:
                result = wdb.update("locations", values, selection, selectionArgs);
                break;
            case REPEATS:
                result = wdb.update("repeats", values, selection, selectionArgs);
                break;
            case REMINDERS:
                result = wdb.update("reminders", values, selection, selectionArgs);
                break;
            case IMAGES:
                result = wdb.update("images", values, selection, selectionArgs);
                break;
            case ENTRY_IMAGES_ALL:
                result = wdb.update("entryImages", values, selection, selectionArgs);
                break;
            case BUDGETS_ALL:
                result = wdb.update("budgets", values, selection, selectionArgs);
                break;
            case BUDGETS_ID:
                result = wdb.update("budgets", values, "_id=?", new String[]{uri.getLastPathSegment()});
                break;
            case BUDGET_TAGS_ALL:
                result = wdb.update("budgetTags", values, selection, selectionArgs);
                break;
            case BUDGET_CATEGORIES_ALL:
                result = wdb.update("budgetCategories", values, selection, selectionArgs);
                break;
            case BUDGET_ACCOUNTS_ALL:
                result = wdb.update("budgetAccounts", values, selection, selectionArgs);
                break;
            case NOTIFICATIONS:
                result = wdb.update("notifications", values, selection, selectionArgs);
                break;
            case SETTINGS:
                result = wdb.update("settings", values, selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // The notification names the URI the caller used, with syncToNetwork false. It is sent
        // even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null, false);

        return result;
    }

}
