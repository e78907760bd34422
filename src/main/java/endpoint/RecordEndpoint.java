package endpoint;

import java.io.IOException;
import java.util.HashMap;

import app.auth.BodyResponse;
import app.auth.OAuthManager;
import app.sync.SyncAction;
import com.telbelia.api.rest.model.Account;
import network.NetworkUtils;

/** Deletes one account, by force when given the user's password: POST /accounts/{id}/force_delete. */
public final class RecordEndpoint extends SyncAction {
    public RecordEndpoint(OAuthManager client) {
        super(Account.class, client);
    }

    public BodyResponse request(String id) throws IOException {
        return sendRequest("", deleteUrl(id), null, null);
    }

    /** The same delete with form parameters, for example the password. */
    public BodyResponse requestWithParams(String id, HashMap params) throws IOException {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        return sendRequest("", deleteUrl(id), params, headers);
    }

    private static String deleteUrl(String id) {
        return NetworkUtils.buildUrl(ACCOUNTS_PATH) + FORCE_DELETE_TEMPLATE_PATH.replace("{id}", id);
    }
}
