/*
 * Wraps Facebook's LoginManager behind LoginInterface.View and reports the outcome to a single
 * Callback, either as success with a token or as failure. onLogin registers the result callback on
 * the given CallbackManager and then starts the login. The host activity must pass its results
 * into onActivityResult, or none of the callbacks run. Cancel, error and a missing email grant all
 * end in onFailed.
 */
package com.garlalio.android.expensoor.activities.account.delete.force;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garlalio.android.expensoor.SignUpMethod;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Sign Up or Login using Facebook. Prompts user with permission for email.
 * Login fails if the email permission is not granted.
 */
public class FbSignUp implements LoginInterface.View {

    private static final String FB_PERMISSION_EMAIL = "email";

    private LoginInterface.Callback callback;
    private CallbackManager callbackManager;

    public FbSignUp(CallbackManager callbackManager, LoginInterface.Callback callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    /**
     * Checks only the permissions granted in this login, so an email grant from an earlier session
     * does not count.
     */
    private boolean isFbEmailPermissionGranted(LoginResult loginResult) {
        return loginResult.getRecentlyGrantedPermissions().contains(FB_PERMISSION_EMAIL);
    }

    @Override
    public void onLogin(Activity activity) {
        // Registered before the logInWithReadPermissions call below, so the callback is in place
        // when the login result comes back.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Timber.i("FB login successful");
                        if (!isFbEmailPermissionGranted(loginResult)) {
                            Timber.i("FB Email permissions not granted by user");
                            callback.onFailed(SignUpMethod.facebook);
                        } else {
                            // Passes the SDK's current access token string, which the successful
                            // login has just set.
                            callback.onSuccess(AccessToken.getCurrentAccessToken().getToken(), SignUpMethod.facebook);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Timber.i("FB login process canceled by user");
                        callback.onFailed(SignUpMethod.facebook);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Timber.i(error, "Error while logging in with Facebook");
                        callback.onFailed(SignUpMethod.facebook);
                    }
                });
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(FB_PERMISSION_EMAIL));
    }

    @Override
    public void onLogout() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Required forwarding: the Facebook callbacks registered in onLogin run only through this
       // call.
       callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }
}
