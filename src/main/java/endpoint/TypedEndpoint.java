package endpoint;

import java.io.IOException;
import java.util.HashMap;

import app.auth.BodyResponse;
import app.auth.OAuthManager;
import app.sync.SyncAction;
import network.NetworkUtils;

/** A GET whose body is parsed as the given class; kind 2 is the bank institution count. */
public final class TypedEndpoint extends SyncAction {
    public final int kind;

    public TypedEndpoint(Class type, OAuthManager client, int kind) {
        super(type, client);
        this.kind = kind;
    }

    public BodyResponse fetch(HashMap query, boolean authorized) throws IOException {
        return fetchAll(query, authorized);
    }

    @Override
    public String getEndpoint() {
        return NetworkUtils.buildUrl(kind == 2 ? BANK_INSTITUTIONS_COUNT_PATH : BANK_INSTITUTIONS_PATH);
    }
}
