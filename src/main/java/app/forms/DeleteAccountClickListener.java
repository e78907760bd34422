/*
 * Handles clicks on the force-delete screen, with one instance for each action code passed to the
 * constructor. Codes 0 to 3 close the screen or start Apple, Google or Facebook login. Any other
 * code validates the typed password and, if it passes, sends a delete request through the
 * activity's presenter. The activity's connectionType picks which request is sent and which
 * DeleteConnectionCallback mode handles it.
 */
package app.forms;

import app.bridge.AssetPackManager;

import android.content.Intent;
import android.view.View;

import com.garlalio.android.expensoor.activities.account.delete.force.AccountForceDeleteActivity;
import com.garlalio.android.expensoor.activities.welcome.AppleLoginActivity;
import com.telbelia.api.rest.model.BankConnection;

import androidx.fragment.app.FragmentActivity;

import app.signup.AuthMode;
import app.signup.AuthenticatorBase;

import java.util.Arrays;

import app.core.MultiActionHandler;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import app.dispatch.Dispatcher;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import app.bank.sync.BankObservableFactory;
import bank.sync.ConnectionUpdate;
import bank.sync.RequestMapper;
import app.bank.sync.BankSyncRequest;

public final class DeleteAccountClickListener implements View.OnClickListener {

    public final AccountForceDeleteActivity activity;
    /**
     * 0 closes, 1 starts Apple, 2 Google and 3 Facebook login; any other value runs the password
     * path.
     */
    public final int action;

    public DeleteAccountClickListener(AccountForceDeleteActivity accountForceDeleteActivity, int i) {
        this.action = i;
        this.activity = accountForceDeleteActivity;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                AuthenticatorBase authenticatorBase = this.activity.authenticator;
                AuthMode authMode = AuthMode.LOG_IN;
                // The authenticator's mode is set to LOG_IN before launching, and the same value
                // goes into the intent as signUpType.
                authenticatorBase.authMode = authMode;

                FragmentActivity activity = authenticatorBase.activity;
                Intent intent = new Intent(activity, AppleLoginActivity.class);
                intent.putExtra("signUpType", authMode);
                // The result comes back to the activity under request code 7890.
                activity.startActivityForResult(intent, 7890);
                return;
            case 2:
                AccountForceDeleteActivity accountForceDeleteActivity = this.activity;
                // The Google sign-in intent is launched with request code 100.
                // googleLogin.authClient must be a GoogleSignInClient or the cast throws.
                accountForceDeleteActivity.startActivityForResult(((GoogleSignInClient) accountForceDeleteActivity.googleLogin.authClient).getSignInIntent(), 100);
                return;
            case 3:
                AccountForceDeleteActivity accountForceDeleteActivity2 = this.activity;
                MultiActionHandler multiActionHandler = accountForceDeleteActivity2.facebookLogin;
                // Throws NullPointerException at once if facebookLogin is null.
                multiActionHandler.getClass();
                // The callback is registered on the shared LoginManager before the login starts,
                // so the login result can reach the handler's Dispatcher.
                LoginManager.getInstance().registerCallback((CallbackManager) multiActionHandler.second, new Dispatcher(multiActionHandler, 23));
                LoginManager.getInstance().logInWithReadPermissions(accountForceDeleteActivity2, Arrays.asList("email"));
                return;
            default:
                AccountForceDeleteActivity accountForceDeleteActivity3 = this.activity;
                String valueOf = accountForceDeleteActivity3.binding.passwordField.getText().toString();
                // The validator reads the text from its value field, so value is set before
                // execute and the result is checked right after.
                accountForceDeleteActivity3.passwordValidator.value = valueOf;
                accountForceDeleteActivity3.passwordValidator.execute(accountForceDeleteActivity3);
                if (accountForceDeleteActivity3.passwordValidator.result.hasMessages()) {
                    return;
                }
                // SINGLE deletes by the single connection's entityId with callback mode 2.
                // Otherwise the whole bankConnection is sent with callback mode 1. Both requests
                // carry the typed password and true.
                if (accountForceDeleteActivity3.connectionType == ConnectionType.SINGLE) {
                    AssetPackManager assetPackManager = accountForceDeleteActivity3.presenter;
                    String str = accountForceDeleteActivity3.singleConnection.entityId;
                    ((BankObservableFactory) assetPackManager.singleDeleter).subscribe(new DeleteConnectionCallback(assetPackManager, 2), new BankSyncRequest(str, valueOf, true));
                    return;
                }
                AssetPackManager assetPackManager2 = accountForceDeleteActivity3.presenter;
                BankConnection bankConnection = accountForceDeleteActivity3.bankConnection;
                DeleteConnectionCallback callback = new DeleteConnectionCallback(assetPackManager2, 1);
                ((RequestMapper) assetPackManager2.connectionDeleter).subscribe(callback, new ConnectionUpdate(bankConnection, valueOf, true));
                return;
        }
    }
}
