package com.telbelia.sdk.java;

import network.NetworkUtils;

/**
 * Where the API lives: resource paths are resolved against the app's API root.
 */
public final class Api {
    private Api() {
    }

    public static String getAbsoluteResourceUrl(String path) {
        return NetworkUtils.buildUrl(path);
    }
}
