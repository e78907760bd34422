/*
 * Bridges the older EntriesFilter and EntryModel.Type to the newer entries browser it extends.
 * Each query method turns the filter into a query with toQuery, then hands it to an inherited
 * builder for columns, where clause, bind arguments or having clause. Only setEntriesFilter and
 * createGroupProjection give toQuery the full account list from a new FilteringSettings; the
 * others pass null. createChildProjection then patches the account columns when the filter
 * excludes accounts.
 */
package com.garlalio.android.expensoor.activities.entry;

import android.content.res.Resources;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.adapters.EntriesFilter;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.model.UserModel;

import java.util.ArrayList;

import ui.BaseEntity;
import ui.RecordType;

/** The entries browser under its older name; toolbar colours by the older entry type. */
public class EntriesBrowserFragment extends app.entries2.EntriesBrowserFragment {

    /**
     * Looks up the RecordType with the same value as the older type; getDarkToolbarColor does the
     * same for the dark shade.
     */
    public static int getToolbarColor(Resources resources, EntryModel.Type type) {
        return getAppBarColor(resources, RecordType.fromValue(type.value));
    }

    public static int getDarkToolbarColor(Resources resources, EntryModel.Type type) {
        return getAppBarColorDark(resources, RecordType.fromValue(type.value));
    }

    /** Shows the entries of an older filter; excluded accounts are resolved against all the user's accounts. */
    public void setEntriesFilter(EntriesFilter entriesFilter) {
        // requireContext throws IllegalStateException when the fragment is detached, so call this
        // only while attached.
        App app = (App) requireContext().getApplicationContext();
        applyFilter(entriesFilter.toQuery(app.getApplicationComponent().createFilteringSettings().getAllAccounts()));
    }

    /** The grouped entries sums (sumAmountMain) of an older filter, rounded to the signed-in user's currency digits. */
    public static String[] createGroupProjection(EntriesFilter filter, UserModel userModel) {
        App app = (App) userModel.getContext().getApplicationContext();
        FilteringSettings settings = app.getApplicationComponent().createFilteringSettings();
        // The sums are built for the sync manager's current user; userModel only serves to reach
        // the application.
        return buildSummaryQuery(filter.toQuery(settings.getAllAccounts()), app.syncManager.currentUser);
    }

    public static String createGroupSelection(EntriesFilter filter) {
        // The group where clause, its arguments and its having clause get no account list, so
        // toQuery receives null here.
        return buildWhereClause(filter.toQuery(null));
    }

    public static String[] createGroupSelectionArgs(EntriesFilter filter) {
        return getBindArgs(filter.toQuery(null));
    }

    public static String createGroupHavingStatement(EntriesFilter filter) {
        return buildTagCondition(filter.toQuery(null));
    }

    /** The entry rows' columns; excluded accounts become "not in" tests, as no account list is at hand here. */
    public static String[] createChildProjection(EntriesFilter filter) {
        ArrayList<String> columns = buildSelectColumns(filter.toQuery(null));
        if (filter.getAccounts() != null && filter.getAccountsFlag() == EntriesFilter.IncludedFlag.EXCLUDED) {
            // Each inclusion column is found by rebuilding its exact text. It is then replaced,
            // under the same alias, by the negation of the test built with 0 instead of 1. If the
            // builder's text differs, indexOf gives -1 and set throws IndexOutOfBoundsException.
            columns.set(columns.indexOf(BaseEntity.buildColumnExpression("e1.accountID", "e1InAccounts", "1", filter.getAccounts())),
                    "NOT (" + BaseEntity.buildColumnExpression("e1.accountID", null, "0", filter.getAccounts()) + ") as e1InAccounts");
            columns.set(columns.indexOf(BaseEntity.buildColumnExpression("e2.accountID", "e2InAccounts", "1", filter.getAccounts())),
                    "NOT (" + BaseEntity.buildColumnExpression("e2.accountID", null, "0", filter.getAccounts()) + ") as e2InAccounts");
        }
        return columns.toArray(new String[columns.size()]);
    }

    public static String createChildSelection(EntriesFilter filter) {
        return buildWhereSql(filter.toQuery(null));
    }

    public static String[] createChildSelectionArgs(String from, String to, String searchQuery) {
        return buildBindArgs(from, to, searchQuery);
    }

    public static String createChildHavingStatement(EntriesFilter filter) {
        return buildTagCondition(filter.toQuery(null));
    }
}
