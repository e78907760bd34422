package app.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Starts a system content picker whenever the page asks for a file; the picker result comes back
 * to the activity's onActivityResult under request code 666.
 */
public final class FileChooserClient extends WebChromeClient {
    public final BrowserState browserState;

    public FileChooserClient(BrowserState browserState) {
        this.browserState = browserState;
    }

    @Override
    public final boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> uriCallback, FileChooserParams fileChooserParams) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        
        // Without an attached activity no picker is launched.
        if (browserState.activity != null) {
            // The activity hands the picked file, or null when cancelled, to this callback.
            browserState.fileCallback = uriCallback;
            browserState.activity.startActivityForResult(intent, 666);
        }
        
        // Returning true tells WebView the request has been taken over; false lets it cancel the
        // request itself.
        return browserState.activity != null;
    }
}
