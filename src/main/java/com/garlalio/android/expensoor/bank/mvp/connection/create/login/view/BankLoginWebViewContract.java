/*
 * Links the web login view and its presenter: the view asks for a cookie with getCookie(token,
 * url), and the presenter replies through showCookie with the cookie and connect URL.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.create.login.view;

import com.garlalio.android.expensoor.bank.mvp.BasePresenter;
import com.garlalio.android.expensoor.bank.mvp.BaseView;

public class BankLoginWebViewContract {

    interface Presenter extends BasePresenter<View> {
        void getCookie(String token, String url);
    }

    interface View extends BaseView<Presenter> {
        void showCookie(String cookie, String connectUrl);
    }
}
