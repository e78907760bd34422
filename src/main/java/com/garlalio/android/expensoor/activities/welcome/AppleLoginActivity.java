package com.garlalio.android.expensoor.activities.welcome;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garlalio.android.expensoor.R;

import java.util.UUID;

import app.main.BaseToolbarActivity;
import app.web.client.DispatchWebViewClient;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Sign in with Apple in a web view. Apple sends the user back to the app's server, whose Android
 * callback URL the web view client catches: its code and user come back as the result.
 */
public final class AppleLoginActivity extends BaseToolbarActivity {
    /** The state sent to Apple with each sign-in. */
    public static final String STATE = UUID.randomUUID().toString();
    public static final String REDIRECT_URI = "https://api.service.example/oauth2/service/apple/handle/android";

    public final Lazy<WebView> webView = LazyKt.lazy(() -> (WebView) findViewById(R.id.webView));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_apple_login, (ViewGroup) findViewById(R.id.mainContent), true);
        toolbar.setTitle("Sign in with Apple");
        WebView view = webView.getValue();
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new DispatchWebViewClient(this, 3));
        view.loadUrl(Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
                .appendQueryParameter("client_id", getPackageName())
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("response_type", "code id_token")
                .appendQueryParameter("response_mode", "form_post")
                .appendQueryParameter("scope", "name email")
                .appendQueryParameter("state", STATE)
                .build().toString());
    }
}
