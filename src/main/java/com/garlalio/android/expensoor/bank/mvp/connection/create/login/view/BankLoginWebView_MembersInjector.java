/*
 * Assigns a BankLoginWebView's presenter field directly; the private constructor leaves the static
 * injectPresenter as the only entry point.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.create.login.view;

/** Sets the presenter of a BankLoginWebView. */
public final class BankLoginWebView_MembersInjector {
    private BankLoginWebView_MembersInjector() {
    }

    public static void injectPresenter(BankLoginWebView instance, BankLoginWebViewPresenter presenter) {
        instance.presenter = presenter;
    }
}
