package com.garlalio.android.expensoor.activities.account.delete.move;

import com.garlalio.android.expensoor.bank.mvp.BasePresenter;
import com.garlalio.android.expensoor.bank.mvp.BaseView;

public class AccountMoveDataContract {
    /**
     * The presenter drives these callbacks and switches showProgress and showContent as an
     * opposite pair.
     */
    interface View extends BaseView<Presenter> {

        /**
         * show progress
         */
        void showProgress(boolean show);

        /**
         * show content
         */
        void showContent(boolean show);

        /**
         * finish with sync
         */
        void finishWithSync();

        /**
         * show error
         */
        void showError(String error);

        /**
         * show network error
         */
        void showErrorNoNetwork();
    }

    /**
     * Ids are passed in from, to order and handed straight to the use case.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * Move account data
         * @param fromAccountId from account
         * @param toAccountId to account
         */

        void moveAccountData(String fromAccountId, String toAccountId);
    }
}
