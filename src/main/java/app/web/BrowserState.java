/*
 * Plain mutable holder with no logic of its own. It keeps the login result, progress dialog,
 * activities, a pending URL, the page's file callback and three flags, with a static slot for one
 * shared instance.
 */
package app.web;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.webkit.ValueCallback;

import app.bank.login2.BankLoginResult;

import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;

public final class BrowserState
{
    public BankLoginResult session;
    public ProgressDialog progressDialog;
    public Activity activity;
    public BankLoginActivity bankLoginActivity;
    public String pendingUrl;
    /** The page's pending file request, answered by the activity's result for request code 666. */
    public ValueCallback<Uri[]> fileCallback;
    public boolean loading, finished, loginFailed;
    public static BrowserState instance;
}
