/*
 * Gives the older timeline name to the income graphs fragment. It forwards its four group-query
 * builders to EntriesBrowserFragment, so the timeline's grouped sums, where clause, bind arguments
 * and having clause are built exactly as the browser's.
 */
package com.garlalio.android.expensoor.activities.entry;

import com.garlalio.android.expensoor.adapters.EntriesFilter;
import com.garlalio.android.expensoor.model.UserModel;

import app.entries2.IncomeGraphsFragment;

/** The entries timeline under its older name; its group queries are the entries browser's. */
public class EntriesTimelineFragment extends IncomeGraphsFragment {

    /**
     * Reads the application from userModel's context, so that context must be set.
     */
    public static String[] createGroupProjection(EntriesFilter filter, UserModel userModel) {
        return EntriesBrowserFragment.createGroupProjection(filter, userModel);
    }

    public static String createGroupSelection(EntriesFilter filter) {
        return EntriesBrowserFragment.createGroupSelection(filter);
    }

    public static String[] createGroupSelectionArgs(EntriesFilter filter) {
        return EntriesBrowserFragment.createGroupSelectionArgs(filter);
    }

    public static String createGroupHavingStatement(EntriesFilter filter) {
        return EntriesBrowserFragment.createGroupHavingStatement(filter);
    }
}
