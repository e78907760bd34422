package com.garlalio.android.expensoor.utils;

import android.content.Context;

import network.NetworkUtils;

/** Gen-B name of the connectivity check (network.NetworkUtils). */
public final class NetworkHelper {

    private NetworkHelper() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
