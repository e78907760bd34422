package app.web;

import android.app.Activity;
import android.app.ProgressDialog;

import app.bank.login2.BankLoginResult;

import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;

/**
 * Mutable state shared through the static instance; activity may be null, which FileChooserClient
 * checks.
 */
public final class BrowserState
{
    public BankLoginResult session;
    public ProgressDialog progressDialog;
    public Activity activity;
    public BankLoginActivity bankLoginActivity;
    public String pendingUrl;
    public boolean loading, finished, loginFailed;
    public static BrowserState instance;
}
