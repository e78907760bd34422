/*
 * Holds query parameters in a mutable map that starts empty; the getter hands out the live map, so
 * entries put into it are kept here.
 */
package com.telbelia.sdk.java.endpoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters added to an endpoint's URL.
 */
public class EndpointParameters {
    /**
     * Starts non-null, but the setter may replace it with null.
     */
    private Map<String, String> queryParameters = new HashMap<>();

    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }

    public void setQueryParameters(Map<String, String> queryParameters) {
        this.queryParameters = queryParameters;
    }
}
