/*
 * Receives results for two screens, chosen by kind. For kind 0, the bank web login, target is the
 * ValueHolder whose first value is the BankWebLoginView. For any other kind, institution search,
 * target leads to the BankInstitutionsSearchActivity. url is the login page address in the first
 * case and is passed unchanged to the search's empty-state update in the second.
 */
package app.bank.login;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.room.l_2;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.institution.search.BankInstitutionsSearchActivity;

import app.disposable.ResourceObserver;
import app.layout.ValueHolder;
import logging.AppLog;
import app.model.BankInstitutionsExtraModel;
import app.pdf.ToastHelper;
import app.web.client.DispatchWebViewClient;

public final class LoginCallback extends ResourceObserver {
    public final String url;

    public final int kind;
    public final Object target;

    public LoginCallback(String url, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.url = url;
    }

    private void emptyHook() {}

    private void emptyCallback() {}

    @Override
    public final void onNext(Object obj) {
        switch (kind) {
            case 0: {
                String token = (String) obj;
                BankWebLoginView bankWebLoginView = ((BankWebLoginView) ((ValueHolder) target).first);
                WebView webView = bankWebLoginView.binding.webView;
                // The token value is taken from the first "name=value" pair of the cookie string
                String tokenValue = null;
                // Example: "sid=abc; Path=/" gives "sid=abc" and then "abc". Only the text between
                // the first and second "=" is kept, and a first pair with no "=" leaves tokenValue
                // null.
                String[] accessToken = token.split(";");
                if (accessToken.length > 0) {
                    String[] split = accessToken[0].split("=");
                    if (split.length > 1) {
                        tokenValue = split[1];
                    }
                }
                // The page gets the token and a next address back into the app as query
                // parameters. The whole cookie string is also set for url, so the page receives it
                // as a cookie.
                Uri uri = Uri.parse(url).buildUpon()
                        .appendQueryParameter("token", tokenValue)
                        .appendQueryParameter("next", "budgetapp://")
                        .build();
                // Image loading, JavaScript and DOM storage are turned on and caching is turned
                // off before the page loads.
                WebSettings webSettings = webView.getSettings();
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                CookieManager.getInstance().setCookie(url, token);
                // DispatchWebViewClient with code 1 receives the web view's page events for this
                // login view.
                webView.setWebViewClient(new DispatchWebViewClient(bankWebLoginView, 1));
                webView.loadUrl(uri.toString());
                break;
            }
            default: {
                // Updates the list with the total count and the institutions, flags emptiness for
                // url, then updates the loading state.
                BankInstitutionsExtraModel extra = (BankInstitutionsExtraModel) obj;
                l_2 holder = (l_2) target;
                ((BankInstitutionsSearchActivity) holder.d).showInstitutions(extra.getInstitutionCount().getCount(), extra.getInstitutions());
                ((BankInstitutionsSearchActivity) holder.d).updateEmptyState(url, extra.getInstitutions().isEmpty());
                ((BankInstitutionsSearchActivity) holder.d).updateLoadingState(true, false);
            }
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        // Errors are logged and the view told: the login shows its error, the search hides its
        // loader and shows the error, and a next page can be asked for again.
        switch (kind) {
            case 0: {
                AppLog.logger.error(th, "Connections onError", new Object[0]);
                ((BankWebLoginView) ((ValueHolder) target).first).hostActivity.showError();
            }
            break;
            default: {
                AppLog.logger.error(th, "Institutions onError", new Object[0]);
                BankInstitutionsSearchActivity activity = (BankInstitutionsSearchActivity) ((l_2) target).d;
                activity.loadingMore = false;
                activity.updateLoadingState(true, false);
                ToastHelper.showToastResource(activity, R.string.error_no_network_connection);
            }
        }
    }
}
