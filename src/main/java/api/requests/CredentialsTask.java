/*
 * Emitter task that runs one of four calls through an ApiRequestG, chosen by type, each taking
 * token and credentials as arguments. Type 0 posts a form with the token in its map and emits the
 * BodyResponse. Type 1 and the default fetch a BankConnectionCredentials body, and type 2 fetches
 * a BankInstitution body. Each branch checks connectivity first and forwards request failures only
 * to an emitter that is not disposed.
 */
package api.requests;

import android.content.Context;

import app.auth.BodyResponse;
import app.auth.OAuthManager;
import app.support.ResourceRequest;
import app.support.UserRequest;

import async.EmitterTask;

import com.telbelia.api.rest.model.BankConnectionCredentials;
import com.telbelia.api.rest.model.BankInstitution;

import emitter.Emitter;

import errors.ApiException;

import java.io.IOException;

import network.NetworkUtils;
import java.util.HashMap;

public final class CredentialsTask implements EmitterTask {
    public final ApiRequestG owner;
    public final String token;
    public final String credentials;
    public final int type;

    public CredentialsTask(ApiRequestG owner, String token, String credentials, int i) {
        this.type = i;
        this.owner = owner;
        this.token = token;
        this.credentials = credentials;
    }

    @Override
    public final void execute(Emitter emitter) {
        // Any value other than 0, 1 or 2, negatives included, falls to the default branch.
        switch (type) {
            case 0: {
                InteractionEdge requestB = owner;
                // Without a connection nothing is sent and the emitter gets the
                // service-unavailable error.
                if (NetworkUtils.isConnected((Context) requestB.receiver)) {
                    ResourceRequest req = new ResourceRequest((OAuthManager) requestB.state, 1);
                    try {
                        HashMap map = new HashMap();
                        InteractionEdge.putIfNotNull(map, "token", token);
                        // credentials goes in as the first argument, and the token only inside the
                        // map.
                        BodyResponse response = req.postForm(credentials, map);
                        if (!emitter.isDisposed())
                            emitter.onSuccess(response);
                    } catch (ApiException | IOException e) {
                        // Failures are forwarded only while the emitter is not disposed; the
                        // offline error below skips that check.
                        if (!emitter.isDisposed())
                            emitter.onError(e);
                    }
                } else {
                    emitter.onError(InteractionEdge.serviceUnavailableError());
                }
                break;
            }
            case 1: {
                InteractionEdge requestB2 = owner;
                if (NetworkUtils.isConnected((Context) requestB2.receiver)) {
                    // The request is typed to BankConnectionCredentials, matching the cast applied
                    // to the body below.
                    UserRequest userModelRequest = new UserRequest(BankConnectionCredentials.class, (OAuthManager) requestB2.state, 0);
                    try {
                        BodyResponse response2 = userModelRequest.getUserThemeImage(token, credentials);
                        // Only the body is emitted, not the BodyResponse wrapper that type 0
                        // emits.
                        if (!emitter.isDisposed())
                            emitter.onSuccess((BankConnectionCredentials) response2.body);
                    } catch (ApiException | IOException e2) {
                        if (!emitter.isDisposed())
                            emitter.onError(e2);
                    }
                } else {
                    emitter.onError(InteractionEdge.serviceUnavailableError());
                }
                break;
            }
            case 2: {
                InteractionEdge requestB3 = owner;
                if (NetworkUtils.isConnected((Context) requestB3.receiver)) {
                    // Kind 3 is the same ResourceRequest kind that BudgetManager's bank-list fetch
                    // uses; here one institution is fetched with token and credentials.
                    ResourceRequest req2 = new ResourceRequest((OAuthManager) requestB3.state, 3);
                    try {
                        // The body is cast to BankInstitution before the disposal check, so it is
                        // unwrapped even when nothing will be emitted.
                        BankInstitution bankInstitution = (BankInstitution) req2.getResourceTheme(token, credentials).body;
                        if (!emitter.isDisposed())
                            emitter.onSuccess(bankInstitution);
                    } catch (ApiException | IOException e3) {
                        if (!emitter.isDisposed())
                            emitter.onError(e3);
                    }
                } else {
                    emitter.onError(InteractionEdge.serviceUnavailableError());
                }
                break;
            }
            default:
                InteractionEdge requestB4 = owner;
                if (NetworkUtils.isConnected((Context) requestB4.receiver)) {
                    // Same shape as type 1, but with kind 1 and getUserThemeIcon; the body is
                    // again emitted on its own.
                    UserRequest userModelRequest2 = new UserRequest(BankConnectionCredentials.class, (OAuthManager) requestB4.state, 1);
                    try {
                        BodyResponse response3 = userModelRequest2.getUserThemeIcon(token, credentials);
                        if (!emitter.isDisposed())
                            emitter.onSuccess((BankConnectionCredentials) response3.body);
                    } catch (ApiException | IOException e4) {
                        if (!emitter.isDisposed())
                            emitter.onError(e4);
                    }
                } else {
                    emitter.onError(InteractionEdge.serviceUnavailableError());
                }
                break;
        }
    }
}
