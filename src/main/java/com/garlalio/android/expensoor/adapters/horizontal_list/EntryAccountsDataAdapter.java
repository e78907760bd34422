/*
 * Delegates the account rows, the loaders, row inclusion and the limit notice to a single
 * AccountListQuery, and adds only each row's value, which is its _id column as a string. The
 * static handleOnFragmentAttached works apart from any instance and restores the notice dialog's
 * button action when that dialog attaches.
 */
package com.garlalio.android.expensoor.adapters.horizontal_list;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.utils.LaunchDelegate;

import app.dialog.ConfirmationDialog;
import app.filter.AccountListQuery;

/** Active accounts (inactive ones shown but not selectable, with the Pro limit notice); rows of AccountListQuery. */
public class EntryAccountsDataAdapter extends HorizontalListDataAdapter {

    private static final String DIALOG_ID_INACTIVE_ACCOUNT = "inactive_account";

    private final AccountListQuery accounts;

    public EntryAccountsDataAdapter(Context context, FragmentManager fragmentManager) {
        accounts = new AccountListQuery(context, fragmentManager);
    }

    @Override
    public Cursor query() {
        // The search text is kept in this adapter's inherited nameFilter, so it is copied into the
        // wrapped query on every call before the query runs.
        accounts.nameFilter = nameFilter;
        return accounts.query();
    }

    @Override
    public Object createLoader(String nameFilter) {
        return accounts.createLoader(nameFilter);
    }

    @Override
    public boolean includeRow(Cursor cursor) {
        return accounts.includeRow(cursor);
    }

    @Override
    public void showLimitNotice() {
        accounts.showLimitNotice();
    }

    @Override
    public Object getValue(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("_id"));
    }

    /** Wires the inactive-account notice shown by showLimitNotice: "learn more" opens the Pro screen. */
    public static void handleOnFragmentAttached(final Context context, Fragment fragment, final LaunchDelegate launchDelegate) {
        // Fragments with any other tag are left alone; a fragment with this tag must be a
        // ConfirmationDialog, or the cast throws.
        if (DIALOG_ID_INACTIVE_ACCOUNT.equals(fragment.getTag())) {
            ((ConfirmationDialog) fragment).positiveListener =
                    (dialog, which) -> launchDelegate.startActivity(LearnMoreActivity.createIntent(context));
        }
    }
}
