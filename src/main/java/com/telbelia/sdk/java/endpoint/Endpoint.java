/*
 * Abstract base of the REST endpoints: it holds the auth, a TelbeliaHttpClient built from that
 * auth and a JSON parser, and turns create, get, update and delete calls into HttpRequests sent
 * through makeRequest. Subclasses supply only getEndpointUrl; resource URLs are that base plus
 * /id, with query parameters added through UriBuilder. Replies are parsed into both a raw Gson
 * JsonElement and the model class, and both are returned in ApiResponse. The path constants are
 * either root-relative paths such as /accounts or suffixes such as /{id}/force_delete that
 * subclasses append after replacing {id}.
 */
package com.telbelia.sdk.java.endpoint;

import com.google.gson.JsonElement;
import com.telbelia.api.rest.model.Item;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.http.HttpClient;
import com.telbelia.sdk.java.http.HttpRequest;
import com.telbelia.sdk.java.http.HttpResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;
import com.telbelia.sdk.java.http.TelbeliaHttpClient;
import com.telbelia.sdk.java.util.JsonParser;
import com.telbelia.sdk.java.util.UriBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class Endpoint<T> {
    public static String FORGOT_PASSWORD = "/oauth2/forgot";
    public static String LOGIN = "/oauth2/token";
    public static String ME = "/me";
    public static String MOBILE_LOGIN = "/oauth2/login/mobile";
    public static String REGISTER = "/oauth2/token";
    public static String REVOKE_ACCESS = "/oauth2/revoke";
    public static String ME_PUSH = ME + "/push";
    public static String ME_STEPS = ME + "/steps";
    public static String ME_STEP_UPDATE = ME + "/steps/{id}";
    public static String ME_STEPS_SKIP = ME + "/steps/skip";
    public static String ME_ADJUST_CAMPAIGN = ME + "/adjust/campaign";
    public static String CURRENCIES_LIST = "/currencies";
    public static String CATEGORY_LIST = "/categories";
    public static String ENTRIES_LIST = "/entries";
    public static String ENTRIES_SPLIT_LIST = ENTRIES_LIST + "/split";
    public static String ENTRIES_REVIEW_LIST = ENTRIES_LIST + "/review";
    public static String ENTRIES_MANAGE = "/manage";
    public static String IMAGES = "/images";
    public static String ACCOUNT_LIST = "/accounts";
    public static String ACCOUNT_FORCE_DELETE = "/{id}/force_delete";
    public static String BUDGET_LIST = "/budgets";
    /**
     * Contains a %s placeholder filled by String.format rather than the {id} replace used by the
     * other templates.
     */
    public static String BUDGET_HISTORY_LIST = BUDGET_LIST + "/%s/history";
    public static String TAGS_LIST = "/tags";
    public static String NOTIFICATIONS_LIST = ME + "/notifications";
    public static String RATES_LIST = "/rates";
    public static String LOCATIONS_ENDPOINT = ENTRIES_LIST + "/locations";
    public static String LOCATIONS_CHECKIN_ENDPOINT = LOCATIONS_ENDPOINT + "/checkin";
    public static String SETTINGS = ME + "/settings";
    public static String DISCOUNT = ME + "/discount";
    public static String PAYMENTS = ME + "/payments";
    public static String TOKEN = ME + "/token";
    public static String EXPORTS = "/exports";
    public static String REPORTS = "/reports";
    public static String PLANNING = "/planning";
    public static String LOG = "/log";
    public static String SHARES = "/shares";

    // Bank Endpoints
    public static String BANK = "/bank";
    public static String BANK_COUNTRIES_LIST = BANK + "/countries";
    public static String BANK_INSTITUTIONS = BANK + "/institutions";
    public static String BANK_INSTITUTIONS_POPULAR = "/popular";
    public static String BANK_INSTITUTION_COUNT = BANK_INSTITUTIONS + "/count";
    public static String BANK_INSTITUTION_CONNECT = "/{id}/connect";
    public static String BANK_CONNECTIONS = BANK + "/connections";
    public static String BANK_CONNECTIONS_REFRESH = "/{id}/refresh";
    public static String BANK_CONNECTIONS_FORCE_DELETE = "/{id}/force_delete";
    public static String BANK_CONNECTIONS_RE_AUTH = "/{id}/reauth";

    public static String HEADER_TOTAL_COUNT = "X-Total-Count";
    public static String HEADER_SET_COOKIE = "Set-Cookie";

    /**
     * Supplies the Telbelia-Language value and the access token for every request's headers, and
     * is also handed to httpClient.
     */
    protected ApiAuth mApiAuth;
    protected JsonParser parser;
    protected HttpClient httpClient;
    /**
     * Set only by the three-argument constructor.
     */
    protected Item model;
    /**
     * Target class for parseSingle when turning a reply into T.
     */
    protected Class<T> modelClass;

    /**
     * Each instance creates its own TelbeliaHttpClient and JsonParser from the given auth.
     */
    public Endpoint(Class<T> modelClass, ApiAuth auth) {
        this.modelClass = modelClass;
        this.mApiAuth = auth;
        this.httpClient = new TelbeliaHttpClient(mApiAuth);
        this.parser = new JsonParser();
    }

    public Endpoint(Class<T> modelClass, ApiAuth auth, Item model) {
        this(modelClass, auth);
        this.model = model;
    }

    /**
     * Chain: a fresh EndpointParameters gives getCreateUrl a non-null argument, the URL gets its
     * query string from UriBuilder, and create(model, url) posts the JSON form of model.
     */
    public ApiResponse<T> create(T model) throws TelbeliaApiException, IOException {
        return create(model, new EndpointParameters());
    }

    public ApiResponse<T> create(T model, EndpointParameters parameters) throws TelbeliaApiException, IOException {
        return create(model, getCreateUrl(parameters));
    }

    public ApiResponse<T> update(T model) throws TelbeliaApiException, IOException {
        return update(model, new EndpointParameters());
    }

    /**
     * For an Item the URL is base/id from getId, so e.g. an item with id 5 is PUT to base/5; any
     * other model is PUT to the base URL itself.
     */
    public ApiResponse<T> update(T model, EndpointParameters parameters) throws TelbeliaApiException,
            IOException {
        return update(model, getResourceUrl(model, parameters));
    }

    /**
     * Passes null parameters, so the URL is the plain resource URL with no query string.
     */
    public ApiResponse<T> delete(T model) throws TelbeliaApiException, IOException {
        return delete(getResourceUrl(model, null));
    }

    /**
     * Sends the bearer token and no query parameters; a malformed JSON reply makes parseResponse
     * throw to the caller.
     */
    public ApiResponse<T> get(String resourceId) throws TelbeliaApiException, IOException {

        HttpResponse httpResponse = makeRequest(new HttpRequest(HttpRequest.HttpMethod.GET, getEndpointUrl() +
                "/" + resourceId, getCommonRequestHeaders(true), null, null));

        ParseResult parseResult = parseResponse(httpResponse);
        return new ApiResponse<>(
                httpResponse.getStatus(),
                httpResponse.getHeaders(),
                parseResult.getItem(),
                parseResult.getElement());
    }

    /**
     * Takes a full URL, not an id, and sends a DELETE with an empty body; the reply body is never
     * parsed, so the response carries only status and headers.
     */
    protected ApiResponse<T> delete(String resourceUrl) throws TelbeliaApiException, IOException {

        HttpResponse httpResponse = makeRequest(new HttpRequest(HttpRequest.HttpMethod.DELETE, resourceUrl,
                getCommonRequestHeaders(true), "".getBytes(), null));

        return new ApiResponse<>(httpResponse.getStatus(), httpResponse.getHeaders(), null, null);
    }

    /**
     * resourceId is appended to the base URL, with a query string only when parameters are
     * non-null and non-empty.
     */
    public ApiResponse<T> delete(String resourceId, EndpointParameters parameters) throws TelbeliaApiException,
            IOException {
        return delete(getResourceUrl(resourceId, parameters));
    }

    public ApiResponse<T> delete(T model, EndpointParameters parameters) throws TelbeliaApiException,
            IOException {
        return delete(getResourceUrl(model, parameters));
    }

    /**
     * Convenience method that performs a GET of a given resource
     *
     * @param parameters a map of GET parameter name and values, e.g. data?limit=100
     * @param skipToken whether the authorization header is sent
     * @return the response with the parsed item
     * @throws TelbeliaApiException
     */
    public ApiResponse<T> get(Map<String, String> parameters, boolean skipToken)
            throws TelbeliaApiException, IOException {

        HttpResponse httpResponse = makeRequest(new HttpRequest(HttpRequest.HttpMethod.GET, getEndpointUrl(),
                getCommonRequestHeaders(skipToken), null, parameters));

        ParseResult parseResult = parseResponse(httpResponse);
        return new ApiResponse<>(
                httpResponse.getStatus(),
                httpResponse.getHeaders(),
                parseResult.getItem(),
                parseResult.getElement());
    }

    /**
     * Defaults to sending the Authorization header.
     */
    public ApiResponse<T> get(Map<String, String> parameters) throws TelbeliaApiException, IOException {
        return get(parameters, true);
    }

    /**
     * The fully qualified Gson JsonParser is required because the imported JsonParser is the SDK's
     * own class; the SDK parser then maps the element to the model class, and both results go into
     * ParseResult.
     */
    protected ParseResult parseResponse(HttpResponse httpResponse) throws IOException {
        JsonElement element = new com.google.gson.JsonParser().parse(httpResponse.getBody());
        return new ParseResult(parser.parseSingle(element, getModelClass()), element);
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    /**
     * Inner, not static, so it can use the outer type parameter T for its item.
     */
    private class ParseResult {
        private final T item;
        private final JsonElement element;

        public ParseResult(T item, JsonElement element) {
            this.item = item;
            this.element = element;
        }

        public T getItem() {
            return item;
        }

        public JsonElement getElement() {
            return element;
        }
    }

    /**
     * The body is the model's JSON encoded as UTF-8, sent with the bearer header; unlike post,
     * parse errors in the reply propagate.
     */
    protected ApiResponse<T> update(T model, String resourceUrl) throws TelbeliaApiException, IOException {

        HttpResponse httpResponse = makeRequest(new HttpRequest(HttpRequest.HttpMethod.PUT, resourceUrl,
                getCommonRequestHeaders(true), modelToJson(model).getBytes(StandardCharsets.UTF_8), null));

        ParseResult parseResult = parseResponse(httpResponse);
        return new ApiResponse<>(httpResponse.getStatus(),
                httpResponse.getHeaders(), parseResult.getItem(), parseResult.getElement());
    }

    protected ApiResponse<T> create(T model, String resourceUrl) throws TelbeliaApiException, IOException {
        return post(modelToJson(model), resourceUrl, null, null);
    }

    /**
     * Serializes input with the same parser as modelToJson, then posts it with no request
     * parameters or extra headers.
     */
    protected ApiResponse<T> post(Object input, String url) throws TelbeliaApiException, IOException {
        return post(parser.toJson(input), url, null, null);
    }

    protected ApiResponse<T> post(String body, String resourceUrl, Map<String, String> requestParams,
                                  Map<String, String> additionalHeaders) throws TelbeliaApiException, IOException {

        // Always starts from the authorized common headers; additionalHeaders are put afterwards,
        // so an entry with the same key, such as Content-Type, replaces the default.
        Map<String, String> headers = getCommonRequestHeaders(true);

        if (additionalHeaders != null) {
            headers.putAll(additionalHeaders);
        }

        // requestParams fill the same HttpRequest slot that get uses for query parameters; an
        // empty body string becomes a zero-length byte array.
        HttpResponse httpResponse = makeRequest(new HttpRequest(HttpRequest.HttpMethod.POST, resourceUrl,
                headers, body.getBytes(StandardCharsets.UTF_8), requestParams));

        ParseResult parseResult = null;
        JsonElement element = null;
        T item = null;
        // Any exception while parsing, e.g. from a malformed JSON reply, is dropped, leaving item
        // and element null so the status and headers still reach the caller.
        try {
            parseResult = parseResponse(httpResponse);
            item = parseResult.getItem();
            element = parseResult.getElement();
        } catch (Exception ignore) {
        }

        return new ApiResponse<>(httpResponse.getStatus(), httpResponse.getHeaders(), item, element);
    }

    /**
     * Despite its name, a true flag adds the Authorization bearer header and false omits it. Every
     * request also carries the JSON content types and Telbelia-Language.
     */
    protected Map<String, String> getCommonRequestHeaders(boolean skipToken) throws TelbeliaApiException,
            IOException {
        // A new map is created per call, so callers may add or replace entries without affecting
        // other requests.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        headers.put("Telbelia-Language", mApiAuth.getTelbeliaLanguage());
        if (skipToken) {
            // getToken is called afresh for every request that includes this header.
            headers.put("Authorization", "Bearer " +
                    mApiAuth.getToken().getAccess_token());
        }
        return headers;
    }

    protected Map<String, String> getCommonRequestHeaders() throws TelbeliaApiException, IOException {
        return getCommonRequestHeaders(true);
    }

    protected String modelToJson(Object model) {
        return parser.toJson(model);
    }

    /**
     * E.g. base /x, id a1 and empty or null parameters give /x/a1; with parameters the result
     * comes from UriBuilder.
     */
    protected String getResourceUrl(String resourceId, EndpointParameters parameters) {
        String url = getEndpointUrl() + "/" + resourceId;
        return (parameters == null || parameters.getQueryParameters().isEmpty() ?
                url : addQueryString(url, parameters.getQueryParameters()));
    }

    protected String getResourceUrl(T model, EndpointParameters parameters) {
        String url;
        // Only Item models contribute an id; other types fall back to the base URL.
        if (model instanceof Item) {
            url = getEndpointUrl() + "/" + ((Item) model).getId();
        } else {
            url = getEndpointUrl();
        }
        return (parameters == null || parameters.getQueryParameters().isEmpty() ?
                url : addQueryString(url, parameters.getQueryParameters()));
    }

    /**
     * Unlike getResourceUrl there is no null check, so parameters must be non-null, and the URL
     * always goes through UriBuilder even when the map is empty.
     */
    protected String getCreateUrl(EndpointParameters parameters) {
        return addQueryString(getEndpointUrl(), parameters.getQueryParameters());
    }

    /**
     * Adds a query string to a resource URL.
     */
    protected String addQueryString(String url, Map<String, String> parameters) {
        UriBuilder builder = new UriBuilder(url);
        builder.addParameters(parameters);
        return builder.build();
    }

    /**
     * Implementors should return the base endpoint URL
     */
    protected abstract String getEndpointUrl();

    /**
     * The single path through which this class's requests reach httpClient; because it is private,
     * subclasses such as CurrenciesEndpoint call httpClient themselves.
     */
    private HttpResponse makeRequest(HttpRequest httpRequest) throws TelbeliaApiException, IOException {
        return this.httpClient.makeRequest(httpRequest);
    }
}
