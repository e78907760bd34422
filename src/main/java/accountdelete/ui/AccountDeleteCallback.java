/*
 * Drives the account-delete screen from the results of two requests, with the mode given at
 * construction choosing which one. Mode 0 handles loading the account, and any other mode handles
 * the delete request. Each callback casts the loader's handler to AccountDeleteActivity and sets
 * its loading, no-connection, content and action-button state. onStart locks the screen before a
 * request, and onResult or onError then updates it. After a delete succeeds, the local account is
 * removed through a content batch and a sync is scheduled.
 */
package accountdelete.ui;

import com.garlalio.android.expensoor.activities.account.delete.AccountDeleteActivity;
import com.telbelia.api.rest.model.Account;

import app.auth.BodyResponse;
import app.core.DataLoader;
import app.disposable.ResultObserver;
import app.sync.batch.SyncScheduler;
import common.ActivityAction;
import errors.ApiException;
import timber.log.Timber;
import app.maps.internal.CoroutineUtils;
import ui.BatchOperationList;

public final class AccountDeleteCallback extends ResultObserver {
    /**
     * Loader whose handler must be an AccountDeleteActivity, because every callback casts it that
     * way.
     */
    public final DataLoader presenter;
    /**
     * Mode 0 treats results as an Account load; any other value treats them as the delete
     * response.
     */
    public final int mode;

    public AccountDeleteCallback(DataLoader dataLoader, int mode) {
        this.mode = mode;
        this.presenter = dataLoader;
    }

    @Override
    public final void onResult(Object obj) {
        switch (mode) {
            case 0:
                Account account = (Account) obj;
                DataLoader dataLoader = this.presenter;
                ((AccountDeleteActivity) dataLoader.handler).setLoading(false);
                ((AccountDeleteActivity) dataLoader.handler).setNoConnectionVisible(false);
                // An account whose count is zero is shown with state 1, and any other count with
                // state 2. For example, a count of 3 calls showAccount(account, 2).
                if (account.getCount().intValue() == 0) {
                    ((AccountDeleteActivity) dataLoader.handler).showAccount(account, 1);
                } else {
                    ((AccountDeleteActivity) dataLoader.handler).showAccount(account, 2);
                }
                ((AccountDeleteActivity) dataLoader.handler).setActionsEnabled(true, true);
                return;
            default:
                BodyResponse bodyResponse = (BodyResponse) obj;
                AccountDeleteActivity accountDeleteActivity = (AccountDeleteActivity) this.presenter.handler;
                // The local delete is collected into a fresh batch and applied in one commit to
                // the activity's content resolver, before the sync is scheduled.
                BatchOperationList batchOperationList = new BatchOperationList();
                accountDeleteActivity.account.addDeleteOperation(batchOperationList, null);
                batchOperationList.commit(accountDeleteActivity.getContentResolver());
                // The sync is given an ActivityAction built from the activity with code 1.
                SyncScheduler.schedule(accountDeleteActivity, null, new ActivityAction(accountDeleteActivity, 1));
                return;
        }
    }

    @Override
    public final void onStart() {
        // Both modes prepare the screen in the same way: the no-connection view is hidden, loading
        // is shown, and both actions are disabled until a result or error arrives.
        switch (mode) {
            case 0:
                DataLoader dataLoader = this.presenter;
                ((AccountDeleteActivity) dataLoader.handler).setNoConnectionVisible(false);
                ((AccountDeleteActivity) dataLoader.handler).setLoading(true);
                ((AccountDeleteActivity) dataLoader.handler).setActionsEnabled(false, false);
                return;
            default:
                DataLoader dataLoader2 = this.presenter;
                ((AccountDeleteActivity) dataLoader2.handler).setNoConnectionVisible(false);
                ((AccountDeleteActivity) dataLoader2.handler).setLoading(true);
                ((AccountDeleteActivity) dataLoader2.handler).setActionsEnabled(false, false);
                return;
        }
    }

    @Override
    public final void onError(Throwable error) {
        int mode = this.mode;
        DataLoader dataLoader = this.presenter;
        switch (mode) {
            case 0:
                Object[] args = {error.toString()};
                Timber.e(error, "Connections onError %s:", args);
                ((AccountDeleteActivity) dataLoader.handler).setLoading(false);
                // A network ApiException disables both actions and shows the no-connection view,
                // any other ApiException re-enables them and shows the error; any other error only
                // shows the error.
                if (error instanceof ApiException) {
                    // Only ApiExceptions reach the network check in this mode.
                    if (CoroutineUtils.isNetworkError(error)) {
                        ((AccountDeleteActivity) dataLoader.handler).setActionsEnabled(false, false);
                        ((AccountDeleteActivity) dataLoader.handler).setNoConnectionVisible(true);
                    } else {
                        ((AccountDeleteActivity) dataLoader.handler).setActionsEnabled(true, true);
                        ((AccountDeleteActivity) dataLoader.handler).showError(error);
                    }
                } else {
                    ((AccountDeleteActivity) dataLoader.handler).showError(error);
                }
                return;
            default:
                Object[] args2 = {error.toString()};
                // The log call and the loading reset are the same as in mode 0.
                Timber.e(error, "Connections onError %s:", args2);
                ((AccountDeleteActivity) dataLoader.handler).setLoading(false);
                // Any error is checked for a network cause here, not only an ApiException. Unlike
                // mode 0, the actions are never re-enabled, so they stay as onStart left them.
                if (CoroutineUtils.isNetworkError(error)) {
                    ((AccountDeleteActivity) dataLoader.handler).setActionsEnabled(false, false);
                    ((AccountDeleteActivity) dataLoader.handler).setNoConnectionVisible(true);
                } else {
                    ((AccountDeleteActivity) dataLoader.handler).showError(error);
                }
                return;
        }
    }
}
