/*
 * Sign-in host activity that pages between RegisterNewUser and Login in a ViewPager, placing the
 * screen the intent asks for first. On creation it runs a background task that fetches an OAuth
 * request token and then the currency list, behind a cancellable progress dialog. A failure shows
 * an error whose button closes the activity. The task survives configuration changes through the
 * non-configuration instance, with its activity reference detached from the old instance and
 * reattached to the new one.
 */
package com.garlalio.android.expensoor.view.signin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.api.request.ApiRequestException;
import com.garlalio.android.expensoor.api.request.CurrencyListRequest;
import com.garlalio.android.expensoor.api.response.CurrencyListResponse;
import com.garlalio.android.expensoor.component.FragmentActivity;
import com.garlalio.android.expensoor.oauth.Oauth;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.TimelineFragmentAdapter;

import java.util.List;
import java.util.Vector;

/**
 * View that allows the user to either register or log in
 */
public class SigninFragment extends FragmentActivity {

    private static final String INTENT_VALUE_SIGNIN_TYPE = "signin_type";
    public static final int DEFAULT_REGISTER = 0;
    public static final int DEFAULT_LOGIN = 1;
    /**
     * RegisterNewUser uses these two request codes to tell the Sync and currency-picker results
     * apart.
     */
    public static final int INTENT_REQUEST_CODE_SYNC = 0;
    public static final int INTENT_REQUEST_CODE_SELECT_CURRENCY = 1;

    private ProgressDialog dialog = null;
    private RequestTokenTask requestTokenTask = null;
    private int initialScreen;

    private TimelineFragmentAdapter mAdapter;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_signin_fragment);
        // A missing extra defaults to the registration screen.
        this.initialScreen = this.getIntent().getIntExtra(INTENT_VALUE_SIGNIN_TYPE, DEFAULT_REGISTER);
        this.mPager = (ViewPager) findViewById(R.id.my_panel_pager);

        List<Fragment> fragments = new Vector<Fragment>();

        // Orders the pages so the requested screen is page 0. DEFAULT_LOGIN gives [Login,
        // RegisterNewUser]; any other value gives [RegisterNewUser, Login].
        if (this.initialScreen == DEFAULT_LOGIN) {
            fragments.add(Fragment.instantiate(this, Login.class.getName()));
        }

        fragments.add(Fragment.instantiate(this, RegisterNewUser.class.getName()));

        if (this.initialScreen != DEFAULT_LOGIN) {
            fragments.add(Fragment.instantiate(this, Login.class.getName()));
        }

        this.mAdapter = new TimelineFragmentAdapter(getSupportFragmentManager(), fragments);
        this.mPager.setAdapter(this.mAdapter);

        getRequestToken();
    }


    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalyticsHelper.onActivityStop(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsHelper.onActivityStart(this);
    }

    @Override
    public void onBackPressed() {

        // Reached by the back key and by cancelling the progress dialog. A running token task is
        // cancelled with interruption, and the caller gets RESULT_CANCELED.
        if (null != requestTokenTask) {
            requestTokenTask.cancel(true);
        }

        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // On a configuration change the task drops its reference to this instance and the dialog
        // is dismissed. The returned task is then picked up by getRequestToken in the new
        // instance.
        if(this.requestTokenTask != null) {
            this.requestTokenTask.setActivity(null);
        }
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        return this.requestTokenTask;
    }


    /**
     * Start (or reattach to) the OAuth request token task.
     */
    private void getRequestToken() {

        // Non-null only when this instance replaces one destroyed by a configuration change.
        requestTokenTask = (RequestTokenTask)getLastCustomNonConfigurationInstance();

        // if request token task already exists but it's completed, then we don't show the progress dialog.
        if(requestTokenTask == null || !requestTokenTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            // The dialog is cancelable. Cancelling it goes through onBackPressed, which stops the
            // task and closes the activity.
            dialog = ProgressDialog.show(this, "", getString(R.string.progress_dialog_connecting), true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onBackPressed();
                }
            });
        }

        // A fresh task starts only when none was handed over. Otherwise the existing task is
        // pointed at this instance, so its onPostExecute reaches the live activity.
        if(requestTokenTask == null) {
            requestTokenTask = new RequestTokenTask(this);
            requestTokenTask.execute();
        } else {
            requestTokenTask.setActivity(this);
        }
    }


    /**
     * Show connection error.
     */
    private void onConnectionError() {
        hideSoftInput();
        // The button finishes the activity, since this screen reports a failed request token
        // through this path.
        CustomMessageDialog.ShowError(this, getString(R.string.error_connection_error), getString(R.string.error_connection), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SigninFragment.this.finish();
            }
        });
    }

    /**
     * Hide soft keyboard.
     */
    private void hideSoftInput() {
    }


    /**
     * Show soft keyboard.
     */
    private void showSoftInput() {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    /**
     * signinType should be DEFAULT_REGISTER or DEFAULT_LOGIN. FLAG_ACTIVITY_CLEAR_TOP removes
     * activities above an existing instance of this activity in the task.
     */
    public static Intent createIntent(Context context, int signinType) {
        Intent intent = new Intent(context, SigninFragment.class);
        intent.putExtra(INTENT_VALUE_SIGNIN_TYPE, signinType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Background task built on the app's AsyncTask base, which receives the activity in its
     * constructor and exposes it through getActivity and setActivity.
     */
    private static class RequestTokenTask extends com.garlalio.android.expensoor.util.AsyncTask<Void, Void, Integer> {

        private static final int RESULT_ERROR = 0;
        private static final int RESULT_SUCCESS = 1;

        public RequestTokenTask(SigninFragment activity) {
            super(activity);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer result;

            try {
                Log.i("Login - get request token start");
                // An exception from the token call skips the currency download and yields
                // RESULT_ERROR.
                Oauth.getInstance(getActivity()).getRequestToken();
                Log.i("Login - request token successfully retrieved");
                // getCurrencyList catches its own ApiRequestException, so a failed currency
                // download still yields RESULT_SUCCESS.
                getCurrencyList();
                result = RESULT_SUCCESS;

            } catch (Exception e) {
                Log.i("Login - request token retrieval failed: " + e.getMessage());
                result = RESULT_ERROR;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            SigninFragment activity = (SigninFragment) getActivity();

            switch (result) {
                case RESULT_ERROR:
                    try {
                        // dismiss is wrapped because dialog can be null, for example when a
                        // reattached task had already finished and no dialog was shown.
                        activity.dialog.dismiss();
                    } catch (Exception e) {/* ignore */}
                    activity.onConnectionError();
                    break;

                case RESULT_SUCCESS:
                    try {
                        activity.dialog.dismiss();
                    } catch (Exception e) {/* ignore */}

                    // Only the login-first screen opens the soft keyboard once connected.
                    if (DEFAULT_LOGIN == activity.initialScreen) {
                        activity.showSoftInput();
                    }
                    break;
            }
        }


        /**
         * Download and store latest currency list from the API server.
         */
        private void getCurrencyList() {
            Log.i("SigninFragment::getCurrencyList - currency list will be retrieved from the server.");

            CurrencyListRequest currencyListRequest = new CurrencyListRequest(getActivity());

            try {
                // Runs synchronously on the background thread; processCurrencyList then handles
                // the list with the activity as context.
                CurrencyListResponse response = (CurrencyListResponse) currencyListRequest.get();
                response.processCurrencyList(getActivity());

            } catch (ApiRequestException e) {
                Log.w("SigninFragment::getCurrencyList - could not retrieve currency list from the server: " + e.getMessage());

            }
        }
    }

}
