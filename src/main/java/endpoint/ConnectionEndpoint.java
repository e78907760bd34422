package endpoint;

import java.io.IOException;
import java.util.HashMap;

import app.auth.BodyResponse;
import app.auth.OAuthManager;
import app.support.ActionHandler;
import app.sync.SyncAction;
import com.telbelia.api.rest.model.BankConnection;
import http.HttpRequest;
import http.HttpResult;
import network.NetworkUtils;

/** Re-authorizes a bank connection: POST /bank/connections/{id}/reauth. */
public final class ConnectionEndpoint extends SyncAction {
    public final int kind;

    public ConnectionEndpoint(OAuthManager client, int kind) {
        super(BankConnection.class, client);
        this.kind = kind;
    }

    /** The re-authorization with form parameters, for example the bank password. */
    public BodyResponse requestWithParams(String id, HashMap params) throws IOException {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        return sendRequest("", reauthUrl(id), params, headers);
    }

    /** The re-authorization of the connection, with the given JSON body or none. */
    public HttpRequest buildRequest(BankConnection connection, String body) {
        byte[] bytes = (body == null ? "" : body).getBytes();
        return new HttpRequest(2, reauthUrl(connection.getId()), buildHeaders(true), bytes, null, null);
    }

    public BodyResponse execute(HttpRequest request) throws IOException {
        HttpResult result = ((ActionHandler) this.store).execute(request);
        Object item = null;
        com.google.gson.JsonElement parsed = null;
        // An empty or unparsable body still returns the status and headers.
        try {
            app.core.DispatchHolder holder = parseResponse(result);
            item = holder.primary;
            parsed = (com.google.gson.JsonElement) holder.secondary;
        } catch (Exception ignored) {
        }
        return new BodyResponse(result.getStatusCode(), result.getHeaders(), item, parsed);
    }

    private static String reauthUrl(String id) {
        return NetworkUtils.buildUrl(BANK_CONNECTIONS_PATH) + REAUTH_PATH.replace("{id}", id);
    }
}
