/*
 * Builds the JSON body for a bank connection and sends it through a ResourceRequest, as a POST for
 * a new connection or a PUT to the endpoint plus id for an existing one. Then it hands the
 * response body or the failure to the emitter.
 */
package app.oblanex;

import android.content.Context;

import api.requests.ApiRequestG;
import api.requests.InteractionEdge;
import app.auth.OAuthManager;
import app.support.ResourceRequest;
import async.EmitterTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import emitter.Emitter;
import errors.ApiException;
import java.io.IOException;
import java.util.Map;
import network.NetworkUtils;

/**
 * Sends what the aggregator's login returned to /bank/connections: an update of the connection
 * the login made, or a new connection when there is no connection id yet. Emits the connection.
 */
public final class SaveBankConnectionTask implements EmitterTask {
    public final ApiRequestG api;
    public final String institutionId;
    public final String loginId;
    public final String provider;
    public final String state;
    public final String connectionId;
    public final Boolean sync;
    public final Map fields;

    public SaveBankConnectionTask(ApiRequestG api, String institutionId, String loginId, String provider, String state, String connectionId, Boolean sync, Map fields) {
        this.api = api;
        this.institutionId = institutionId;
        this.loginId = loginId;
        this.provider = provider;
        this.state = state;
        this.connectionId = connectionId;
        this.sync = sync;
        this.fields = fields;
    }

    @Override
    public void execute(Emitter emitter) {
        // The connectivity check comes before anything is built, so an offline caller gets the
        // service-unavailable error and no request is made.
        if (!NetworkUtils.isConnected((Context) api.receiver)) {
            emitter.onError(InteractionEdge.serviceUnavailableError());
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("institution", institutionId);
        body.addProperty("login_id", loginId);
        body.addProperty("provider", provider);
        body.addProperty("from", state);
        // Gson's addProperty turns a null value into a JSON null, so these five keys are present
        // in every body sent.
        body.addProperty("sync", sync);
        // When fields is null the body has no fields key at all; otherwise Gson serializes the map
        // into a JSON object.
        if (fields != null) {
            body.add("fields", new Gson().toJsonTree(fields));
        }
        ResourceRequest request = new ResourceRequest((OAuthManager) api.state, 1);
        try {
            // A null connectionId means a POST to the collection; otherwise a PUT to the endpoint
            // with the id appended, e.g. endpoint/42 for id 42. Either way only the response body
            // is emitted.
            Object connection = connectionId == null ? request.postItem(body).body
                    : request.putItem(body, request.getEndpoint() + "/" + connectionId).body;
            // A subscriber that disposed while the request ran gets no callback, and the result is
            // dropped.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(connection);
            }
        } catch (ApiException | IOException e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
