/*
 * Handles the account-delete screen's buttons, and the action code picks what a click does. Code 0
 * closes the screen and code 1 starts the delete request. Code 2 opens the move-data screen, and
 * any other code opens the force-delete screen. Both screens receive the account as an extra and
 * are started with request code 1000, so their results return to the activity under that code.
 */
package accountdelete.ui;

import android.content.Intent;
import android.view.View;

import com.garlalio.android.expensoor.activities.account.delete.AccountDeleteActivity;
import com.garlalio.android.expensoor.activities.account.delete.force.AccountForceDeleteActivity;
import com.garlalio.android.expensoor.activities.account.delete.move.AccountMoveDataActivity;

import app.bank.sync.BankObservableFactory;
import app.bank.sync.BankSyncRequest;
import app.core.DataLoader;
import app.forms.ConnectionType;
import ui.Account2;

public final class AccountDeleteClickListener implements View.OnClickListener {
    public final int action;
    public final AccountDeleteActivity activity;

    public AccountDeleteClickListener(AccountDeleteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AccountDeleteActivity activity = this.activity;

        switch (action) {
            case 0:
                activity.finish();
                return;

            case 1:
                {
                    DataLoader loader = activity.presenter;
                    String name = activity.account.entityId;
                    ((BankObservableFactory)loader.dependency).subscribe(new AccountDeleteCallback(loader, 1), new BankSyncRequest(name, null, false));
                    return;
                }
            case 2:
                {
                    Account2 account = activity.account;
                    int moveDataCode = AccountMoveDataActivity.REQUEST_CODE;
                    Intent intent = new Intent(activity, com.garlalio.android.expensoor.activities.account.delete.move.AccountMoveDataActivity.class);
                    // The account is passed under the same extra key that the force-delete branch
                    // uses.
                    intent.putExtra("intent_value_account", account);
                    activity.startActivityForResult(intent, 1000);
                    return;
                }
            default:
                {
                    Account2 account = activity.account;
                    int forceDeleteCode = AccountForceDeleteActivity.REQUEST_CODE;
                    Intent intent = new Intent(activity, AccountForceDeleteActivity.class);
                    intent.putExtra("intent_value_account", account);
                    // The force-delete screen also gets a delete mode, here ConnectionType.SINGLE.
                    intent.putExtra("intent_value_account_delete_mode", ConnectionType.SINGLE);
                    activity.startActivityForResult(intent, 1000);
                    return;
                }
        }
    }
}
