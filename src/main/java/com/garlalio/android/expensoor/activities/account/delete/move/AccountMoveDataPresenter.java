/*
 * Runs the MoveAccountData use case to move one account's data to another, and reflects its
 * progress in the attached view. setView must be called before moveAccountData, because the
 * observer reads the view field on start, success and error. unsubscribe clears the view and calls
 * cancel on the use case.
 */
package com.garlalio.android.expensoor.activities.account.delete.move;

import com.garlalio.android.expensoor.data.network.ErrorManager;
import com.garlalio.android.expensoor.domain.usecase.account.MoveAccountData;
import com.garlalio.android.expensoor.model.SyncError;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import io.reactivex.observers.DisposableSingleObserver;

import javax.inject.Inject;

import timber.log.Timber;

public class AccountMoveDataPresenter implements AccountMoveDataContract.Presenter {

    private AccountMoveDataContract.View view;
    private final MoveAccountData moveAccountData;

    @Inject
    AccountMoveDataPresenter(MoveAccountData moveAccountData) {
        this.moveAccountData = moveAccountData;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        view = null;
        moveAccountData.cancel();
    }

    @Override
    public void setView(AccountMoveDataContract.View view) {
        this.view = view;
    }

    @Override
    public void moveAccountData(String fromAccountId, String toAccountId) {

        // A new observer is built on every call. The two ids are wrapped in MoveAccountData.Params
        // in from-then-to order.
        moveAccountData.execute(getAccountObserver(), MoveAccountData.Params.create(fromAccountId, toAccountId));
    }

    /**
     * get account observer
     *
     * @return account observer
     */
    private DisposableSingleObserver<ApiResponse> getAccountObserver() {

        return new DisposableSingleObserver<ApiResponse>() {

            @Override
            public void onStart() {
                // Shows progress and hides the content as soon as the subscription starts, before
                // any result arrives.
                view.showProgress(true);
                view.showContent(false);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The response body is not inspected. The view is just told to finish and sync.
                view.finishWithSync();
            }

            @Override
            public void onError(Throwable e) {
                Timber.i(e, "Connections onError %s:", e.toString());
                // Restores the content layout first, so every error leaves the screen usable,
                // whatever message follows.
                view.showProgress(false);
                view.showContent(true);

                // Errors other than TelbeliaApiException only restore the layout and show no message.
                if (e instanceof TelbeliaApiException) {
                    if (ErrorManager.isErrorNoNetwork(e)) {
                        view.showErrorNoNetwork();
                    } else {
                        SyncError error = new SyncError(SyncError.SyncErrorType.API, ((TelbeliaApiException) e).getError());
                        // When the SyncError carries no error object, no message is shown, even
                        // for an API error.
                        if (error.getErrorObject() != null) {
                            view.showError(error.getErrorObject().getDescription());
                        }
                    }
                }
            }
        };
    }
}
