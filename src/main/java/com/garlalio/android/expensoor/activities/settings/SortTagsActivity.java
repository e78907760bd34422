/*
 * Shows a web page for sorting income and expense categories in a WebView, under a toolbar with
 * Incomes and Expenses tabs. onCreate starts a task that refreshes the API token behind a loading
 * dialog, then builds the views; when the task ends, it loads the income page. Each page is opened
 * through the API login URL, with the current access token and the web-app page to open next.
 * Selecting a tab reloads the page for that entry type. Leaving the screen cancels a pending
 * refresh and starts a sync.
 */
package com.garlalio.android.expensoor.activities.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garlalio.android.expensoor.EntryType;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;
import com.garlalio.android.expensoor.activities.entry.EntriesBrowserFragment;
import com.garlalio.android.expensoor.fragments.LoadingDialog;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;

public class SortTagsActivity extends BaseToolbarActivity {

    private static final String DIALOG_ID_LOADING = "loading";

    private TabLayout tabLayout;
    private WebView wvContent;
    /**
     * Kept so onDestroy can cancel it if the activity goes away before the refresh finishes.
     */
    private AsyncTask<Void, Void, Boolean> refreshTask;

    public static Intent createIntent(Context context) {
        return new Intent(context, SortTagsActivity.class);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_framelayout_with_toolbar;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable inspection on Android 4.4 and above for debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Refresh token first, before loading web page
        refreshTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                // Checking the tag first avoids showing a second loading dialog when one is
                // already attached under it.
                if (getSupportFragmentManager().findFragmentByTag(DIALOG_ID_LOADING) == null) {
                    LoadingDialog dialog = new LoadingDialog();
                    dialog.show(getSupportFragmentManager(), DIALOG_ID_LOADING);
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    mApiAuth.refreshToken();
                } catch (TelbeliaApiException | IOException e) {
                    e.printStackTrace();
                    // Runs on the worker thread; an API or I/O failure only makes the result
                    // false.
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                LoadingDialog dialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag(DIALOG_ID_LOADING);
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }

                // After refreshing token, load the web page
                loadUrl(EntryType.INCOME);
            }
        }.execute();

        // initView runs right after execute, and onPostExecute can run on the main thread only
        // after onCreate returns, so wvContent is set before loadUrl uses it.
        initView();
    }

    @Override
    protected void onDestroy() {
        if (refreshTask != null) {
            // cancel(false) does not interrupt a refresh that is already running, but once the
            // task is cancelled its onPostExecute is not called, so no dialog lookup or page load
            // reaches the destroyed activity.
            refreshTask.cancel(false);
        }
        super.onDestroy();
        // sync after user edits categories on web
        SyncUtils.sync(this);
    }


    private void initView() {
        getLayoutInflater().inflate(R.layout.activity_sort_tags, (FrameLayout) findViewById(R.id.mainContent), true);

        // The toolbar and the tab strip both use the expense colours, whichever tab is selected.
        setToolbarTitleAndColor(getResources().getString(R.string.edit_categories_explanation_sort_tags), EntriesBrowserFragment.getToolbarColor(getResources(), EntryModel.Type.EXPENSE), EntriesBrowserFragment.getDarkToolbarColor(getResources(), EntryModel.Type.EXPENSE), true);
        setToolbarNavIcon(R.drawable.telbelia_2_icon_back);
        setToolbarNavIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = (TabLayout) getLayoutInflater().inflate(R.layout.partial_tab_layout_edit_categories, getAppToolbarLayout(), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.settings_categories_incomes));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.settings_categories_expenses));
        tabLayout.setBackgroundColor(EntriesBrowserFragment.getToolbarColor(getResources(), EntryModel.Type.EXPENSE));
        // Tab position 0 is Incomes and any other position is Expenses, matching the addTab order
        // above; reselecting the current tab does not reload.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadUrl(tab.getPosition() == 0 ? EntryType.INCOME : EntryType.EXPENSE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        addAdditionalView(tabLayout);

        wvContent = (WebView) findViewById(R.id.wvContent);
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps followed links inside the
                // WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = wvContent.getSettings();
        // Pages loaded here can run JavaScript and use DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Only INCOME selects the income categories page; any other value, null included, selects the
     * expense page, because equals is called on the constant.
     */
    private String getUrl(EntryType entryType) {
        // Login URL with the access token and the web app page to open next
        String nextUrl = getResources()
            .getString(R.string.config_telbelia_url_web_app)
            .concat(
                getResources()
                    .getString(EntryType.INCOME.equals(entryType)
                        ? R.string.config_web_app_edit_income_categories
                        : R.string.config_web_app_edit_expense_categories
                    )
            );

        // The final URL is the API base plus the login path, with two query parameters: token, the
        // current access token, and next, the full web-app address for the chosen type.
        // appendQueryParameter percent-encodes both values, so ':' and '/' in next become %3A and
        // %2F and do not break the outer URL.
        String loginUrl = getResources()
                                .getString(R.string.config_telbelia_url_api)
                                .concat(getResources().getString(R.string.config_api_url_login));

        // Build URL
        Uri uri = Uri.parse(loginUrl)
                        .buildUpon()
                        .appendQueryParameter("token", mApiAuth.getToken().getAccess_token())
                        .appendQueryParameter("next", nextUrl)
                        .build();

        return uri.toString();
    }

    private void loadUrl(EntryType entryType) {
        String url = getUrl(entryType);
        wvContent.loadUrl(url);
    }

}
