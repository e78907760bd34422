package com.garlalio.android.expensoor.signup;

import android.app.Activity;

import com.garlalio.android.expensoor.SignUpMethod;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.telbelia.sdk.java.ApiAuth;

/**
 * Base of a sign-up or log-in flow with one provider: the subclass sends the request, this class
 * records the outcome and reports it once to onFinish.
 */
public abstract class SignUp {

    public interface OnFinish {
        void onSuccess();

        void onError(SignUpError error);
    }

    public enum SignUpError {
        NO_NETWORK,
        INVALID_CREDENTIALS,
        ACCOUNT_EXISTS,
        SERVER_ERROR,
        UNKNOWN
    }

    protected final ApiAuth apiAuth;
    protected final PrefUtil prefUtil;
    protected final UserSession userSession;
    protected final Activity activity;
    private final OnFinish onFinish;

    protected SignUp(ApiAuth apiAuth, PrefUtil prefUtil, UserSession userSession, Activity activity, OnFinish onFinish) {
        this.apiAuth = apiAuth;
        this.prefUtil = prefUtil;
        this.userSession = userSession;
        this.activity = activity;
        this.onFinish = onFinish;
    }

    protected abstract SignUpMethod provideSignUpMethod();

    /** Starts a log-in: a new session is no longer marked unauthenticated. */
    public void logIn() {
        prefUtil.setUnauthenticated(false);
    }

    /** The session's tokens are in place: the method is kept for the next log-out. */
    protected void finishSuccessfulLogIn() {
        prefUtil.setLoginMethod(provideSignUpMethod());
        onFinish.onSuccess();
    }

    protected void finishFailedLogIn(SignUpError error) {
        onFinish.onError(error);
    }

    /** The error of a failed register call: 0 means there was no connection. */
    protected SignUpError registerResponseCodeToSignUpError(int responseCode) {
        if (responseCode == 0) {
            return SignUpError.NO_NETWORK;
        } else if (responseCode == 400 || responseCode == 401 || responseCode == 403) {
            return SignUpError.INVALID_CREDENTIALS;
        } else if (responseCode == 409) {
            return SignUpError.ACCOUNT_EXISTS;
        } else if (responseCode >= 500) {
            return SignUpError.SERVER_ERROR;
        }
        return SignUpError.UNKNOWN;
    }
}
