/*
 * Client for the accounts endpoint. The inherited fetchAll lists accounts from getEndpoint. The
 * two extra methods send a form request and a JSON request under the same accounts path through
 * sendRequest, with headers from buildHeaders(true).
 */
package app.support;

import com.telbelia.api.rest.model.Account;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.auth.BodyResponse;
import app.auth.OAuthManager;
import app.json.JsonSerializer;
import app.sync.SyncAction;
import network.NetworkUtils;

public final class AccountRequest extends BaseListRequest
{
    public AccountRequest(final OAuthManager store) {
        super(Account.class, store);
    }

    public final BodyResponse postAccount(final String s, final HashMap params) throws IOException {
        final HashMap buildHeaders = this.buildHeaders(true);
        // The content type is replaced so that params goes out as a UTF-8 form body. The URL is
        // the accounts path plus FORCE_DELETE_TEMPLATE_PATH, with every {id} replaced by s.
        buildHeaders.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        return this.sendRequest("", NetworkUtils.buildUrl(SyncAction.ACCOUNTS_PATH) + SyncAction.FORCE_DELETE_TEMPLATE_PATH.replace("{id}", s), params, buildHeaders);
    }
    
    @Override
    public final String getEndpoint() {
        return NetworkUtils.buildUrl(SyncAction.ACCOUNTS_PATH);
    }

    public final BodyResponse mergeAccounts(final String s, final String s2, final ArrayList list, final ArrayList list2) throws IOException {
        final HashMap buildHeaders = this.buildHeaders(true);
        // The JSON object always has the keys accounts, title and sync; currency is added only
        // when s2 is non-null, so a null s2 gives three keys.
        final HashMap<String, Object> entry = new HashMap<String, Object>();
        entry.put("accounts", list);
        entry.put("title", s);
        entry.put("sync", list2);
        if (s2 != null) {
            entry.put("currency", s2);
        }
        // The map is serialized with the Gson held by the queue cast to JsonSerializer, and sent
        // with no params to the accounts path plus /merge.
        return this.sendRequest(((JsonSerializer)this.queue).gson.toJson(entry), NetworkUtils.buildUrl(SyncAction.ACCOUNTS_PATH) + "/merge", null, buildHeaders);
    }
}
