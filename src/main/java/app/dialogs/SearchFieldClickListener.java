/*
 * Handles clicks on the add buttons beside the tag and account lists, carrying the list's current
 * search text into the screen it opens. Action 0 starts AddTagActivity with request code 3,
 * passing the entry type, the selected category and the query. Any other action starts
 * AccountAddActivity with request code 4. When the user's accounts are limited, that second action
 * shows a ProLimitDialog tagged "limit_accounts" instead.
 */
package app.dialogs;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.AccountLimitType;
import app.dialog.ProLimitDialog;
import com.garlalio.android.expensoor.activities.AddTagActivity;
import com.garlalio.android.expensoor.activities.account.AccountAddActivity;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import ui.RecordType;

public final class SearchFieldClickListener implements View.OnClickListener {

    public final int action;
    public final EditEntryFragment fragment;
    public final HorizontalListView searchField;

    public SearchFieldClickListener(EditEntryFragment fragment, HorizontalListView searchField, int action) {
        this.action = action;
        this.fragment = fragment;
        this.searchField = searchField;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditEntryFragment fragment = this.fragment;
                HorizontalListView searchField = this.searchField;
                FragmentActivity activity = fragment.getActivity();
                RecordType recordType = fragment.entry.entryType;
                String categoryId = (String) fragment.entry.categoryField.b;
                String searchQuery = searchField.getSearchQuery();
                int i = AddTagActivity.FLAGS;
                Intent intent = new Intent(activity, AddTagActivity.class);
                intent.putExtra("entry_type", recordType);
                // category_id is null when no category has been chosen yet.
                intent.putExtra("category_id", categoryId);
                intent.putExtra("name", searchQuery);
                fragment.startActivityForResult(intent, 3);
                break;
            default:
                EditEntryFragment fragment2 = this.fragment;
                HorizontalListView searchField2 = this.searchField;
                // The limit is checked first, so the account screen is never started while
                // isAccountsLimited returns true.
                if (fragment2.preferences.currentUser.isAccountsLimited()) {
                    ProLimitDialog.newInstance(AccountLimitType.ACCOUNT)
                            .show(fragment2.getChildFragmentManager(), "limit_accounts");
                } else {
                    fragment2.startActivityForResult(AccountAddActivity.newIntent(fragment2.getActivity(), searchField2.getSearchQuery()), 4);
                }
                break;
        }
    }
}
