/*
 * Handles the two buttons of the account data-move screen, picked by the action code given at
 * construction. Action 0 closes the activity. Any other code validates the chosen target account
 * and, if no message results, asks AccountService to move the current account's data into it. The
 * response goes to a ResponseObserver built with the activity's presenter and code 1.
 */
package app.account.move;

import android.view.View;

import com.garlalio.android.expensoor.activities.account.delete.move.AccountMoveDataActivity;

import app.api.AccountService;
import app.api.MoveDataRequest;
import app.planning.ResponseObserver;
import app.presenter.ActivityPresenter;
import ui.Account2;
import ui.BaseEntity;

public final class MoveDataClickListener implements View.OnClickListener {
    public final int action;
    public final AccountMoveDataActivity activity;

    public MoveDataClickListener(AccountMoveDataActivity accountMoveDataActivity, int action) {
        this.action = action;
        this.activity = accountMoveDataActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            default:
                AccountMoveDataActivity accountMoveDataActivity = this.activity;
                // The target is wrapped before validation runs, but its id is read only after
                // validation passes.
                BaseEntity targetAccount = new Account2(accountMoveDataActivity, (String) accountMoveDataActivity.validator.accountSelection.value);
                accountMoveDataActivity.validator.execute(accountMoveDataActivity);
                // execute fills validator.result, and any message there ends the click without
                // sending a request.
                if (accountMoveDataActivity.validator.result.hasMessages()) {
                    return;
                }
                ActivityPresenter presenter = accountMoveDataActivity.presenter;
                String sourceId = accountMoveDataActivity.account.entityId;
                String targetId = targetAccount.entityId;
                ((AccountService) presenter.service).moveData(new ResponseObserver(presenter, 1), new MoveDataRequest(sourceId, targetId));
                return;
        }
    }
}
