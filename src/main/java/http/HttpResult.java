/*
 * Holds one API response in fields that cannot be reassigned. The constructor copies the given
 * headers into a case-insensitive sorted map and wraps it read-only. The getters and the code(),
 * message() and body() methods return the same fields.
 */
package http;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Status, message, headers and body of one API response. Header names match in any case, so
 * "Location" and "location" find the same values.
 */
public final class HttpResult {
    public final int statusCode;
    public final String message;
    public final Map<String, List<String>> headers;
    public final String body;

    public HttpResult(int statusCode, String message, Map headers, String body) {
        this.statusCode = statusCode;
        this.message = message;
        TreeMap<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // A null header map gives an empty map, so the headers field is never null.
        if (headers != null) {
            // If two given names differ only by case, the value put last replaces the earlier one
            // but keeps the first spelling.
            map.putAll(headers);
        }
        this.headers = Collections.unmodifiableMap(map);
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public int code() {
        return statusCode;
    }

    public String message() {
        return message;
    }

    public String body() {
        return body;
    }
}
