/*
 * Registration screen fragment: it collects email, password and full name and sends them through
 * Oauth.login. On result code 0 it fetches settings asynchronously, then either updates the stored
 * active Account or creates a new one. An updated account goes straight to the Sync activity. A
 * new account first goes to InitialSelectCurrency, whose result then launches Sync. Sync's result
 * finishes the host activity with result 1. The other result codes lead either to a
 * connection-error dialog or to a specific message dialog chosen in processLoginResult.
 */
package com.garlalio.android.expensoor.view.signin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.api.ApiRequest;
import com.garlalio.android.expensoor.api.ApiResponse;
import com.garlalio.android.expensoor.api.request.SettingsRequest;
import com.garlalio.android.expensoor.api.response.SettingsResponse;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.oauth.Oauth;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SHA1;
import com.garlalio.android.expensoor.view.InitialSelectCurrency;
import com.garlalio.android.expensoor.view.Sync;

public class RegisterNewUser extends Fragment {

    /**
     * Host activity, captured in onCreateView. The login and settings callbacks, onActivityResult
     * and onConnectionError all rely on it. It is set before register can run, because register is
     * only reachable from listeners attached in onCreateView.
     */
    private Activity activity;
    private EditText emailInput;
    private EditText passwordInput;
    private EditText nameInput;
    private Button register_confirm;
    private TextView tos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // keep this fragment across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        View view = inflater.inflate(R.layout.view_register_new_user, container, false);
        emailInput = (EditText) view.findViewById(R.id.register_email);
        passwordInput = (EditText) view.findViewById(R.id.register_password);
        nameInput = (EditText) view.findViewById(R.id.register_full_name);
        register_confirm = (Button) view.findViewById(R.id.register_confirm_button);
        tos = (TextView) view.findViewById(R.id.terms_of_service);
        // Prefixes one space to the text loaded from the layout. Each onCreateView inflates a
        // fresh TextView, so the space never accumulates across view recreation.
        tos.setText(" " + tos.getText());

        // Both this button and the keyboard's Done action on the password field lead to register.
        register_confirm.setOnClickListener(this.registerConfirmListener);
        this.passwordInput.setOnEditorActionListener(this.passwordInputOnEditorActionListener);
        this.tos.setOnClickListener(this.tosOnClickListener);

        // reset typeface.
        passwordInput.setTypeface(Typeface.DEFAULT);

        // set password transformation method.
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // track Google Analytics view
        GoogleAnalyticsHelper.trackView(getActivity(), "/welcome/register");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sync has returned, whatever its result code, so the host activity reports result 1 to
        // its caller and closes.
        if (requestCode == SigninFragment.INTENT_REQUEST_CODE_SYNC) {
            activity.setResult(1);
            activity.finish();
        }
        else if(SigninFragment.INTENT_REQUEST_CODE_SELECT_CURRENCY == requestCode)
        {
            // Returning from the currency picker, regardless of its result, continues to Sync;
            // Sync's result then lands in the branch above.
            startActivityForResult(Sync.createIntent(activity, true), SigninFragment.INTENT_REQUEST_CODE_SYNC);
        }
    }


    /**
     * Register new user.
     */
    private void register() {
        // Control flow: login codes -1, 103 and 101 lead to the connection error; 0 leads to the
        // settings fetch; any other code goes to processLoginResult. The progress dialog stays up
        // until one of these branches cancels it.
        final Oauth oauthInstance = Oauth.getInstance(activity);
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", getString(R.string.progress_dialog_connecting), true);
        progressDialog.show();

        Log.i("Register new user - starting OAuth request");
        // The raw text of the three fields is sent without local validation. Problems such as a
        // bad email come back as result codes handled in processLoginResult.
        oauthInstance.login(activity,
                true,
                emailInput.getText().toString(),
                passwordInput.getText().toString(),
                nameInput.getText().toString(),
                new Oauth.OnLoginListener() {
                    @Override
                    public void onLogin(int resCode) {
                        // For example, resCode 101 goes to the outer else and shows the connection
                        // error, 0 enters the success path, and 201 goes to processLoginResult.
                        if (-1 != resCode && 103 != resCode && 101 != resCode) {
                            if (0 == resCode) {
                                Log.i("Register new user - login successful.");

                                SettingsRequest settingsRequest = new SettingsRequest(getActivity());

                                // Settings are fetched asynchronously. The callback cancels the
                                // dialog on every path before showing an error or opening the next
                                // screen.
                                settingsRequest.getAsync(new ApiRequest.OnRequestFinishListener() {
                                    @Override
                                    public void onRequestFinish(ApiResponse apiResponse) {
                                        SettingsResponse response = (SettingsResponse) apiResponse;

                                        // A null or error response shows the connection error, and
                                        // the user stays on this form and can retry.
                                        if (response == null || response.isError()){
                                            Log.e("RegisterNewUser::processLoginResult - error occured while retrieving settings.");
                                            cancelDialog(progressDialog);
                                            onConnectionError();
                                        } else {
                                            try{
                                                Account account = new Account(activity);


                                                // try to find account info and update
                                                try {
                                                    // getActive throws NoRecordsFoundException when no
                                                    // account is stored. That exception diverts to the
                                                    // catch below, which creates the account instead.
                                                    Account acconutObj = account.getActive();
                                                    // Token and secret come from the Oauth singleton
                                                    // after the successful login; getAccessToken is
                                                    // called separately for each field.
                                                    acconutObj.token = Oauth.getInstance(activity).getAccessToken().value;
                                                    acconutObj.token_secret = Oauth.getInstance(activity).getAccessToken().secret;
                                                    acconutObj.email = emailInput.getText().toString();

                                                    // check if the duc exists.
                                                    if (response.getResponse().has("duc")) {

                                                        // hash and output duc.
                                                        acconutObj.duc = SHA1.hash(response.getResponse().getString("duc"));
                                                    }

                                                    // Persists the edited fields. When the settings
                                                    // response had no duc field, the previously stored
                                                    // duc is left unchanged.
                                                    acconutObj.update();
                                                    // Account.resetInstance is called after the write in
                                                    // both branches, before the next screen is started.
                                                    Account.resetInstance();

                                                    cancelDialog(progressDialog);

                                                    // start sync activity
                                                    startActivityForResult(Sync.createIntent(activity, true), SigninFragment.INTENT_REQUEST_CODE_SYNC);


                                                } catch (NoRecordsFoundException e) {

                                                    // no accounts found. create a new one.
                                                    account.register(
                                                            Oauth.getInstance(activity).getAccessToken(),
                                                            emailInput.getText().toString(),
                                                            0L,
                                                            response.getResponse().optString("duc", ""),
                                                            response.getFinancialMonthStartDay());
                                                    // A new account starts with USD. register receives
                                                    // duc as the response gives it, or an empty string
                                                    // when the field is absent.
                                                    account.setCurrency("USD", true);

                                                    account.insert();
                                                    Account.resetInstance();

                                                    cancelDialog(progressDialog);

                                                    // Unlike the update branch, a new account goes to
                                                    // the currency picker first; onActivityResult then
                                                    // starts Sync.
                                                    startActivityForResult(InitialSelectCurrency.createIntent(activity), SigninFragment.INTENT_REQUEST_CODE_SELECT_CURRENCY);
                                                }
                                            } catch (Exception e) {
                                                // Any other exception while reading the response or
                                                // saving the account ends in the generic connection
                                                // error.
                                                cancelDialog(progressDialog);
                                                onConnectionError();
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Codes that are neither success nor connection failure are logged
                                // and mapped to a message dialog.
                                Log.i("Register new user - OAuth result: " + resCode);
                                cancelDialog(progressDialog);
                                processLoginResult(resCode, activity);
                            }
                        } else {
                            Log.e("Registration failed for unknown reason.");
                            cancelDialog(progressDialog);
                            onConnectionError();
                        }
                    }
                });
    }


    /**
     * Process OAuth login result.
     *
     * @param loginResult
     */
    private void processLoginResult(int loginResult, Context context) {
        // Maps the codes 203, 102, 200, 201 and 204 to an error dialog titled with the
        // login-failed string plus a log line. Any other code shows nothing, leaving the user on
        // the form with the progress dialog already closed.
        Resources res = getResources();

        switch (loginResult) {
            // Code 203 shows the messagebox_register_pass text and logs the
            // register_error_password_too_short string.
            case 203:
                CustomMessageDialog.ShowError(context, getString(R.string.register_error_login_failed), getString(R.string.messagebox_register_pass));
                Log.i(res.getString(R.string.register_error_password_too_short), "view.RegisterNewUser");
                break;

            case 102: {
                Log.i("Login failed.", "view.RegisterNewUser");
                CustomMessageDialog.ShowError(context, getString(R.string.register_error_login_failed), getString(R.string.register_error_login_failed));
                break;
            }

            case 200: {
                Log.i("Invalid email.", "view.RegisterNewUser");
                CustomMessageDialog.ShowError(context, getString(R.string.register_error_login_failed), getString(R.string.register_error_invalid_email));
                break;
            }
            case 201: {
                CustomMessageDialog.ShowError(context, getString(R.string.register_error_login_failed), getString(R.string.register_error_account_already_exists));
                Log.i("Account already exists.", "view.RegisterNewUser");
                break;
            }
            case 204: {
                CustomMessageDialog.ShowError(context, getString(R.string.register_error_login_failed), getString(R.string.register_error_invalid_email_typo));
                Log.i(res.getString(R.string.register_error_invalid_email_typo), "view.RegisterNewUser");
            }
        }
    }


    /**
     * Show connection error.
     */
    private void onConnectionError() {
        // The sign-in activity's error dialog passes a listener that finishes it; this call passes
        // none.
        CustomMessageDialog.ShowError(activity, getString(R.string.error_connection), getString(R.string.error_connection_error));
    }

    /**
     * Cancels the progress dialog and swallows any exception thrown by cancel. This lets the
     * caller go on to show its message or start the next screen.
     */
    private void cancelDialog(ProgressDialog dialog) {
        try {
            dialog.cancel();
        }
        catch(Exception e) {
            /* ignore */
        }
    }

    /**
     * Register listener.
     */
    private View.OnClickListener registerConfirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            register();
        }
    };
    private TextView.OnEditorActionListener passwordInputOnEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                register();
            }

            // Returning false does not consume the action, so the default editor handling still
            // runs after register.
            return false;
        }
    };
    private View.OnClickListener tosOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // open the terms of service in the browser
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telbelia.com/terms/"));
            // Opens the terms page in whichever app handles a view intent for that web address.
            startActivity(browserIntent);
        }
    };
}
