/*
 * Classifies throwables by the HTTP status of the API exception: 503 counts as no network and 401
 * as unauthorized. createNetworkConnectionError builds a 503 exception, so isErrorNoNetwork
 * recognizes it; other throwable types never match.
 */
package com.garlalio.android.expensoor.utils;

import com.telbelia.sdk.java.http.HttpResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;

public class ErrorManager {

    public static boolean isErrorNoNetwork(Throwable throwable) {
        if (throwable instanceof TelbeliaApiException) {
            return ((TelbeliaApiException) throwable).getResponseCode() == 503;
        }
        return false;
    }

    public static boolean isUnauthorized(Throwable throwable) {
        if (throwable instanceof TelbeliaApiException) {
            return ((TelbeliaApiException) throwable).getResponseCode() == 401;
        }
        return false;
    }

    public static TelbeliaApiException createNetworkConnectionError() {
        return new TelbeliaApiException(new HttpResponse(503, null, null, null));
    }
}
