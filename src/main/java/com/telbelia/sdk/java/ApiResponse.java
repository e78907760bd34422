package com.telbelia.sdk.java;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

/**
 * An answer of the API: status, headers, the parsed object and the JSON it was parsed from.
 */
public class ApiResponse<T> {
    private final int status;
    private final Map<String, List<String>> headers;
    private final T dataObject;
    private final JsonElement json;

    public ApiResponse(int status, Map<String, List<String>> headers, T dataObject, JsonElement json) {
        this.status = status;
        this.headers = headers;
        this.dataObject = dataObject;
        this.json = json;
    }

    public int getStatusCode() {
        return status;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public T getDataObject() {
        return dataObject;
    }

    public JsonElement getJson() {
        return json;
    }
}
