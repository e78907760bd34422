/*
 * Requests a new OAuth token, sending secret as a service token for the provider that kind picks,
 * then emits the manager's token or the failure. Offline, it fails with the service-unavailable
 * error without calling the manager.
 */
package app.entries;

import android.content.Context;

import api.requests.ApiRequestO;
import api.requests.InteractionEdge;
import app.auth.OAuthManager;
import async.EmitterTask;
import emitter.Emitter;
import errors.ApiException;
import java.io.IOException;
import java.util.HashMap;
import network.NetworkUtils;

/**
 * Signs the user in again before an action that needs a fresh token: kind 0 with the password,
 * kinds 1 to 3 with a Google, Facebook or Apple service token. Emits the new OAuth token.
 */
public final class BudgetCategoriesTable implements EmitterTask {
    static final String[] PROVIDERS = {"telbelia", "google", "facebook", "apple"};

    public final ApiRequestO api;
    public final int kind;
    public final String secret;

    public BudgetCategoriesTable(ApiRequestO api, int kind, String secret) {
        this.api = api;
        this.kind = kind;
        this.secret = secret;
    }

    @Override
    public void execute(Emitter emitter) {
        if (!NetworkUtils.isConnected((Context) api.receiver)) {
            emitter.onError(InteractionEdge.serviceUnavailableError());
            return;
        }
        OAuthManager oAuthManager = (OAuthManager) api.state;
        HashMap<String, String> params = new HashMap<>();
        params.put("grant_type", "service_token");
        // Kind is clamped into the table's range, so -1 gives "telbelia" and 7 gives "apple".
        params.put("provider", PROVIDERS[Math.min(Math.max(kind, 0), 3)]);
        params.put("service_token", secret);
        params.put("type", "login");
        try {
            // The token is read from the manager only after this call returns, so the two steps
            // must keep this order.
            oAuthManager.requestToken(null, params);
            // A subscriber that has gone away by now gets neither the token nor the error.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(oAuthManager.token);
            }
        } catch (ApiException | IOException e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
