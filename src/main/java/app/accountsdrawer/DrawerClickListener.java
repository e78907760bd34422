/*
 * Dispatches a click in the accounts drawer by the action code given at construction, acting on
 * the drawer fragment it holds.
 */
package app.accountsdrawer;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.activities.account.AccountAddTypeActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;

import app.dialog.AccountLimitType;
import app.dialog.ProLimitDialog;
import ui.RecordType;

import java.io.Serializable;

public final class DrawerClickListener implements View.OnClickListener {
    public final AccountsDrawerFragment fragment;
    public final int action;

    public DrawerClickListener(final AccountsDrawerFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            // Applies the all-accounts switch's state to every account, then rebinds all rows so
            // each row switch shows it.
            case 0:
                fragment.adapter.selectAll(fragment.allAccountsSwitch.isChecked());
                fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount());
                break;
            case 1:
                fragment.startActivity(AddEntryActivity.newIntent(this.fragment.getActivity(), RecordType.TRANSACTION));
                break;
            case 2:
                // When the current user's accounts are limited, the limit dialog shows under the
                // tag pro_limit; otherwise the add-account-type screen opens for a result with
                // request code 200 and null extras.
                if (fragment.currencyStore.currentUser.isAccountsLimited()) {
                    ProLimitDialog.newInstance(AccountLimitType.ACCOUNT).show(fragment.getChildFragmentManager(), "pro_limit");
                }
                else {
                    final FragmentActivity activity = this.fragment.getActivity();
                    final Intent intent = new Intent(activity, AccountAddTypeActivity.class);
                    intent.putExtra("account_name", (String) null);
                    intent.putExtra("account_add_request_code_tag", (Serializable) null);
                    this.fragment.startActivityForResult(intent, 200);
                }
                break;
            // Any other code passes the adapter's current view type and true to the fragment's
            // setEditMode.
            default:
                this.fragment.setEditMode(this.fragment.adapter.viewType, true);
        }
    }
}
