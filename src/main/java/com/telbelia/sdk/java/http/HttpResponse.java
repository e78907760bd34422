/*
 * Holds one HTTP answer as read by the client: status code, reason phrase, headers as
 * name-to-values lists, and the body text. All four are fixed at construction; TelbeliaHttpClient
 * passes an empty string rather than null when an answer has no body.
 */
package com.telbelia.sdk.java.http;

import java.util.List;
import java.util.Map;

/**
 * Status, reason, headers and body of one HTTP answer.
 */
public class HttpResponse {
    private final int status;
    private final String reason;
    private final Map<String, List<String>> headers;
    private final String body;

    public HttpResponse(int status, String reason, Map<String, List<String>> headers, String body) {
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
