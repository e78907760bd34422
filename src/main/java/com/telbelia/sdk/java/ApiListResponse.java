package com.telbelia.sdk.java;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

/**
 * An answer holding a list of objects.
 */
public class ApiListResponse<T> extends ApiResponse<List<T>> {
    public ApiListResponse(int status, Map<String, List<String>> headers, List<T> items, JsonElement json) {
        super(status, headers, items, json);
    }
}
