/*
 * Pairs the reauthentication screen's view callbacks with its presenter: the presenter is asked
 * for a connection by connection id and institution id, and then drives progress, content, menu
 * visibility and the bank login screen through the view.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.reauth;

import com.garlalio.android.expensoor.bank.mvp.BasePresenter;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;

public class BankConnectionReauthContract {

    public interface View {

        void showErrorNoNetwork();

        void showMenuItems(boolean show);

        void showProgress(boolean show);

        void showContent(boolean show);

        void showBankLoginActivity(BankConnectionCredentials credentials, BankConnection bankConnection);
    }

    public interface Presenter extends BasePresenter<View> {

        void reAuthGetConnection(String connectionId, String institutionId);

    }
}
