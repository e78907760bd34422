package com.garlalio.android.expensoor.activities.settings;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlalio.android.expensoor.R;
import com.google.android.material.tabs.TabLayout;

import app.click.DrawerClickHandler;
import app.entries2.EntriesBrowserFragment;
import app.main.BaseToolbarActivity;
import app.sync.batch.SyncScheduler;
import network.NetworkUtils;
import ui.RecordType;

/**
 * The web app's category and tag editor in a WebView, one tab for income and one for expense
 * categories. The web app is signed in through the API's login address with the access token;
 * what is changed there reaches the app by the sync that runs when the screen closes.
 */
public class EditCategoriesTagsActivity extends BaseToolbarActivity {
    public static final int STABLE_FLAGS = 0;

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_sort_tags, (ViewGroup) findViewById(R.id.mainContent), true);
        webView = findViewById(R.id.wvContent);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        TabLayout tabs = new TabLayout(this);
        tabs.addTab(tabs.newTab().setText(R.string.settings_categories_incomes));
        tabs.addTab(tabs.newTab().setText(R.string.settings_categories_expenses));
        tabs.setBackgroundColor(EntriesBrowserFragment.getAppBarColor(getResources(), RecordType.EXPENSE));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                load(tab.getPosition() == 0 ? RecordType.INCOME : RecordType.EXPENSE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        addAdditionalView(tabs);
        load(RecordType.INCOME);
    }

    @Override
    public void onResume() {
        super.onResume();
        showDialog(getString(R.string.edit_categories_explanation_sort_tags),
                EntriesBrowserFragment.getAppBarColor(getResources(), RecordType.EXPENSE),
                EntriesBrowserFragment.getAppBarColorDark(getResources(), RecordType.EXPENSE), true);
        setNavigationIcon(R.drawable.telbelia_2_icon_back, R.color.light);
        setNavigationClickListener(new DrawerClickHandler(this, 21));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SyncScheduler.schedule(this, null, null);
    }

    /** The login address with the access token and, as next page, the web app's editor of the type's categories. */
    public final void load(RecordType type) {
        String next = getString(R.string.config_telbelia_url_web_app).concat(getString(RecordType.INCOME.equals(type)
                ? R.string.config_web_app_edit_income_categories : R.string.config_web_app_edit_expense_categories));
        Uri uri = Uri.parse(NetworkUtils.buildUrl(getString(R.string.config_api_url_login))).buildUpon()
                .appendQueryParameter("token", oauthManager.token.getAccess_token())
                .appendQueryParameter("next", next)
                .build();
        webView.loadUrl(uri.toString());
    }
}
