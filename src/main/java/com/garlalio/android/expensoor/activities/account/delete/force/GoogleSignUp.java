/*
 * Runs Google sign-in through a GoogleSignInClient and reports either the ID token or a failure to
 * its Callback. onLogin launches the sign-in intent with intentRequestCode. The host must forward
 * its activity results to onActivityResult, which handles only that code and turns the returned
 * task into onSuccess or onFailed. The client is set up to request email, profile and an ID token
 * for the configured server client id.
 */
package com.garlalio.android.expensoor.activities.account.delete.force;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.SignUpMethod;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Sign Up or Login using Google. Prompts user with permissions for email and profile information.
 */
public class GoogleSignUp implements LoginInterface.View {

    private LoginInterface.Callback callback;
    private GoogleSignInClient signInClient;
    /**
     * Public and mutable; onLogin and onActivityResult both read it, so it must not change between
     * launching sign-in and receiving the result.
     */
    public int intentRequestCode;

    @Inject
    public GoogleSignUp(FragmentActivity activity, LoginInterface.Callback callback, int intentRequestCode) {
        this.callback = callback;
        this.intentRequestCode = intentRequestCode;
        signInClient = GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestIdToken(activity.getResources().getString(R.string.config_server_client_id))
                .build());
    }

    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which leads to
            // onFailed; the ID token is requested because requestIdToken was set on the options.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            callback.onSuccess(account.getIdToken(), SignUpMethod.google);
        } catch (ApiException e) {
            Timber.i("Google login failed");
            callback.onFailed(SignUpMethod.google);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so the host can forward every result here.
        if (intentRequestCode == requestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Looks up the last signed-in account using the Facebook SDK's application context rather
        // than an activity.
        return GoogleSignIn.getLastSignedInAccount(FacebookSdk.getApplicationContext()) != null;
    }

    @Override
    public void onLogin(Activity activity) {
        activity.startActivityForResult(signInClient.getSignInIntent(), intentRequestCode);
    }

    @Override
    public void onLogout() {
        // signOut runs asynchronously; the listener only logs, and it fires on completion whether
        // or not the sign-out succeeded.
        signInClient.signOut()
            .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Timber.i("Google logout successful");
                }
        });
    }
}
