/*
 * Reads the delete mode, the single account and the bank connection from intent extras. It then
 * builds a presenter from a BankObservableFactory over the REST backend and a RequestMapper. The
 * password, Apple, Google and Facebook buttons each get an InfoClickListener with the same
 * confirmation text and the delete label. Their indexes (4, 1, 2, 3) match the
 * DeleteAccountClickListener fields for the same method. Apple and Google sign-in results come
 * back through onActivityResult, and the Google token is handed to socialLogin, which also serves
 * as the Apple authenticator's client and the Facebook handler's target.
 */
package com.garlalio.android.expensoor.activities.account.delete.force;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.BankConnection;

import api.requests.ApiRequestB;
import app.auth.OAuthManager;
import app.bank.sync.BankObservableFactory;
import app.bridge.AssetPackManager;
import app.core.MultiActionHandler;
import app.databinding.ActivityDeleteAccountForceBinding;
import app.di.AppComponent;
import app.dialog.AlertDialogBuilder;
import app.forms.ConnectionType;
import app.forms.DeleteAccountClickListener;
import app.forms.InfoClickListener;
import app.forms.InputValidator;
import app.listeners.SessionManager;
import app.main.BaseToolbarActivity;
import app.pdf.PurchasePrefs;
import app.pdf.ToastHelper;
import app.signup.SocialSignUp;
import app.ui.MultiTypeHolder;
import app.wrap.BackendHolder;
import app.wrap.FlowFactory;
import bank.sync.RequestMapper;
import ui.Account2;

/**
 * Deletes an account with all its entries (SINGLE), or a whole bank connection, after the user
 * confirms who they are: with the password, or by logging in again with Apple, Google or Facebook.
 */
public class AccountForceDeleteActivity extends BaseToolbarActivity {
    /**
     * Same value as AccountDeleteActivity.REQUEST_CODE, whose onActivityResult finishes that
     * screen on an OK result.
     */
    public static final int REQUEST_CODE = 1000;
    /**
     * onActivityResult sends results with this code to the Apple authenticator and GOOGLE_REQUEST
     * results to the Google branch, so the two values must differ.
     */
    public static final int APPLE_REQUEST = 7890;
    public static final int GOOGLE_REQUEST = 100;

    public ActivityDeleteAccountForceBinding binding;
    public ConnectionType connectionType;
    public Account2 singleConnection;
    public BankConnection bankConnection;
    public AssetPackManager presenter;
    /**
     * Created once with the field, so it exists before onCreate wires any button.
     */
    public final InputValidator passwordValidator = new InputValidator(0);
    /** Receives the result of a social login: the token goes to the force delete. */
    public MultiTypeHolder socialLogin;
    public SocialSignUp authenticator;
    public SocialSignUp googleLogin;
    public MultiActionHandler facebookLogin;
    public CallbackManager callbackManager;

    public final View.OnClickListener passwordClickListener = new DeleteAccountClickListener(this, 4);
    public final View.OnClickListener appleClickListener = new DeleteAccountClickListener(this, 1);
    public final View.OnClickListener googleClickListener = new DeleteAccountClickListener(this, 2);
    public final View.OnClickListener facebookClickListener = new DeleteAccountClickListener(this, 3);

    /** Asks to confirm text, then runs listener for the view; code is the label of the confirm button. */
    public static void showConfirmation(AccountForceDeleteActivity activity, Context context, String text, View view,
            View.OnClickListener listener, int code) {
        // The positive button calls the given listener with the given view, not with the dialog
        // button, so the listener acts as if that view itself were clicked.
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.params.message = text;
        builder.setPositiveButton(code, (dialog, which) -> listener.onClick(view));
        // Cancel only dismisses the dialog, so nothing is run.
        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any of these three extras may be missing and come back null; only the name lookup below
        // covers that.
        connectionType = (ConnectionType) intent.getSerializableExtra("intent_value_account_delete_mode");
        singleConnection = (Account2) intent.getSerializableExtra("intent_value_account");
        bankConnection = (BankConnection) intent.getSerializableExtra("intent_value_bank_connection");
        binding = (ActivityDeleteAccountForceBinding) DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_delete_account_force, (ViewGroup) findViewById(R.id.mainContent), true);
        setToolbarTitle(getString(R.string.account_force_delete_title));

        AppComponent component = ((App) getApplication()).appComponent;
        OAuthManager oAuthManager = (OAuthManager) component.oAuthManagerProvider.get();
        PurchasePrefs prefs = (PurchasePrefs) component.purchasePrefsProvider.get();
        SessionManager sessionManager = (SessionManager) component.sessionManagerProvider.get();
        // The presenter takes this screen, a BankObservableFactory over a fresh ApiRequestB
        // backend (index 0), and a RequestMapper over the component's api (index 1).
        presenter = new AssetPackManager(this,
                new BankObservableFactory(new BackendHolder(new ApiRequestB(this, 0)), 0),
                new RequestMapper((FlowFactory) component.apiProvider.get(), 1));
        socialLogin = new MultiTypeHolder(this, 0);
        authenticator = new SocialSignUp(oAuthManager, prefs, sessionManager, null, this, 0);
        // The Apple authenticator reports through socialLogin, the same holder that receives the
        // Google token in onActivityResult.
        authenticator.authClient = socialLogin;
        googleLogin = new SocialSignUp(oAuthManager, prefs, sessionManager, null, this, 2);
        // Must exist before facebookLogin is built, because that handler is given this manager and
        // onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();
        facebookLogin = new MultiActionHandler(0, socialLogin, callbackManager, false);

        // In SINGLE mode the name comes from the account extra, which must be present. Otherwise
        // it is the bank connection's name, or "" when no connection was passed.
        String name = connectionType == ConnectionType.SINGLE ? singleConnection.name
                : bankConnection != null ? bankConnection.getName() : "";
        binding.warningText.setText(getString(R.string.account_force_delete_warning, name));
        binding.warningActionText.setText(R.string.account_force_delete_action);
        String confirm = getString(R.string.account_force_delete_confirm, name);
        binding.forceDeleteButton.setOnClickListener(new InfoClickListener(this, 4, confirm, R.string.delete));
        binding.loginAppleButton.setOnClickListener(new InfoClickListener(this, 1, confirm, R.string.delete));
        binding.loginGoogleButton.setOnClickListener(new InfoClickListener(this, 2, confirm, R.string.delete));
        binding.loginFacebookButton.setOnClickListener(new InfoClickListener(this, 3, confirm, R.string.delete));
        // The loader starts hidden until a delete is under way.
        showProgress(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its code, goes to the Facebook callback manager first; the Apple
        // and Google branches then run by request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APPLE_REQUEST) {
            authenticator.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == GOOGLE_REQUEST) {
            try {
                // getResult throws ApiException when the sign-in failed, so success and failure
                // both reach socialLogin with the same index 1.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                socialLogin.handleLoginResult(1, account.getIdToken());
            } catch (ApiException e) {
                socialLogin.onLoginFailed(1);
            }
        }
    }

    public void showProgress(boolean show) {
        binding.loaderProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * One switch covers the password field and all four buttons together.
     */
    public void setInputEnabled(boolean enabled) {
        binding.passwordField.setEnabled(enabled);
        binding.forceDeleteButton.setEnabled(enabled);
        binding.loginAppleButton.setEnabled(enabled);
        binding.loginGoogleButton.setEnabled(enabled);
        binding.loginFacebookButton.setEnabled(enabled);
    }

    public void showError(Throwable error) {
        // Falls back to the throwable's toString when it has no message, so the toast never gets
        // null text.
        ToastHelper.showToastText(this, error.getMessage() != null ? error.getMessage() : error.toString());
    }
}
