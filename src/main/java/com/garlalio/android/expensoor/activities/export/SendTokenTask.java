/*
 * Uploads a sharing-service token to the API in the background and tells the ExportFragment
 * whether this worked. doInBackground wraps the service name and token in a ShareToken and posts
 * it through TokenEndpoint. onPostExecute then calls the fragment's success or failure method for
 * the same service.
 */
package com.garlalio.android.expensoor.activities.export;

import android.os.AsyncTask;

import com.garlalio.android.expensoor.model.UserModel;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.endpoint.TokenEndpoint;
import com.telbelia.sdk.java.http.TelbeliaApiException;
import com.telbelia.sdk.java.model.ShareToken;

import java.io.IOException;

import timber.log.Timber;

public class SendTokenTask extends AsyncTask<Void, Void, Boolean> {

    private final ExportFragment fragment;
    private final ApiAuth apiAuth;
    private final UserModel.SharingService service;
    private final String token;

    public SendTokenTask(ExportFragment fragment, ApiAuth apiAuth, UserModel.SharingService service, String token) {
        this.fragment = fragment;
        this.apiAuth = apiAuth;
        this.service = service;
        this.token = token;
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        // Starts as false, so a caught API or I/O failure leaves the task reporting failure; it
        // becomes true only after create returns without throwing.
        Boolean result = false;

        ShareToken shareToken = new ShareToken();
        // The enum's toString() value is sent as the service identifier.
        shareToken.setService(service.toString());
        shareToken.setToken(token);

        try {
            TokenEndpoint endpoint = new TokenEndpoint(apiAuth);
            endpoint.create(shareToken);
            result = true;
            Timber.i("Token has been successfully sent to API.");
        } catch (TelbeliaApiException | IOException e) {
            Timber.i("Token could not be sent to API.");
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            fragment.onConnectWithServiceSuccessful(service);
        } else {
            fragment.onConnectWithServiceFailed(service);
        }
    }
}
