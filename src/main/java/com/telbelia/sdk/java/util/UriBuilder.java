/*
 * Wraps Android's Uri.Builder to append query parameters to a parsed URL and render it back as a
 * string.
 */
package com.telbelia.sdk.java.util;

import android.net.Uri;

import java.util.Map;

/**
 * Adds query parameters to a URL.
 */
public class UriBuilder {
    private final Uri.Builder builder;

    public UriBuilder(String url) {
        builder = Uri.parse(url).buildUpon();
    }

    /**
     * Each pair is appended and encoded by Uri.Builder after any query the URL already had, and a
     * null map adds nothing. Returns this so that calls can be chained.
     */
    public UriBuilder addParameters(Map<String, String> parameters) {
        if (parameters != null) {
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        return this;
    }

    public String build() {
        return builder.build().toString();
    }
}
