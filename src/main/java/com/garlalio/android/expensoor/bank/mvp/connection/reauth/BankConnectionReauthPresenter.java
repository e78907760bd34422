/*
 * Runs the reauthentication lookup use case and reflects each stage of it in the attached view.
 * setView must be called before reAuthGetConnection, because every observer callback dereferences
 * the view. unsubscribe clears the view and cancels the use case.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.reauth;

import com.garlalio.android.expensoor.data.network.ErrorManager;
import app.model.BankConnectionReAuthModel;
import com.garlalio.android.expensoor.domain.usecase.ReAuthGetBankConnection;

import io.reactivex.observers.DisposableSingleObserver;

import javax.inject.Inject;

import timber.log.Timber;

public class BankConnectionReauthPresenter implements BankConnectionReauthContract.Presenter {

    private BankConnectionReauthContract.View view;

    private final ReAuthGetBankConnection reAuthGetBankConnection;

    @Inject
    BankConnectionReauthPresenter(ReAuthGetBankConnection reAuthGetBankConnection) {
        this.reAuthGetBankConnection = reAuthGetBankConnection;
    }

    @Override
    public void setView(BankConnectionReauthContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Clearing the reference stops this presenter from holding on to a detached screen.
        view = null;
        reAuthGetBankConnection.cancel();
    }

    @Override
    public void reAuthGetConnection(String connectionId, String institutionId) {
        // Each call builds a fresh observer, and both ids reach the use case through its Params
        // factory.
        reAuthGetBankConnection.execute(reAuthGetConnectionObserver(), ReAuthGetBankConnection.Params.create(connectionId, institutionId));
    }

    private DisposableSingleObserver<BankConnectionReAuthModel> reAuthGetConnectionObserver() {
        return new DisposableSingleObserver<BankConnectionReAuthModel>() {
            // onStart runs when the observer subscribes, so the screen switches to its loading
            // state before any result arrives.
            @Override
            public void onStart() {
                view.showProgress(true);
                view.showContent(false);
                view.showMenuItems(false);
            }

            @Override
            public void onSuccess(BankConnectionReAuthModel model) {
                // The model's token is passed as the credentials argument, so the login screen is
                // opened before the loading state is undone.
                view.showBankLoginActivity(model.bankConnectionToken(), model.bankConnection());
                view.showProgress(false);
                view.showContent(true);
                view.showMenuItems(true);
            }

            @Override
            public void onError(Throwable e) {
                // Every error restores the content and menu; only a failure that ErrorManager
                // classifies as no-network gets a visible message, and other errors are only
                // logged.
                Timber.i(e, "Connections onError:" + e);
                view.showProgress(false);
                view.showContent(true);
                view.showMenuItems(true);

                if (ErrorManager.isErrorNoNetwork(e)) {
                    view.showErrorNoNetwork();
                }
            }
        };
    }
}
