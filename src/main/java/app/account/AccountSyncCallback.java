/*
 * Rebuilds the activity's account from its session manager once a completion reports success, then
 * binds it to the view. A failed result, or an activity that is already finishing, leaves the
 * screen untouched.
 */
package app.account;

import com.garlalio.android.expensoor.activities.account.AccountAddActivity;

import app.maps.internal.CoroutineUtils;

/**
 * Sync after the bank connection was authorised again: the stored account is read anew and shown.
 */
public final class AccountSyncCallback extends CoroutineUtils {
    public final AccountAddActivity activity;
    public final int kind;

    public AccountSyncCallback(AccountAddActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete(boolean success) {
        // A finishing activity is skipped so that no views are bound on a screen that is going
        // away.
        if (!success || activity.isFinishing()) {
            return;
        }
        // The model is replaced before binding, so the view shows the account that was just read.
        activity.account = activity.createAccountModel(activity, activity.sessionManager);
        activity.bindAccountView(activity.binding, activity.account, activity.pendingAccount, activity.presenter, activity.moneyFormatter);
    }
}
