/*
 * Account endpoint built on ListEndpoint whose extra operations all post under the /accounts base
 * URL from getEndpointUrl. mergeAccounts and reorder send JSON bodies, while deleteWithForce posts
 * an empty form-encoded body and passes the credentials as request parameters.
 */
package com.telbelia.sdk.java.endpoint;

import com.telbelia.api.rest.model.Account;
import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountsEndpoint extends ListEndpoint<Account> {
    public static final String TOKEN = "token";
    public static final String PASSWORD = "password";

    public AccountsEndpoint(ApiAuth auth) {
        super(auth, Account.class);
    }

    /**
     * Builds a JSON object with origin under accounts, to under sync, and the title, then posts it
     * to the merge sub-path; currencyId is added only when non-null, so otherwise the currency key
     * is absent.
     */
    public ApiResponse mergeAccounts(List<String> origin, List<String> to, String title, String currencyId) throws TelbeliaApiException, IOException {
        Map<String, String> headers = getCommonRequestHeaders(true);
        Map<String, Object> data = new HashMap<>();
        data.put("accounts", origin);
        data.put("title", title);
        data.put("sync", to);

        if (currencyId != null) {
            data.put("currency", currencyId);
        }

        return post(modelToJson(data), getEndpointUrl() + "/merge", null, headers);
    }

    public ApiResponse deleteWithForce(String accountId, Map<String, String> credentials) throws TelbeliaApiException, IOException {
        Map<String, String> headers = getCommonRequestHeaders(true);
        // Replaces the JSON Content-Type from the common headers, because post lets these headers
        // override its own by key.
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        final String resourceUrl = getEndpointUrl() + ACCOUNT_FORCE_DELETE.replace("{id}", accountId);

        return post("", resourceUrl, credentials, headers);
    }

    @Override
    protected String getEndpointUrl() {
        return Api.getAbsoluteResourceUrl(ACCOUNT_LIST);
    }

    public ApiResponse reorder(List<String> order) throws TelbeliaApiException, IOException {
        final Map<String, Object> body = new HashMap<>();
        body.put("order", order);

        return post(body, getEndpointUrl() + "/reorder");
    }
}
