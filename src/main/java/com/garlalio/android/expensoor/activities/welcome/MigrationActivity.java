/*
 * Refreshes the API token in the background, then shows the web app's migration page in a WebView,
 * and leaves for the default activity once browsing moves off that page. onCreate finds or adds a
 * RetainFragment under the "retain" tag and builds the view. When that fragment attaches,
 * callbacks are bound that show a loading dialog, call refreshToken off the main thread, then
 * dismiss the dialog and load a login URL whose "next" parameter is the migration page. The task
 * is stored on the fragment, so a re-created activity reuses it and only swaps its callbacks.
 */
package com.garlalio.android.expensoor.activities.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseActivity;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.OnFragmentDetached;
import com.garlalio.android.expensoor.fragments.LoadingDialog;
import com.garlalio.android.expensoor.fragments.retain.AsyncTaskCallbacks;
import com.garlalio.android.expensoor.fragments.retain.RetainAsyncTask;
import com.garlalio.android.expensoor.fragments.retain.RetainFragment;
import com.garlalio.android.expensoor.utils.UserHelper;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;

public class MigrationActivity extends BaseActivity implements OnFragmentAttached, OnFragmentDetached {
    //region Fields
    private static final String FRAGMENT_TAG_RETAIN = "retain";
    private static final String DIALOG_ID_LOADING = "loading";

    private static final String GA_WEBAPP_MIGRATION = "/webapp_migration";

    private WebView wvContent;

    private RetainFragment fragment;

    //endregion Fields

    //region Activity lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remote debugging of WebView content is turned on only for debuggable builds and only
        // from API 19, where this static method exists.
        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // After a re-creation the earlier fragment is found by its tag, so a new fragment, and
        // with it a new task, is created only on first launch.
        fragment = (RetainFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_RETAIN);
        // create the fragment the first time
        if (fragment == null) {
            // add the fragment
            fragment = new RetainFragment();
            // commitAllowingStateLoss lets the add proceed even if the activity state was already
            // saved, instead of throwing.
            getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG_RETAIN).commitAllowingStateLoss();
        }

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        analyticsHelper.onScreenStart(GA_WEBAPP_MIGRATION);
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsHelper.onScreenStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the task's callbacks so a task still running does not call into this destroyed
        // activity's dialog or WebView.
        if (fragment.getTask() != null) {
            ((RefreshTokenTask)fragment.getTask()).setCallbacks(null);
        }
    }
    //endregion Activity lifecycle

    //region View init

    private void initView() {
        setContentView(R.layout.activity_content);
        getLayoutInflater().inflate(R.layout.activity_migration, (FrameLayout)findViewById(R.id.mainContent), true);

        wvContent = (WebView)findViewById(R.id.wvContent);
        // Every link is loaded inside this WebView by returning true after loadUrl, and each
        // finished page is checked for leaving the migration area.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                checkRedirect(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wvContent.getSettings().setJavaScriptEnabled(true);

        wvContent.getSettings().setDomStorageEnabled(true);

        setupToolbar();
    }

    private void setupToolbar() {
        setStatusBarColor(getResources().getColor(R.color.telbelia_appbar_transparent_dark));
    }

    /**
     * Checks url and navigates to the default activity when it does not start with the migration url.
     * @param url
     * @return true - when navigation was through, false otherwise
     */
    private boolean checkRedirect(String url) {
        // Prefix check: with web-app base B and migration path P, a finished page at B+P, or B+P
        // followed by anything, stays here; any other URL starts the default activity.
        if (!url.startsWith(getMigrationUrl())) {
            UserHelper.startDefaultActivity(this, true);
            return true;
        }
        return false;
    }

    //endregion View init

    //region Actions

    private void loadUrl(String url) {
        wvContent.loadUrl(url);
    }


    //endregion Actions

    //region Helpers

    private String getUrl() {
        String nextUrl = getMigrationUrl();
        // The login URL is the API base plus the login path. Uri.Builder appends and encodes token
        // (the current access token) and next (the migration URL), giving
        // login?token=T&next=<encoded B+P>. It is built only after the refresh, so T is the token
        // just obtained.
        String loginUrl = getResources().getString(R.string.config_telbelia_url_api) + getResources().getString(R.string.config_api_url_login);
        Uri uri = Uri.parse(loginUrl).buildUpon()
                .appendQueryParameter("token", mApiAuth.getToken().getAccess_token())
                .appendQueryParameter("next", nextUrl)
                .build();

        return uri.toString();
    }

    private String getMigrationUrl() {
        return getResources().getString(R.string.config_telbelia_url_web_app) + getResources().getString(R.string.config_web_app_migration);
    }

    //endregion

    //region Navigation
    public static Intent createIntent(Context context) {
        return new Intent(context, MigrationActivity.class);
    }
    //endregion Navigation

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Only the retain fragment is handled; any other attached fragment is ignored.
        if (fragment.getTag().equals(FRAGMENT_TAG_RETAIN)) {
            RetainFragment retainFragment = (RetainFragment)fragment;
            AsyncTaskCallbacks<Void, Void, Boolean> callbacks = new AsyncTaskCallbacks<Void, Void, Boolean>() {

                @Override
                public void onPreExecute() {
                    LoadingDialog fragment = new LoadingDialog();
                    fragment.show(getSupportFragmentManager(), DIALOG_ID_LOADING);
                }

                @Override
                public Boolean doInBackground(Void[] params) {
                    // Runs off the main thread; an API or I/O failure is printed and reported as
                    // false, success as true.
                    try {
                        mApiAuth.refreshToken();
                    } catch (TelbeliaApiException | IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }

                @Override
                public void onPostExecute(Boolean aBoolean) {
                    // The dialog is found by tag rather than held in a field, and is dismissed
                    // allowing state loss so this works even after the state is saved.
                    LoadingDialog fragment = (LoadingDialog)getSupportFragmentManager().findFragmentByTag(DIALOG_ID_LOADING);
                    if (fragment != null) {
                        fragment.dismissAllowingStateLoss();
                    }

                    // The result flag is not read, so the login URL is loaded whether or not the
                    // refresh succeeded.
                    loadUrl(getUrl());
                }
            };

            // A task is started only when the fragment holds none; otherwise the running task just
            // receives the new callbacks.
            if (retainFragment.getTask() == null) {
                retainFragment.setTask(new RefreshTokenTask(callbacks).execute());
            } else {
                ((RefreshTokenTask)retainFragment.getTask()).setCallbacks(callbacks);
            }
        }
    }

    @Override
    public void onFragmentDetached(Fragment fragment) {
        // Clears the callbacks when the retain fragment detaches, so the task no longer reaches
        // this activity.
        if (fragment.getTag().equals(FRAGMENT_TAG_RETAIN)) {
            RetainFragment retainFragment = (RetainFragment)fragment;
            ((RefreshTokenTask)retainFragment.getTask()).setCallbacks(null);
        }
    }

    //region class RefreshTokenTask
    private static class RefreshTokenTask extends RetainAsyncTask<Void, Void, Boolean> {
        public RefreshTokenTask(AsyncTaskCallbacks<Void, Void, Boolean> callbacks) {
            super(callbacks);
        }
    }
    //endregion class RefreshTokenTask
}
