package com.garlalio.android.expensoor.activities.entry;

import android.content.res.Resources;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.adapters.EntriesFilter;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.model.UserModel;

import ui.RecordType;

/** The entries browser under its gen-B name; toolbar colours by the gen-B entry type. */
public class EntriesBrowserFragment extends app.entries2.EntriesBrowserFragment {

    public static int getToolbarColor(Resources resources, EntryModel.Type type) {
        return getAppBarColor(resources, RecordType.fromValue(type.value));
    }

    public static int getDarkToolbarColor(Resources resources, EntryModel.Type type) {
        return getAppBarColorDark(resources, RecordType.fromValue(type.value));
    }

    /** Shows the entries of a gen-B filter; excluded accounts are resolved against all the user's accounts. */
    public void setEntriesFilter(EntriesFilter entriesFilter) {
        App app = (App) requireContext().getApplicationContext();
        applyFilter(entriesFilter.toQuery(app.getApplicationComponent().createFilteringSettings().getAllAccounts()));
    }

    /** The grouped entries sums (sumAmountMain) of a gen-B filter, rounded to the signed-in user's currency digits. */
    public static String[] createGroupProjection(EntriesFilter filter, UserModel userModel) {
        App app = (App) userModel.getContext().getApplicationContext();
        FilteringSettings settings = app.getApplicationComponent().createFilteringSettings();
        return buildSummaryQuery(filter.toQuery(settings.getAllAccounts()), app.syncManager.currentUser);
    }

    public static String createGroupSelection(EntriesFilter filter) {
        return buildWhereClause(filter.toQuery(null));
    }

    public static String[] createGroupSelectionArgs(EntriesFilter filter) {
        return getBindArgs(filter.toQuery(null));
    }

    public static String createGroupHavingStatement(EntriesFilter filter) {
        return buildTagCondition(filter.toQuery(null));
    }
}
