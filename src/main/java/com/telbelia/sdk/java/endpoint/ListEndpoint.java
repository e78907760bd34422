/*
 * Lists models by sending a GET with the query map to an endpoint URL, parsing the answer body as
 * a JSON array and returning both the typed list and the parsed tree. The one- and two-argument
 * overloads fill in the flag and the subclass's getEndpointUrl. The three-argument form lets
 * subclasses list from another URL.
 */
package com.telbelia.sdk.java.endpoint;

import com.google.gson.JsonElement;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiListResponse;
import com.telbelia.sdk.java.http.HttpRequest;
import com.telbelia.sdk.java.http.HttpResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * An endpoint whose GET answers a JSON array of models.
 */
public abstract class ListEndpoint<T> extends Endpoint<T> {

    public ListEndpoint(ApiAuth auth, Class<T> modelClass) {
        super(modelClass, auth);
    }

    /**
     * Passes true for the token flag.
     */
    public ApiListResponse<T> list(Map<String, String> queryParams) throws TelbeliaApiException, IOException {
        return list(queryParams, true);
    }

    /**
     * As for get, a true flag sends the bearer token.
     */
    public ApiListResponse<T> list(Map<String, String> queryParams, boolean skipToken) throws TelbeliaApiException, IOException {
        return list(queryParams, getEndpointUrl(), skipToken);
    }

    protected ApiListResponse<T> list(Map<String, String> queryParams, String url, boolean skipToken)
            throws TelbeliaApiException, IOException {
        HttpResponse response = httpClient.makeRequest(new HttpRequest(HttpRequest.HttpMethod.GET, url,
                getCommonRequestHeaders(skipToken), null, queryParams));
        // Reached only after a 2xx status, since the client throws otherwise; a body that is not
        // valid JSON makes Gson throw here.
        JsonElement element = com.google.gson.JsonParser.parseString(response.getBody());
        List<T> items = parser.parseList(element, getModelClass());
        // The raw element is kept so callers can read fields that the model class does not map.
        return new ApiListResponse<>(response.getStatus(), response.getHeaders(), items, element);
    }
}
