/*
 * Fragment for email and password sign-in. The button and the keyboard's Done action both call
 * login, which shows a progress dialog and runs the OAuth login. On code 0 it then fetches
 * settings asynchronously, updates the active account with the new token and settings (or
 * registers and inserts one when none exists), and starts the Sync activity for a result. When
 * that activity returns, the hosting activity is finished with result 1. Failures reach the user
 * through processLoginResult or onConnectionError, and both rely on the activity field captured in
 * onCreateView.
 */
package com.garlalio.android.expensoor.view.signin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.api.ApiRequest;
import com.garlalio.android.expensoor.api.ApiResponse;
import com.garlalio.android.expensoor.api.request.SettingsRequest;
import com.garlalio.android.expensoor.api.response.SettingsResponse;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.oauth.Oauth;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.RecentCurrency;
import com.garlalio.android.expensoor.util.SHA1;
import com.garlalio.android.expensoor.view.Sync;

public class Login extends Fragment {

    /**
     * onActivityResult matches this code to recognise the return from Sync.
     */
    private static final int INTENT_REQUEST_CODE_SYNC = 0;

    private EditText textEmail;
    private EditText textPassword;
    private ImageView linkForgotPassword;
    private Button buttonLogin;
    /**
     * Assigned in onCreateView; login callbacks, dialogs and hideSoftInput read it, so they depend
     * on the view having been created first.
     */
    private Activity activity = null;

    private View.OnClickListener login = new View.OnClickListener() {
        public void onClick(View v) {
            login();
        }
    };

    private View.OnClickListener linkForgotPasswordOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Sends an ACTION_VIEW intent so the password-recovery page opens in a browser.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example/forgotpassword/"));
            startActivity(browserIntent);
        }
    };

    private TextView.OnEditorActionListener textPasswordOnEditorAction = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // The Done key submits the form like the button does; returning false leaves the
            // action unconsumed so default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login();
            }

            return false;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment instance across configuration changes, so fields used by a pending
        // login callback stay set.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View fView = initializeCompontents(inflater, container);
        activity = getActivity();

        return fView;
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalyticsHelper.trackView(getActivity(), "/welcome/login");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any resultCode from Sync leads to result 1 and closes the sign-in activity.
        if (requestCode == INTENT_REQUEST_CODE_SYNC) {
            activity.setResult(1);
            activity.finish();
        }
    }


    private View initializeCompontents(LayoutInflater inflater, ViewGroup container) {
        View masterView = inflater.inflate(R.layout.view_login, container, false);

        textEmail = (EditText) masterView.findViewById(R.id.login_email);
        textPassword = (EditText) masterView.findViewById(R.id.login_password);

        linkForgotPassword = (ImageView) masterView.findViewById(R.id.login_forgetPass);
        buttonLogin = (Button) masterView.findViewById(R.id.login_confirm_button);

        linkForgotPassword.setOnClickListener(linkForgotPasswordOnClickListener);
        buttonLogin.setOnClickListener(login);

        textPassword.setOnEditorActionListener(textPasswordOnEditorAction);

        // Keeps the password field in the default font instead of the monospace face password
        // fields can get, while the transformation masks the typed characters.
        textPassword.setTypeface(Typeface.DEFAULT);
        textPassword.setTransformationMethod(new PasswordTransformationMethod());


        return masterView;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The email field's window token is used; both fields share one window, so this hides the
        // keyboard for either.
        imm.hideSoftInputFromWindow(textEmail.getWindowToken(), 0);
    }

    private void login() {
        final Oauth oauth = Oauth.getInstance(activity);
        // Indeterminate dialog with an empty title; each branch below dismisses it before showing
        // an error or moving on to Sync.
        final ProgressDialog dialog = ProgressDialog.show(activity, "", getString(R.string.progress_dialog_connecting), true);

        Log.i("Login - starting oauth login request");
        oauth.login(activity, false, textEmail.getText().toString(), textPassword.getText().toString(), "",
                new Oauth.OnLoginListener() {

                    public void onLogin(int code) {
                        // Codes -1 and 101 are shown as a plain connection error with no API error
                        // detail.
                        if ((-1) == code || 101 == code) {
                            Log.e("Error logging in.");
                            dismissDialog(dialog);

                            onConnectionError(null);
                            return;
                        }

                        if (code == 0) {
                            Log.i("Login - Oauth login successful.");
                            cancelInputs();

                            // Settings are requested only after a successful login, and the
                            // progress dialog stays up until they arrive.
                            final SettingsRequest sr = new SettingsRequest(getActivity());
                            sr.getAsync(new ApiRequest.OnRequestFinishListener() {
                                @Override
                                public void onRequestFinish(ApiResponse response) {
                                    SettingsResponse settingsResponse = (SettingsResponse) response;
                                    // A null response gives the generic error, while an error
                                    // response passes its ApiError so DEVICE_INACTIVE gets its own
                                    // dialog.
                                    if (settingsResponse == null) {
                                        Log.i("Login::processLoginResult - error occured while retrieving settings.");
                                        dismissDialog(dialog);

                                        onConnectionError(null);
                                    } else  if (settingsResponse.isError()) {
                                    	Log.i("Login::processLoginResult - error occured while retrieving settings.");
                                    	dismissDialog(dialog);                                    	

                                        onConnectionError(settingsResponse.getError());
                                    } else {
                                    	Account acc = new Account(activity);

                                    	try
                                    	{
	                                        try {
	                                            // When there is no active account,
	                                            // NoRecordsFoundException moves control to the catch
	                                            // below, which registers a new account instead of
	                                            // updating.
	                                            acc = acc.getActive();
	                                            acc.token = Oauth.getInstance(activity).getAccessToken().value;
	                                            acc.token_secret = Oauth.getInstance(activity).getAccessToken().secret;
	                                            acc.email = textEmail.getText().toString();
	                                            // pro defaults to 0 when the settings lack it; duc
	                                            // is hashed with SHA1 and stored only when the key
	                                            // is present.
	                                            acc.pro = settingsResponse.getResponse().optLong("pro", 0);
	                                            if (settingsResponse.getResponse().has("duc")) {
	                                            	acc.duc = SHA1.hash(settingsResponse.getResponse().getString("duc"));
	                                            }
	                                            acc.update();
	                                        } catch (NoRecordsFoundException nrfe) {
	
	                                            // Registration takes the access token, email, pro,
	                                            // duc (empty when absent) and the financial month
	                                            // start day from the settings.
	                                            acc.register(Oauth.getInstance(activity).getAccessToken(),
	                                                         textEmail.getText().toString(),
	                                                         settingsResponse.getResponse().optLong("pro", 0),
	                                                         settingsResponse.getResponse().optString("duc", ""),
	                                                         settingsResponse.getFinancialMonthStartDay());
	
	                                            // The main currency falls back to "USD"; the active
	                                            // currency falls back to that default and its rate
	                                            // to Currency.MULTIPLIER.
	                                            acc.setCurrency(settingsResponse.getMainCurrency("USD"), false);
                                                acc.setActiveCurrency(settingsResponse.getActiveCurrency(acc.currency_default), settingsResponse.getActiveCurrencyExchangeRate(Currency.MULTIPLIER), false);
	                                            acc.insert();
	                                        }
	
	                                        // The account's default currency is added to the
	                                        // recent currencies at the Currency.MULTIPLIER rate,
	                                        // and Account.resetInstance runs before Sync starts.
	                                        RecentCurrency rc = new RecentCurrency(getActivity());
	                                        rc.add(acc.currency_default, Currency.MULTIPLIER);
	                                        Account.resetInstance();
	                                        
	                                        dismissDialog(dialog);                                    	
	
	                                        // Started for a result so its return reaches
	                                        // onActivityResult under INTENT_REQUEST_CODE_SYNC.
	                                        startActivityForResult(Sync.createIntent(activity, true), INTENT_REQUEST_CODE_SYNC);
                                    	}
                                    	catch(Exception e) {
                                        	// Any exception while saving the account or starting
                                        	// Sync ends in the generic connection error.
                                        	dismissDialog(dialog);                                    	

                                            onConnectionError(null);                                    		
                                    	}
                                    }
                                }
                            });
                        } else {
                            // Codes other than -1, 101 and 0 are logged and handed to
                            // processLoginResult after the dialog closes.
                            Log.i("Login - Oauth result: " + code);
                            dismissDialog(dialog);
                            processLoginResult(code, activity);
                        }

                    }

                });
    }

    private void processLoginResult(int code, Context context) {
        cancelInputs();

        // Only codes 200, 201, 102 and 203 show a dialog; any other code just hides the keyboard.
        switch (code) {
            case 200:
            	Log.i("Login - invalid email.");
                CustomMessageDialog.ShowError(context, getString(R.string.register_error_login_failed), getString(R.string.register_error_invalid_email));
                break;
            case 201:
                CustomMessageDialog.ShowError(context, getString(R.string.register_error_login_failed), getString(R.string.register_error_account_already_exists));
                Log.i("Login - account already exists.");
                break;
            case 102:
            	Log.i("Login - login failed.");
                CustomMessageDialog.ShowError(context, getString(R.string.register_error_login_failed), getString(R.string.register_error_login_failed));
                break;
            case 203:
                CustomMessageDialog.ShowError(context, getString(R.string.register_error_login_failed), getString(R.string.messagebox_register_pass));
                Log.i("Login - password too short");
                break;
        }
    }

    private void cancelInputs() {
        hideSoftInput();
    }

    private void onConnectionError(ApiResponse.ApiError apiError) {
        hideSoftInput();

        if (apiError == null) {
            // Without an ApiError the title and message are both the generic connection error.
            CustomMessageDialog.ShowError(activity, getString(R.string.error_connection), getString(R.string.error_connection));
        } else {
            switch (apiError) {
                case DEVICE_INACTIVE:
                    // For an inactive device the dialog's click handler finishes the activity,
                    // ending the sign-in flow.
                    CustomMessageDialog.ShowError(activity, getString(R.string.view_syncfail_bubbleText_401), getString(R.string.error_connection), new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            activity.finish();
                        }
                    });
                    break;
                default:
                    CustomMessageDialog.ShowError(activity, getString(R.string.error_connection), getString(R.string.error_connection));
                    break;
            }
        }
        
    }

    private void dismissDialog(ProgressDialog dialog) {
        // Exceptions from dismiss are ignored so the error path still goes on to show its message.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
