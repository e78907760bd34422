package app.web.client;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.FacebookException;
import com.facebook.internal.Utility;

/**
 * A dialog that shows a sign-in web page and reports the parameters of its redirect: the state
 * DispatchWebViewClient's mode 0 reads and updates.
 */
public class AuthWebDialog extends Dialog {
    /** Gets the redirect's parameters, or null and the error. */
    public interface Callback {
        void onSuccess(Bundle values, FacebookException error);
    }

    public String redirectPrefix;
    public Callback callback;
    public boolean callbackDone;
    public boolean completed;
    public boolean pageLoaded;
    public ProgressDialog progressDialog;
    public View webViewOverlay;
    public View contentView;
    public ImageView imageView;

    public AuthWebDialog(Context context, String redirectPrefix, Callback callback) {
        super(context);
        this.redirectPrefix = redirectPrefix;
        this.callback = callback;
    }

    /** The query and fragment parameters of a redirect URL. */
    public Bundle parseParams(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        Bundle values = Utility.parseUrlQueryString(uri.getQuery());
        values.putAll(Utility.parseUrlQueryString(uri.getFragment()));
        return values;
    }

    /** Reports the error once and closes the dialog. */
    public void fail(Throwable error) {
        if (callback != null && !callbackDone) {
            callbackDone = true;
            callback.onSuccess(null, error instanceof FacebookException ? (FacebookException) error : new FacebookException(error));
        }
        dismiss();
    }
}
