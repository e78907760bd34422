/*
 * Sets up this web view for a bank login page and starts loading it. openLogin applies JavaScript,
 * DOM storage and no-cache settings. It then fills the process-wide BrowserState with the calling
 * activity, the parent login activity, a result pairing this view with the success flag, the URL
 * and a progress dialog. The web view client and the chrome client are built on that same state
 * object before loadUrl, so page callbacks read what this call stored.
 */
package app.bank.login2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;
import com.telbelia.api.rest.model.BankConnection;

import timber.log.Timber;

import app.bankauth.BankConnectionAction;

import app.web.client.DispatchWebViewClient;

import app.web.BrowserState;
import app.web.FileChooserClient;

public final class BankLoginWebView extends WebView {
    public BankLoginActivity parentActivity;
    public BankLoginActivity activity;
    public BankConnectionAction listener;
    public String url;
    public String callbackActivity;
    public String sessionTag;
    public BankConnection connection;
    public Boolean ready;

    public final void openLogin(Activity activity, String url, Boolean success) {
        Timber.d("[app] salt createWebView url: " + url, new Object[0]);
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 2 = WebSettings.LOAD_NO_CACHE
        settings.setCacheMode(2);
        // Remote debugging of web contents is on only when the app is built debuggable; the static
        // setting applies to every web view in the process.
        WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // The instance is created on the first call and reused after that, so a second login
        // overwrites the first one's activity, session and URL.
        if (BrowserState.instance == null) {
            BrowserState.instance = new BrowserState();
        }
        BrowserState state = BrowserState.instance;
        state.finished = false;
        state.loading = false;

        BankLoginActivity bankLoginActivity = this.parentActivity;
        BankLoginResult session = new BankLoginResult(this, success);

        state.activity = activity;
        state.bankLoginActivity = bankLoginActivity;
        state.session = session;
        state.pendingUrl = url;

        // The dialog is only built and stored here; this method does not show it.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading");
        dialog.setIndeterminate(true);
        state.progressDialog = dialog;

        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setAllowFileAccess(true);
        this.setWebViewClient(new DispatchWebViewClient(state, 2));
        this.setWebChromeClient(new FileChooserClient(state));
        this.loadUrl(url);
    }

    public BankLoginWebView(Context context) {
        super(context);
    }
}
