/*
 * Collects e-mail and password, validates them with LoginFormValidator and sends a password grant
 * through PasswordAuthenticator. Facebook, Google and Apple log-ins go through SocialSignUp
 * objects built in onCreate. handleSignIn, completeLogin and the password callback's onStart all
 * call onSignInSuccess. That method opens SyncActivity for request code 1 and schedules the sync.
 * When that result arrives, onActivityResult restarts the app's entry activity in a fresh task,
 * and it passes other request codes to the Google, code, Apple or Facebook handlers.
 */
package com.garlalio.android.expensoor.activities.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.sync.SyncActivity;
import com.garlalio.android.expensoor.signup.otp.auth.OtpActivity;

import app.bank3.MultiCallback;
import app.dialog.LoadingDialog;
import app.dispatch.Dispatcher;
import app.login.LoginDataTelbelia;
import app.main.BaseToolbarActivity;
import app.signup.AuthCallback;
import app.signup.AuthListener;
import app.signup.AuthMode;
import app.signup.AuthenticatorBase;
import app.signup.PasswordAuthenticator;
import app.signup.SocialSignUp;
import app.support.ActionHandler;
import app.sync.batch.SyncScheduler;
import welcome.LogInClickListener;
import welcome.LoginFormValidator;
import ui.ActivityTargetWrapper;

/**
 * Log-in with e-mail and password (grant password), or with Facebook, Google or Apple. Once signed
 * in, the first sync runs in SyncActivity, then the app starts signed in.
 */
public final class LogInActivity extends BaseToolbarActivity {
    /**
     * Reused across attempts; each logIn writes both fields into it again before execute.
     */
    public final LoginFormValidator validator = new LoginFormValidator(0);
    /**
     * One dialog instance serves the whole activity; hideProgress checks isAdded first, so it can
     * run when nothing is shown.
     */
    public final LoadingDialog loadingFragment = LoadingDialog.newInstance();
    public PasswordAuthenticator passwordAuthenticator;
    public SocialSignUp googleSignUp;
    public SocialSignUp facebookSignUp;
    public AuthenticatorBase appleAuthenticator;
    public EditText emailInput;
    public EditText passwordInput;

    public static Intent createIntent(Context context) {
        return new Intent(context, LogInActivity.class);
    }

    /** Checks the form, then sends the password grant. */
    public static void logIn(LogInActivity activity) {
        String email = activity.emailInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        // Both values go into the validator before execute, which reports through result; any
        // message stops the log-in before the dialog opens.
        activity.validator.state.updateValue(email, true);
        activity.validator.passwordState.updateValue(password, true);
        activity.validator.execute(activity);
        if (activity.validator.result.hasMessages()) {
            return;
        }
        activity.loadingFragment.showDialog(activity.getSupportFragmentManager());
        PasswordAuthenticator authenticator = activity.passwordAuthenticator;
        // The mode is set on the shared authenticator before every password call.
        authenticator.authMode = AuthMode.LOG_IN;
        // The listener keeps e-mail and password so a code request can resend them. The two nulls
        // and two false flags fill the places where sign-up passes names, the updates choice and
        // terms.
        authenticator.performPasswordLogin(email, password, "password", new CodeListener(activity, email, password), null, null, false, false);
    }

    /** Signed in: the first sync runs while SyncActivity shows. */
    public static void onSignInSuccess(LogInActivity activity) {
        activity.hideProgress();
        // Request code 1 brings the sync screen's result back to onActivityResult, which then
        // starts the app.
        activity.startActivityForResult(new Intent(activity, SyncActivity.class), 1);
        SyncScheduler.schedule(activity, null, null);
    }

    public static void handleSignIn(LogInActivity activity) {
        onSignInSuccess(activity);
    }

    public static void completeLogin(LogInActivity activity) {
        onSignInSuccess(activity);
    }

    public void hideProgress() {
        if (loadingFragment.isAdded()) {
            loadingFragment.dismissDialog();
        }
    }

    /** Logging in needs no terms; the social buttons always work here. */
    public boolean canContinue() {
        return true;
    }

    /** The password log-in failed. */
    public void onError(int error) {
        hideProgress();
        // A cancel is silent; any other error code shows the generic failure toast.
        if (error != AuthenticatorBase.ERROR_CANCELLED) {
            Toast.makeText(getApplicationContext(), getString(R.string.messagebox_login_failed_message), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.activity_log_in, (ViewGroup) findViewById(R.id.mainContent), true);
        toolbar.setTitle("Log in");
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new LogInClickListener(this, 0));
        emailInput = content.findViewById(R.id.etEmail);
        passwordInput = content.findViewById(R.id.etPassword);

        // Password outcomes come back through PasswordCallback, while each social sign-up gets its
        // own result target.
        passwordAuthenticator = new PasswordAuthenticator(oauthManager, filterSettings, sessionManager, this, new PasswordCallback(this));
        // This SocialSignUp holds the Facebook SDK's CallbackManager, which onActivityResult
        // reaches through its pending field.
        facebookSignUp = new SocialSignUp(oauthManager, filterSettings, sessionManager, new MultiCallback(this), CallbackManager.Factory.create(), this);
        googleSignUp = new SocialSignUp(oauthManager, filterSettings, sessionManager, new ActivityTargetWrapper(this), this, 2);
        appleAuthenticator = new SocialSignUp(oauthManager, filterSettings, sessionManager, new ActionHandler(this, 5), this, 0);

        content.findViewById(R.id.btnLogin).setOnClickListener(new LogInClickListener(this, 3));
        content.findViewById(R.id.forgot_password).setOnClickListener(new LogInClickListener(this, 2));
        content.findViewById(R.id.btnFbLogin).setOnClickListener(new LogInClickListener(this, 1));
        content.findViewById(R.id.btnAppleLogin).setOnClickListener(new LogInClickListener(this, 4));
        content.findViewById(R.id.btnGoogleLogin).setOnClickListener(new LogInClickListener(this, 5));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the sync screen, 6542 Google, OtpActivity.REQUEST_CODE the code
        // screen and 7890 Apple; any other code goes to the Facebook callback manager.
        if (requestCode == 1) {
            // The first sync is over: start the app as a signed-in user.
            Intent intent = new Intent(this, Expensoor.class);
            // NEW_TASK with CLEAR_TASK removes the welcome screens from the back stack, so back
            // from the app does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (requestCode == 6542) {
            googleSignUp.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == OtpActivity.REQUEST_CODE) {
            // The code screen got the token: the sign-in goes on as after any token.
            if (resultCode == RESULT_OK) {
                passwordAuthenticator.complete(4);
            } else {
                // A cancelled or failed code screen only dismisses the progress dialog, leaving
                // the user on the form.
                hideProgress();
            }
        } else if (requestCode == 7890) {
            ((SocialSignUp) appleAuthenticator).onActivityResult(requestCode, resultCode, data);
        } else {
            ((CallbackManager) facebookSignUp.pending).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The password grant's answer. An account with two-factor authentication asks for a code: the
     * code screen sends it with the same e-mail and password. Any other answer goes to the
     * authenticator (the dispatcher's kind is not read by its sign-in callbacks).
     */
    static final class CodeListener implements AuthListener {
        final LogInActivity activity;
        final Dispatcher dispatcher;
        final String email;
        final String password;

        CodeListener(LogInActivity activity, String email, String password) {
            this.activity = activity;
            // Status and cancel calls pass straight to a Dispatcher over the same authenticator;
            // only onMessage is handled here.
            this.dispatcher = new Dispatcher(activity.passwordAuthenticator, 0);
            this.email = email;
            this.password = password;
        }

        @Override
        public void onStatus(int kind, String msg, String id) {
            dispatcher.onStatus(kind, msg, id);
        }

        @Override
        public void onMessage(String msg) {
            // Starting for a result ties the code screen's return to the OtpActivity.REQUEST_CODE
            // branch of onActivityResult.
            activity.startActivityForResult(new Intent(activity, OtpActivity.class)
                    .putExtra("intent_login_data_tag", LoginDataTelbelia.create(email, password)), OtpActivity.REQUEST_CODE);
        }

        @Override
        public void onCancel2() {
            dispatcher.onCancel2();
        }
    }

    /** The password log-in's outcome. */
    static final class PasswordCallback implements AuthCallback {
        final LogInActivity activity;

        PasswordCallback(LogInActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            // The password callback's onStart is taken as the signed-in moment and follows the
            // same path as the social log-ins.
            onSignInSuccess(activity);
        }

        @Override
        public void onError(int error) {
            activity.onError(error);
        }
    }
}
