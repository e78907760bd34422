package com.telbelia.sdk.java.http;

import java.util.List;
import java.util.Map;

/**
 * The API answered with a status outside 200..299; the answer is kept.
 */
public class TelbeliaApiException extends Exception {
    private final HttpResponse response;

    public TelbeliaApiException(HttpResponse response) {
        super("API error " + response.getStatus());
        this.response = response;
    }

    public int getResponseCode() {
        return response.getStatus();
    }

    public String getResponseMessage() {
        return response.getReason();
    }

    public Map<String, List<String>> getHeaders() {
        return response.getHeaders();
    }

    /** The error body the API sent. */
    public String getError() {
        return response.getBody();
    }
}
