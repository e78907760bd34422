/*
 * Declares the paired View and Presenter interfaces for the account-deletion screen. Each is typed
 * to the other through BaseView and BasePresenter, so the presenter can drive the view's progress,
 * error, no-network and content states, and tell it to finish once a delete succeeds.
 */
package com.garlalio.android.expensoor.activities.account.delete;

import com.garlalio.android.expensoor.bank.mvp.BasePresenter;
import com.garlalio.android.expensoor.bank.mvp.BaseView;
import com.telbelia.api.rest.model.Account;

public class AccountDeleteContract {

    interface View extends BaseView<Presenter> {

        void showAccount(Account account, AccountDeleteActivity.DeleteType bakingButtonType);
        void showProgress(boolean show);
        void showError(Throwable e);
        void showErrorNoNetwork(boolean show);
        void showContent(boolean showForm, boolean showDeleteButton);
        void finishWithSync();
    }

    interface Presenter extends BasePresenter<View> {
        void getAccount(String accountId);
        void deleteAccount(String accountId, boolean deleteAll);
        void setAccountId(String send_id);
    }
}
