package app.signup;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.resource.CurrenciesResource;
import com.garlalio.android.expensoor.sync.resource.MeResource;

import java.util.ArrayList;

import app.auth.OAuthManager;
import app.listeners.SessionManager;
import app.pdf.PurchasePrefs;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import logging.AppLog;

/**
 * Base of the password and social sign-ins. Once the server has issued a token (complete), the
 * user and the currencies are synced, the session is started and the token stored in the user's
 * settings (AuthResultHandler); then the callback hears onStart, or onError with an error code.
 */
public abstract class AuthenticatorBase {
    /** Error codes handed to AuthCallback.onError. */
    public static final int ERROR_FAILED = 1;
    public static final int ERROR_CANCELLED = 2;
    public static final int ERROR_CREDENTIALS = 3;
    public static final int ERROR_TERMS = 4;

    public final OAuthManager oAuthManager;
    public final PurchasePrefs prefUtil;
    public final SessionManager sessionManager;
    public final FragmentActivity activity;
    public final Context context;
    public final AuthCallback callback;
    public AuthMode authMode = AuthMode.LOG_IN;
    public boolean terms;
    public boolean isLoggedIn;

    public AuthenticatorBase(OAuthManager oAuthManager, PurchasePrefs prefUtil, SessionManager sessionManager, FragmentActivity activity, AuthCallback callback) {
        this.oAuthManager = oAuthManager;
        this.prefUtil = prefUtil;
        this.sessionManager = sessionManager;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.callback = callback;
    }

    /** 1 Google, 2 Facebook, 3 Apple, 4 e-mail and password. */
    public abstract int getRequestType();

    /**
     * HTTP status of a failed token request to an error code: 12345 marks a terms error, 400 and
     * 401 refused credentials, anything else (0 for no response) a failure.
     */
    public static int errorForCode(int code) {
        if (code == 12345) {
            return ERROR_TERMS;
        }
        if (code == 400 || code == 401) {
            return ERROR_CREDENTIALS;
        }
        return ERROR_FAILED;
    }

    /** The server issued a token: sync the user and the currencies, then start the session. */
    public final void complete(int requestType) {
        AppLog.logger.debug("Token received for sign-in type %s, syncing user.", requestType);
        ArrayList requests = new ArrayList();
        requests.add(new SyncAdapterRequest(CurrenciesResource.class, SyncOperation.GET_LIST, null));
        requests.add(new SyncAdapterRequest(MeResource.class, SyncOperation.GET_SINGLE, null));
        SyncScheduler.schedule(context, requests, new AuthResultHandler(0, this, new ViewUpdateTask(this, false, 0)));
    }

    /** The session is in place: remember the user for the next start and tell the screen. */
    public final void onAuthSuccess(int requestType) {
        prefUtil.setLastUserId(oAuthManager.token.getUser_id());
        callback.onStart();
    }

    public final void onAuthFailure(int error) {
        callback.onError(error);
    }

    public final void finishWithError(int error) {
        onAuthFailure(error);
    }

    public final void onSignUpFailed(int error) {
        onAuthFailure(error);
    }

    public final void onLoginFailed(int error) {
        onAuthFailure(error);
    }
}
