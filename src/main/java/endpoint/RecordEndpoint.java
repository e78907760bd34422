package endpoint;

import java.io.IOException;
import java.util.HashMap;

import app.auth.BodyResponse;
import app.auth.OAuthManager;
import app.sync.SyncAction;
import com.telbelia.api.rest.model.BankConnection;
import network.NetworkUtils;

/** Starts the refresh of one bank connection: POST /bank/connections/{id}/refresh. */
public final class RecordEndpoint extends SyncAction {
    public RecordEndpoint(OAuthManager client) {
        super(BankConnection.class, client);
    }

    public BodyResponse request(String id) throws IOException {
        return sendRequest("", refreshUrl(id), null, null);
    }

    /** The same refresh with form parameters, for example the bank password. */
    public BodyResponse requestWithParams(String id, HashMap params) throws IOException {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        return sendRequest("", refreshUrl(id), params, headers);
    }

    private static String refreshUrl(String id) {
        return NetworkUtils.buildUrl(BANK_CONNECTIONS_PATH) + REFRESH_PATH.replace("{id}", id);
    }
}
