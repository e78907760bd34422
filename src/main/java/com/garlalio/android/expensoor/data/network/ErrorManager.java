package com.garlalio.android.expensoor.data.network;

import app.maps.internal.CoroutineUtils;

/** Tells request failures apart (current: app.maps.internal.CoroutineUtils). */
public final class ErrorManager {

    private ErrorManager() {
    }

    /** Whether the request failed because the device has no network connection. */
    public static boolean isErrorNoNetwork(Throwable error) {
        return CoroutineUtils.isNetworkError(error);
    }
}
