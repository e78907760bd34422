package app.auth;

import com.google.gson.q_2;

import java.util.Map;

import responses.BaseResponse;

/**
 * Carries the raw body object and jsonFactory along with the headers and status code.
 */
public final class BodyResponse extends BaseResponse {

    public final q_2 jsonFactory;
    public final Object body;

    public BodyResponse(int i, Map headers, Object body, q_2 jsonFactory) {
        super(headers, body, i);
        this.body = body;
        this.jsonFactory = jsonFactory;
    }

}
