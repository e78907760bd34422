/*
 * Currency listing whose reply is read as a JSON object keyed by currency code and flattened into
 * a list of CurrencyElement, each carrying its key as its code.
 */
package com.telbelia.sdk.java.endpoint;

import com.google.gson.reflect.TypeToken;
import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiListResponse;
import com.telbelia.sdk.java.http.HttpRequest;
import com.telbelia.sdk.java.http.HttpResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;
import com.telbelia.sdk.java.model.CurrencyElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurrenciesEndpoint extends ListEndpoint<CurrencyElement> {
    public CurrenciesEndpoint(ApiAuth auth) {
        super(auth, CurrencyElement.class);
    }

    @Override
    protected String getEndpointUrl() {
        return Api.getAbsoluteResourceUrl(CURRENCIES_LIST);
    }

    /**
     * Sends the GET through httpClient directly, since Endpoint.makeRequest is private; a true
     * skipToken adds the bearer header. Each map value gets its key as code, e.g. {"EUR": {...}}
     * yields one element with code EUR, and the list order is the parsed map's iteration order.
     */
    @Override
    public ApiListResponse<CurrencyElement> list(Map<String, String> queryParams, boolean skipToken) throws TelbeliaApiException, IOException {
        List<CurrencyElement> result = new ArrayList<>();

        HttpRequest request = new HttpRequest(HttpRequest.HttpMethod.GET, getEndpointUrl(), getCommonRequestHeaders(skipToken),
                null, queryParams);
        HttpResponse response = httpClient.makeRequest(request);
        Map<String, CurrencyElement> json = parser.parseMap(response.getBody(), new TypeToken<Map<String, CurrencyElement>>() {
        });
        for (Map.Entry<String, CurrencyElement> entry : json.entrySet()) {
            CurrencyElement currencyItem = entry.getValue();
            currencyItem.setCode(entry.getKey().toString());
            result.add(currencyItem);
        }

        // The fourth argument is null, so no raw JSON element accompanies the list.
        return new ApiListResponse<>(response.getStatus(), response.getHeaders(), result, null);

    }
}
