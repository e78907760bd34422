package app.auth;

import com.google.gson.JsonElement;

import java.util.Map;

import responses.BaseResponse;

/**
 * Carries the raw body object and parsedContent along with the headers and status code.
 */
public final class BodyResponse extends BaseResponse {

    public final JsonElement parsedContent;
    public final Object body;

    public BodyResponse(int i, Map headers, Object body, JsonElement parsedContent) {
        super(headers, body, i);
        this.body = body;
        this.parsedContent = parsedContent;
    }

}
