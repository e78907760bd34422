/*
 * Groups the bank-related endpoints as static nested classes; the outer class has no members of
 * its own. Each nested class fixes its base URL through getEndpointUrl and reuses the GET, list
 * and POST helpers of Endpoint or ListEndpoint. The connect, refresh and re-auth calls build a URL
 * from a base, a {id} suffix with the id substituted, and a theme query value holding the
 * URL-encoded callback URI. They then post an empty body, and the JSON reply is parsed into the
 * class's model type.
 */
package com.telbelia.sdk.java.endpoint;

import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;
import com.telbelia.api.rest.model.BankInstitution;
import com.telbelia.api.rest.model.BankInstitutionCount;
import com.telbelia.api.rest.model.BankInstitutionCountry;
import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiListResponse;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

public class BankEndpoint {

    /**
     * Single-object endpoint for the institution count; Endpoint takes the model class first,
     * whereas ListEndpoint takes the auth first.
     */
    public static class BankInstitutionCountEndpoint extends Endpoint<BankInstitutionCount> {

        public BankInstitutionCountEndpoint(ApiAuth auth) {
            super(BankInstitutionCount.class, auth);
        }

        @Override
        protected String getEndpointUrl() {
            return Api.getAbsoluteResourceUrl(BANK_INSTITUTION_COUNT);
        }
    }

    public static class BankInstitutionCountryEndpoint extends ListEndpoint<BankInstitutionCountry> {

        public BankInstitutionCountryEndpoint(ApiAuth auth) {
            super(auth, BankInstitutionCountry.class);
        }

        @Override
        protected String getEndpointUrl() {
            return Api.getAbsoluteResourceUrl(BANK_COUNTRIES_LIST);
        }
    }

    public static class BankInstitutionsEndpoint extends ListEndpoint<BankInstitution> {
        public static final String PARAM_THEME = "theme";
        public static final String PARAM_SEARCH = "search";
        public static final String PARAM_PROVIDERS = "providers";
        public static final String PARAM_PER_PAGE = "per_page";
        public static final String PARAM_PAGE = "page";
        public static final String PARAM_COUNTRY = "country";
        public static final String PARAM_SORT = "sort";

        public BankInstitutionsEndpoint(ApiAuth auth) {
            super(auth, BankInstitution.class);
        }

        @Override
        protected String getEndpointUrl() {
            return Api.getAbsoluteResourceUrl(BANK_INSTITUTIONS);
        }

        /**
         * Lists from the popular sub-path appended to the institutions URL, handing useAuth to
         * ListEndpoint.list as its third argument.
         */
        public ApiListResponse<BankInstitution> popular(final Map<String, String> parameters, boolean useAuth) throws TelbeliaApiException, IOException {
            return list(parameters, getEndpointUrl() + BANK_INSTITUTIONS_POPULAR, useAuth);
        }

        /**
         * URLEncoder.encode with a charset name can throw UnsupportedEncodingException, which is
         * an IOException and so is covered by the throws clause; a null callbackUri fails there
         * before any request is made.
         */
        public ApiResponse<BankInstitution> connect(String institutionId, String callbackUri) throws TelbeliaApiException, IOException {
            // {id} becomes the institution id, and callbackUri is appended URL-encoded as the theme
            // query value.
            final String resourceUrl = getEndpointUrl() + BANK_INSTITUTION_CONNECT.replace("{id}", institutionId) + "?theme=" + URLEncoder.encode(callbackUri, "UTF-8");

            // The empty string becomes a zero-length UTF-8 body, and any parse failure of the
            // reply leaves the response item null instead of throwing.
            return post("", resourceUrl);
        }
    }

    /**
     * Connection listing with a forced delete; it shares the connections base URL with the refresh
     * and re-auth endpoints below.
     */
    public static class BankConnectionsEndpoint extends ListEndpoint<BankConnection> {
        public static final String PARAM_TOKEN = "token";
        public static final String PARAM_PAGE = "page";
        public static final String PARAM_PER_PAGE = "per_page";
        public static final String PARAM_TIMESTAMP = "since";
        public static final String PARAM_INSTITUTION_ID = "institution";

        public BankConnectionsEndpoint(ApiAuth auth) {
            super(auth, BankConnection.class);
        }

        @Override
        protected String getEndpointUrl() {
            return Api.getAbsoluteResourceUrl(BANK_CONNECTIONS);
        }

        /**
         * Same request shape as the accounts forced delete: e.g. id "c1" posts an empty body to
         * .../bank/connections/c1/force_delete with the credentials as request parameters and a
         * form-encoded Content-Type that overrides the JSON one.
         */
        public ApiResponse deleteWithForce(String connectionId, Map<String, String> credentials) throws TelbeliaApiException, IOException {
            Map<String, String> headers = getCommonRequestHeaders(true);
            headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            final String resourceUrl = getEndpointUrl() + BANK_CONNECTIONS_FORCE_DELETE.replace("{id}", connectionId);

            return post("", resourceUrl, credentials, headers);
        }
    }

    /**
     * Uses the connections base URL, but the reply to refresh is parsed into
     * BankConnectionCredentials rather than BankConnection.
     */
    public static class BankConnectionsRefreshEndpoint extends Endpoint<BankConnectionCredentials> {

        public BankConnectionsRefreshEndpoint(ApiAuth auth) {
            super(BankConnectionCredentials.class, auth);
        }

        @Override
        protected String getEndpointUrl() {
            return Api.getAbsoluteResourceUrl(BANK_CONNECTIONS);
        }

        public ApiResponse<BankConnectionCredentials> refresh(String connectionId, String callbackUri) throws TelbeliaApiException, IOException {
            // E.g. id "c1" gives ".../bank/connections/c1/refresh?theme=" followed by callbackUri
            // URL-encoded.
            final String resourceUrl = getEndpointUrl() + BANK_CONNECTIONS_REFRESH.replace("{id}", connectionId) + "?theme=" + URLEncoder.encode(callbackUri, "UTF-8");

            return post("", resourceUrl);
        }
    }

    public static class BankConnectionsReAuthEndpoint extends Endpoint<BankConnectionCredentials> {

        public BankConnectionsReAuthEndpoint(ApiAuth auth) {
            super(BankConnectionCredentials.class, auth);
        }

        @Override
        protected String getEndpointUrl() {
            return Api.getAbsoluteResourceUrl(BANK_CONNECTIONS);
        }

        /**
         * Like refresh but with the reauth suffix: id "c1" gives
         * .../bank/connections/c1/reauth?theme= followed by the encoded callbackUri.
         */
        public ApiResponse<BankConnectionCredentials> reAuth(String connectionId, String callbackUri) throws TelbeliaApiException, IOException {
            final String resourceUrl = getEndpointUrl() + BANK_CONNECTIONS_RE_AUTH.replace("{id}", connectionId) + "?theme=" + URLEncoder.encode(callbackUri, "UTF-8");

            return post("", resourceUrl);
        }
    }
}
