package com.telbelia.sdk.java;

import com.telbelia.api.rest.model.OAuthToken;
import com.telbelia.sdk.java.http.HttpResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.auth.OAuthManager;
import errors.ApiException;
import http.HttpResult;

/**
 * The SDK's view of the signed-in session; the tokens are kept and renewed by the app's
 * OAuthManager.
 */
public class ApiAuth {
    public final OAuthManager oAuthManager;

    public ApiAuth(OAuthManager oAuthManager) {
        this.oAuthManager = oAuthManager;
    }

    public OAuthToken getToken() {
        return oAuthManager.token;
    }

    public void refreshToken() throws IOException, com.telbelia.sdk.java.http.TelbeliaApiException {
        oAuthManager.refreshToken();
    }

    /** The language sent in the Telbelia-Language header. */
    public String getTelbeliaLanguage() {
        return oAuthManager.pendingState;
    }

    /**
     * Signs up (or in) with the given token request fields; otp, when given, goes in the
     * one-time-password header. The received token is kept.
     */
    public HttpResponse register(Map<String, String> data, String otp) throws TelbeliaApiException, IOException {
        try {
            HttpResult result = oAuthManager.requestToken(otp, new HashMap<>(data));
            return new HttpResponse(result.getStatusCode(), result.getMessage(), result.getHeaders(), result.getBody());
        } catch (ApiException e) {
            HttpResult result = e.response;
            throw new TelbeliaApiException(new HttpResponse(result.getStatusCode(), result.getMessage(), result.getHeaders(), result.getBody()));
        }
    }

    /** Forgets the tokens on this device only. */
    public void localLogout() {
        oAuthManager.saveToken(null);
    }
}
