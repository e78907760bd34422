package com.garlalio.android.expensoor.bank.mvp.connection.create.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import app.bankauth.BankConnectionAction;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginContract;
import com.garlalio.android.expensoor.databinding.LayoutBankLoginWebViewBinding;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.garlalio.android.expensoor.utils.UiHelper;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.sdk.java.ApiAuth;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class BankLoginWebView extends FrameLayout implements BankLoginWebViewContract.View {

    /**
     * SCHEME_URL is sent as the "next" parameter, so the site redirects to it when it finishes and
     * handleUri can catch the result.
     */
    private static final String SCHEME_NAME = "telbelia";
    private static final String SCHEME_URL = SCHEME_NAME + "://";

    private final BankLoginContract.View view;
    private final BankConnectionAction action;
    private final ApiAuth apiAuth;

    /**
     * These are filled by bindData and read later in handleUri when a connection is created.
     */
    private String institutionId;
    private String bankName;
    private String bankLogoUrl;
    private String bankConnectionUrl;
    private Boolean bankReminder;
    private LayoutBankLoginWebViewBinding binding;
    @Inject
    BankLoginWebViewPresenter presenter;
    /**
     * Only the connection constructor sets this. It stays null on the institution path and is
     * passed to updateConnection on REAUTH.
     */
    private BankConnection connection;

    public BankLoginWebView(
            Context context,
            BankLoginContract.View view,
            BankInstitutionModel institution,
            BankConnectionAction action,
            ApiAuth apiAuth
    ) {
        super(context);
        ((App) context.getApplicationContext()).getApplicationComponent().inject(this);
        this.view = view;
        this.institutionId = institution.getId();
        this.action = action;
        this.apiAuth = apiAuth;
        init();
        bindInstitution(institution);
        presenter.setView(this);
        presenter.subscribe();
    }

    public BankLoginWebView(
            Context context,
            BankLoginContract.View view,
            BankConnection connection,
            BankConnectionAction action,
            ApiAuth apiAuth
    ) {
        super(context);
        ((App) context.getApplicationContext()).getApplicationComponent().inject(this);
        this.view = view;
        this.institutionId = connection.getInstitution();
        this.connection = connection;
        this.action = action;
        this.apiAuth = apiAuth;
        init();
        bindConnection(connection);
        presenter.setView(this);
        presenter.subscribe();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Subscription happens only in the constructor, so a view that is detached and then
        // attached again stays unsubscribed.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    private void init() {
        // Passing true for attachToRoot adds the inflated layout as a child of this FrameLayout.
        LayoutBankLoginWebViewBinding content = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_bank_login_web_view, this, true);
        binding = content;
        bindViews(content);
        setupToolbar(getContext(), content);
    }

    private void setupToolbar(Context context, LayoutBankLoginWebViewBinding content) {
        // The icon is tinted white in place and the title uses the same color. Pressing back ends
        // login without any connection call.
        int iconTint = ContextCompat.getColor(context, R.color.white);
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.telbelia_2_icon_back);
        UiHelper.changeDrawableColor(icon, ContextCompat.getColor(getContext(), R.color.white));
        content.lToolbar.setNavigationContentDescription(context.getString(R.string.back));
        content.lToolbar.setTitleTextColor(iconTint);
        content.lToolbar.setNavigationIcon(icon);
        content.lToolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                view.finishActivity(false);
            }
        });
    }

    private void bindViews(LayoutBankLoginWebViewBinding binding) {

    }

    private void bindInstitution(BankInstitutionModel bankModel) {
        bindData(binding, bankModel.getId(), bankModel.getLogo(), bankModel.getName(), bankModel.getConnect_url(), bankModel.getReminder());
    }

    private void bindConnection(BankConnection connection) {
        bindData(binding, connection.getInstitution(), connection.getLogo(), connection.getName(), connection.getConnect_url(), connection.getReminder());
    }

    /**
     * The stored values feed handleUri later. The page is not loaded here: it waits until the
     * presenter calls showCookie. apiAuth must already hold a token, or getToken() dereferencing
     * fails.
     */
    private void bindData(LayoutBankLoginWebViewBinding binding, String institutionId, String bankLogoUrl, String bankName, String bankConnectionUrl, Boolean bankReminder) {
        this.institutionId = institutionId;
        this.bankName = bankName;
        this.bankLogoUrl = bankLogoUrl;
        this.bankConnectionUrl = bankConnectionUrl;
        this.bankReminder = bankReminder;
        binding.lToolbar.setTitle(bankName);
        presenter.getCookie(apiAuth.getToken().getAccess_token(), bankConnectionUrl);
    }

    private void openUrl(LayoutBankLoginWebViewBinding binding, String url, String cookie) {
        String token = getToken(cookie);
        Uri.Builder builder = Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("token", token)
                .appendQueryParameter("next", SCHEME_URL);

        WebSettings ws = binding.lWebView.getSettings();
        ws.setLoadsImagesAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so a stale login page is never reused.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The cookie is set before loadUrl so the first request to the connect URL already carries
        // it.
        CookieManager.getInstance().setCookie(url, cookie);

        binding.lWebView.setWebViewClient(new WebViewClient() {

            // Returning true for the telbelia scheme stops the WebView from trying to load it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                return handleUri(uri);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Timber.i("[app] bank" + " onPageFinished: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Timber.i("[app] bank" + " onReceivedError: " + errorCode + " description:" + description + " failingUrl:" + failingUrl);
            }
        });
        // Sign on to the login site.
        binding.lWebView.loadUrl(builder.build().toString());
    }

    private boolean handleUri(Uri uri) {
        if (uri.getScheme().equals(SCHEME_NAME)) {
            String tag = uri.getHost();
            HashMap<String, String> data = parseLinkUriData(uri);
            Timber.i("Uri action %s request data %s", tag, data.keySet());
            if (data != null) {
                String token = data.get("token");
                // A redirect without a token is swallowed and leaves the page as it is, with no
                // callback.
                if (!TextUtils.isEmpty(token)) {
                    if (action == BankConnectionAction.CREATE) {
                        // The nulls fill connection fields this flow has no values for.
                        this.view.createConnection(token, this.institutionId, null, null, this.bankName, this.bankLogoUrl, null, bankReminder, null);
                    } else if (action == BankConnectionAction.REAUTH) {
                        this.view.updateConnection(token, this.connection);
                    }
                }
            }
            return true;
        } else {
            Timber.i("Telbelia handleUri Unknown case %s", uri);
        }
        return false;
    }

    /**
     * Uri.getQueryParameter returns the first decoded value, so a repeated key keeps only its
     * first occurrence.
     */
    private HashMap<String, String> parseLinkUriData(Uri uri) {
        HashMap<String, String> data = new HashMap();
        for (String key : uri.getQueryParameterNames()) {
            data.put(key, uri.getQueryParameter(key));
        }
        return data;
    }

    /**
     * Takes the value from the first name=value pair of a cookie string. For example, "sid=abc;
     * Path=/" splits into "sid=abc", then into "sid" and "abc", and returns "abc". If the first
     * segment has no "=", the result is null. Anything after a second "=" is dropped.
     */
    private String getToken(String token) {
        String[] array = token.split(";");
        if (array.length > 0) {
            String[] tokenItem = array[0].split("=");
            if (tokenItem.length > 1) {
                return tokenItem[1];
            }
        }
        return null;
    }

    @Override
    public void showCookie(String cookie, String connectUrl) {
        openUrl(binding, connectUrl, cookie);
    }
}
