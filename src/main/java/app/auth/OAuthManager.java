/*
 * Obtains, refreshes, revokes and stores OAuth tokens for the app's API client. requestToken and
 * refreshToken both build a form-encoded request to /oauth2/token with client credentials and
 * device fields, and send it through apiClient. Each then turns the response body into an
 * OAuthToken with parseToken and passes it to saveToken. saveToken keeps the token in memory and,
 * when a context is set and the current user is loaded, writes it into that user's settings.
 * revokeToken drops the in-memory token before calling /oauth2/revoke. refreshToken requires a
 * token to be held already.
 */
package app.auth;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.garlalio.android.expensoor.App;
import com.telbelia.api.rest.model.Extra;
import com.telbelia.api.rest.model.OAuthToken;

import app.json.JsonSerializer;
import app.support.ActionHandler;
import app.ui.MultiTypeHolder;

import codec.ByteStore;
import codec.ByteStoreHolder;

import http.HttpRequest;
import http.HttpResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import logging.AppLog;

import network.NetworkUtils;

import serialization.ExtraDeserializer;
import serialization.FieldExclusionStrategy;

import ui.BatchOperationList;

public final class OAuthManager {

    /**
     * Request executor built with this manager; every request in this class is sent through it.
     */
    public ActionHandler apiClient = new ActionHandler(this);
    /**
     * Its target is cast to App in saveToken. When it is null, tokens are kept in memory only.
     */
    public MultiTypeHolder context;

    public String clientId;
    public String clientSecret;

    public String deviceName;
    public String deviceUnique;
    public String deviceModel;
    public String deviceOs;
    public String appVersion;

    public OAuthToken token;
    public String pendingState;

    public static OAuthToken parseToken(HttpResult response) {
        GsonBuilder gsonBuilder = JsonSerializer.newBuilder();

        // add the exclusion strategy for both serialization and deserialization
        FieldExclusionStrategy strategy = new FieldExclusionStrategy();
        gsonBuilder.setExclusionStrategies(strategy);

        // Date fields in the token JSON are parsed with this pattern. Fields of type Extra go
        // through ExtraDeserializer.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        gsonBuilder.registerTypeAdapter(Extra.class, new ExtraDeserializer());
        return gsonBuilder.create().fromJson(response.getBody(), OAuthToken.class);
    }

    /**
     * The field is assigned first, so hasToken reflects the new token even when persisting is
     * skipped. A null token clears memory but writes nothing to the settings.
     */
    public final void saveToken(OAuthToken token) {
        this.token = token;

        if (token != null) {
            // A token without a creation time throws NullPointerException here, after this.token
            // has already been replaced.
            Objects.requireNonNull(token.getCreated_at());
        }

        if(context == null) {
            return;
        }

        App appContext = ((App) context.target);

        // Persisting happens only for a loaded current user; otherwise the token lives only in
        // memory.
        if (!appContext.syncManager.currentUser.loaded) {
            return;
        }

        if (token != null) {
            JsonObject json = new JsonObject();
            json.addProperty("user_id", token.getUser_id());
            json.addProperty("access_token", token.getAccess_token());
            // Calling toString on token_type and longValue on expires_in requires both to be
            // non-null.
            json.addProperty("token_type", token.getToken_type().toString());
            json.addProperty("expires_in", token.getExpires_in().longValue());
            json.addProperty("refresh_token", token.getRefresh_token());
            json.addProperty("token_scope", token.getScope());

            Integer createdAt = token.getCreated_at();
            Objects.requireNonNull(createdAt);
            json.addProperty("token_issued_at", createdAt);

            //set token data to the account
            ((JsonObject) appContext.syncManager.currentUser.getUserSettings().target).add("oauth", json);
            // The user update is queued into a batch and committed through the content resolver,
            // so the changed settings reach storage.
            BatchOperationList batch = new BatchOperationList();
            appContext.syncManager.currentUser.addUpdateOperation(batch, null);
            batch.commit(appContext.getContentResolver());
            AppLog.tree.log("OAuth data written to user.", new Object[0]);
        }

    }

    /**
     * device_name and device_unique are always added to params. The Telbelia-Device header is added
     * only when model, OS and version are all non-null.
     */
    public final void addDeviceHeaders(HashMap<String, String> params, HashMap<String, String> headers) {
        // Both device fields are put into params even when they are null.
        params.put("device_name", deviceName);
        params.put("device_unique", deviceUnique);

        if (deviceModel == null || deviceOs == null || appVersion == null) {
            return;
        }

        headers.put("Telbelia-Device", "model=" + deviceModel + ", os=" + deviceOs + ", version=" + appVersion);
    }

    /** Revokes the current token on the server and forgets it here. */
    public final void revokeToken() throws IOException {
        // Without a token there is nothing to revoke, and no request is sent.
        if (token == null) {
            return;
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + token.getAccess_token());
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token.getAccess_token());
        // The token is cleared before the request, so if execute throws IOException the manager
        // still holds no token.
        token = null;
        apiClient.execute(new HttpRequest(2, NetworkUtils.buildUrl("/oauth2/revoke"), headers, null, params, null));
    }

    /**
     * True between a successful saveToken with a non-null token and the next revokeToken or null
     * save.
     */
    public final boolean hasToken() {
        return token != null;
    }

    public final void refreshToken() throws IOException {
        // Precondition: token must be non-null, because its refresh token is read below.
        AppLog.logger.debug("Refresh acc. token with refresh token");

        HashMap<String, String> headers = new HashMap<String, String>();
        // Client id and secret are joined with a colon. A null part appears as the text "null".
        String credentials = clientId + ":" + clientSecret;
        ByteStore encoder = ByteStoreHolder.INSTANCE;
        // The shared ByteStoreHolder instance is written here and its value is read on the next
        // line as the Basic credential text.
        encoder.putByteArray("akey", credentials.getBytes());
        headers.put("Authorization", "Basic " + encoder.value);
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", token.getRefresh_token());
        addDeviceHeaders(params, headers);

        HttpRequest request = new HttpRequest(2, NetworkUtils.buildUrl("/oauth2/token"), headers, null, params, null);

        HttpResult response = apiClient.execute(request);

        // This local token shadows the field; saveToken is what replaces the field.
        OAuthToken token = parseToken(response);
        saveToken(token);
    }

    /**
     * The caller supplies the grant fields in params. The device fields are added into that same
     * map, so the caller's map is changed. The raw response is returned after the parsed token has
     * been saved.
     */
    public final HttpResult requestToken(String codeOrPassword, HashMap<String, String> params) throws IOException {
        HashMap<String, String> headers = new HashMap<String, String>();
        String credentials = clientId + ":" + clientSecret;
        ByteStore encoder = ByteStoreHolder.INSTANCE;
        encoder.putByteArray("akey", credentials.getBytes());
        headers.put("Authorization", "Basic " + encoder.value);
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

        // The code or password is sent as the X-Telbelia-OTP header only when it is non-null.
        if (codeOrPassword != null) {
            headers.put("X-Telbelia-OTP", codeOrPassword);
        }
        addDeviceHeaders(params, headers);

        HttpRequest request = new HttpRequest(2, NetworkUtils.buildUrl("/oauth2/token"), headers, null, params, null);

        HttpResult response = apiClient.execute(request);

        OAuthToken token = parseToken(response);
        saveToken(token);

        return response;
    }
}
