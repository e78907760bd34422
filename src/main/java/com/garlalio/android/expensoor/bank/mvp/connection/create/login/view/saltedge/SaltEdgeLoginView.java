/*
 * Shows the aggregator's connect page in a full-size WebView inside this FrameLayout and checks
 * every navigation against the return URL. One public constructor stores the institution for a new
 * connection and the other stores the existing connection to reauthorise. Both go through the
 * private constructor and then load the given URL. When the return URL is reached, handleUrl reads
 * its connection_id and reports to the BankLoginContract.View, which either finishes or gets a
 * create or an update call.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.create.login.view.saltedge;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.bankauth.BankConnectionAction;

import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginContract;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.telbelia.api.rest.model.BankConnection;

/** The aggregator's web login: the connect URL, whose return URL hands on the connection id (create or re-auth). */
public class SaltEdgeLoginView extends FrameLayout {

    /**
     * Matched as a prefix by handleUrl; navigations anywhere else load normally in the WebView.
     */
    private static final String RETURN_URL = "https://service.example/app";

    private final BankLoginContract.View view;
    private final BankConnectionAction action;
    private BankInstitutionModel institution;
    private BankConnection connection;

    public SaltEdgeLoginView(Activity activity, BankLoginContract.View view, BankInstitutionModel institution, BankConnectionAction action) {
        this(activity, view, action);
        // The institution is stored before loading starts because handleUrl later reads its id,
        // name, logo and reminder.
        this.institution = institution;
        open(institution.getConnect_url());
    }

    public SaltEdgeLoginView(Activity activity, BankLoginContract.View view, BankConnection connection, String connectUrl, BankConnectionAction action) {
        this(activity, view, action);
        this.connection = connection;
        open(connectUrl);
    }

    private SaltEdgeLoginView(Activity activity, BankLoginContract.View view, BankConnectionAction action) {
        super(activity);
        this.view = view;
        this.action = action;
    }

    private void open(String connectUrl) {
        WebView webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The login pages are never taken from the cache, so each opening fetches them again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return handleUrl(url);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.loadUrl(connectUrl);
    }

    /** The return URL ends the login: with a connection id it goes on, without one the user left. */
    private boolean handleUrl(String url) {
        // Returning false lets the WebView load the URL itself; returning true below stops it, so
        // the return page is never shown.
        if (!url.startsWith(RETURN_URL)) {
            return false;
        }
        // For example, a return URL ending in ?connection_id=42 gives 42.
        String connectionId = Uri.parse(url).getQueryParameter("connection_id");
        if (TextUtils.isEmpty(connectionId)) {
            view.finishActivity(false);
        } else if (action == BankConnectionAction.CREATE) {
            view.createConnection(null, institution.getId(), connectionId, null, institution.getName(), institution.getLogo(), null, institution.getReminder(), null);
        } else {
            connection.setExt_id(connectionId);
            view.updateConnection(null, connection);
        }
        return true;
    }
}
