package terms;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * The terms and conditions in a dialog: a web view of the terms page, or a progress bar while
 * nothing can be shown yet. pendingRequest is the page waiting to be loaded.
 */
public final class TermsNConditions {
    public final Context context;
    public Dialog contentDialog;
    public String pendingRequest;
    private WebView webView;

    public TermsNConditions(Context context) {
        this.context = context;
    }

    /** The dialog's content: a progress bar while loading, else the terms' web view. */
    public View createContentView(boolean loading) {
        if (loading) {
            return new ProgressBar(context);
        }
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    public void startRequest(String url) {
        pendingRequest = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
