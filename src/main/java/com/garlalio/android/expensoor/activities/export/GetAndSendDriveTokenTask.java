/*
 * Fetches a Google OAuth token for one account and scope in the background and hands it on to the
 * server. The Object result carries one of three outcomes: the token string, an Intent the user
 * must complete first, or null on failure. onPostExecute branches on that result, and for a token
 * it starts a SendTokenTask, which reports back to the same ExportFragment.
 */
package com.garlalio.android.expensoor.activities.export;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.model.UserModel;
import com.telbelia.sdk.java.ApiAuth;

import java.io.IOException;

public class GetAndSendDriveTokenTask extends AsyncTask<Void, Void, Object> {
    ExportFragment fragment;
    String mScope;
    private final Account account;
    private final ApiAuth apiAuth;
    private final Context appContext;

    public GetAndSendDriveTokenTask(ExportFragment fragment, Account account, String scope) {
        this.fragment = fragment;
        this.account = account;
        mScope = scope;
        // Both dependencies are read from the fragment's activity here, on the calling thread, so
        // the task must be constructed while the fragment is attached and getActivity() is not
        // null.
        this.apiAuth = ((App)fragment.getActivity().getApplication()).getApplicationComponent().createApiAuth();
        this.appContext = fragment.getActivity().getApplicationContext();
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object returnObject = null;
        try {
            // GoogleAuthUtil.getToken blocks on the network, which is why it runs in
            // doInBackground and not on the main thread.
            String token = GoogleAuthUtil.getToken(appContext, account, mScope);
            returnObject = token;
        } catch (UserRecoverableAuthException userRecoverableException) {
            // The user has to act first; the intent is started from onPostExecute
            Intent recoverIntent = userRecoverableException.getIntent();
            returnObject = recoverIntent;
        } catch (GoogleAuthException authEx) {
            // Null result is reported as a failed connection
        } catch (IOException ioEx) {
            // Null result is reported as a failed connection
        }
        return returnObject;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result == null) {
            fragment.onConnectWithServiceFailed(UserModel.SharingService.GOOGLE);
        } else if (result instanceof Intent) {
            // The recovery intent is started with request code 2, so its outcome returns to the
            // fragment under that code.
            fragment.startActivityForResult(((Intent)result), 2);
        } else {
            new SendTokenTask(fragment, apiAuth, UserModel.SharingService.GOOGLE, ((String) result)).execute();
        }
    }
}
