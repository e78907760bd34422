package errors;

import java.util.List;
import java.util.Map;

import http.HttpResult;

/**
 * An API response outside 200..299, thrown by the API client with the whole response.
 */
public class ApiException extends RuntimeException {
    public final HttpResult response;

    public ApiException(HttpResult response) {
        super("HTTP " + response.statusCode + " " + (response.message != null ? response.message : ""));
        this.response = response;
    }

    public int getStatusCode() {
        return response.statusCode;
    }

    public String getBody() {
        return response.body;
    }

    public Map<String, List<String>> getHeaders() {
        return response.headers;
    }
}
