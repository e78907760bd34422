/*
 * Loads one account and deletes it for the deletion screen by running three use cases and passing
 * their Single results to the view. Call order matters: setView and setAccountId must come before
 * subscribe, which loads the stored id, and every callback uses view without a null check. The
 * account's count decides between a plain confirmation and a take-action mode. A successful delete
 * ends with finishWithSync, and unsubscribe drops the view and cancels all three use cases.
 */
package com.garlalio.android.expensoor.activities.account.delete;

import com.garlalio.android.expensoor.data.network.ErrorManager;
import com.garlalio.android.expensoor.domain.usecase.account.DeleteAccount;
import com.garlalio.android.expensoor.domain.usecase.account.GetAccount;
import com.garlalio.android.expensoor.domain.usecase.account.MoveAccountData;
import com.telbelia.api.rest.model.Account;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import io.reactivex.observers.DisposableSingleObserver;

import javax.inject.Inject;

import timber.log.Timber;

public class AccountDeletePresenter implements AccountDeleteContract.Presenter {

    private final GetAccount getAccount;
    private final DeleteAccount deleteAccount;
    private final MoveAccountData moveAccountData;
    private AccountDeleteContract.View view;
    /**
     * Read only by subscribe; getAccount and deleteAccount take their id as an argument instead.
     */
    private String accountId;

    @Inject
    AccountDeletePresenter(GetAccount getAccount, DeleteAccount deleteAccount, MoveAccountData moveAccountData) {
        this.getAccount = getAccount;
        this.deleteAccount = deleteAccount;
        this.moveAccountData = moveAccountData;
    }

    @Override
    public void subscribe() {
        getAccount(accountId);
    }

    @Override
    public void setView(AccountDeleteContract.View view) {
        this.view = view;
    }

    @Override
    public void unsubscribe() {
        // Drops the view reference first, then asks each of the three use cases to cancel its
        // work.
        view = null;
        getAccount.cancel();
        deleteAccount.cancel();
        moveAccountData.cancel();
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void getAccount(String accountId) {
        // Builds a fresh observer for every call, since a DisposableSingleObserver can be
        // subscribed only once.
        getAccount.execute(getAccountObserver(), GetAccount.Params.create(accountId));
    }

    @Override
    public void deleteAccount(String accountId, boolean force) {
        // The middle Params argument is passed as null, and the boolean goes through as the force
        // flag.
        deleteAccount.execute(deleteAccountObserver(), DeleteAccount.Params.create(accountId, null, force));
    }

    private DisposableSingleObserver<Account> getAccountObserver() {
        return new DisposableSingleObserver<Account>() {
            @Override
            public void onStart() {
                // Before any result arrives, clears a stale no-network banner and hides both the
                // form and the delete button behind the spinner.
                view.showErrorNoNetwork(false);
                view.showProgress(true);
                view.showContent(false, false);
            }

            @Override
            public void onSuccess(final Account account) {
                view.showProgress(false);
                view.showErrorNoNetwork(false);
                // Example: a count of 0 gives CONFIRM and a count of 3 gives TAKE_ACTION; both
                // cases then show the form and the delete button.
                if (account.getCount() == 0) {
                    view.showAccount(account, AccountDeleteActivity.DeleteType.CONFIRM);
                } else {
                    view.showAccount(account, AccountDeleteActivity.DeleteType.TAKE_ACTION);
                }
                view.showContent(true, true);
            }

            // Only a TelbeliaApiException changes the content. Any other error hides progress and
            // shows the error, while the content stays hidden from onStart.
            @Override
            public void onError(Throwable e) {
                Timber.i(e, "Connections onError %s:", e.toString());
                view.showProgress(false);
                if (e instanceof TelbeliaApiException) {
                    if (ErrorManager.isErrorNoNetwork(e)) {
                        view.showContent(false, false);
                        view.showErrorNoNetwork(true);
                    } else {
                        view.showContent(true, true);
                        view.showError(e);
                    }
                } else {
                    view.showError(e);
                }
            }
        };
    }

    private DisposableSingleObserver<ApiResponse> deleteAccountObserver() {
        return new DisposableSingleObserver<ApiResponse>() {
            @Override
            public void onStart() {
                view.showErrorNoNetwork(false);
                view.showProgress(true);
                view.showContent(false, false);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Makes no other view update, so the progress shown in onStart is not hidden here.
                view.finishWithSync();
            }

            // Every Throwable is handled here, not only TelbeliaApiException. For errors other than
            // no-network, the content stays hidden from onStart and only the error is shown.
            @Override
            public void onError(Throwable e) {
                Timber.i(e, "Connections onError %s:", e.toString());
                view.showProgress(false);
                if (ErrorManager.isErrorNoNetwork(e)) {
                    view.showContent(false, false);
                    view.showErrorNoNetwork(true);
                } else {
                    view.showError(e);
                }
            }
        };
    }
}
