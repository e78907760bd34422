/*
 * Emitter task that runs one of two account calls through an ApiRequestB, chosen by type. Type 0
 * posts the token for the account named by accountId. Any other type sends an EntryManage whose
 * with-part lists the token as an account and whose set-part names accountId. Both emit the
 * BodyResponse on success.
 */
package api.requests;

import android.content.Context;

import app.auth.BodyResponse;
import app.auth.OAuthManager;
import app.support.AccountRequest;
import app.support.ResourceRequest;

import async.EmitterTask;

import com.telbelia.api.rest.model.EntryManage;
import com.telbelia.api.rest.model.Set;
import com.telbelia.api.rest.model.With;

import emitter.Emitter;

import errors.ApiException;

import java.io.IOException;

import network.NetworkUtils;
import java.util.ArrayList;
import java.util.HashMap;

public final class ConnectionTask implements EmitterTask {
    public final ApiRequestB owner;
    public final int type;
    public final String token;
    public final String accountId;

    public ConnectionTask(ApiRequestB owner, String token, String accountId, int connections) {
        this.owner = owner;
        this.token = token;
        this.accountId = accountId;
        type = connections;
    }

    @Override
    public final void execute(Emitter emitter) {
        // Only 0 is special; every other value, negatives included, takes the default branch.
        switch (type) {
            case 0:
                final ApiRequestB b = owner;
                // Without a connection no request is made and the emitter gets
                // the service-unavailable error.
                if (NetworkUtils.isConnected((Context) b.receiver)) {
                    AccountRequest req = new AccountRequest((OAuthManager) b.state);
                    try {
                        HashMap map = new HashMap();
                        InteractionEdge.putIfNotNull(map, "token", token);
                        // The token travels inside the map, and accountId is passed as a separate
                        // argument.
                        BodyResponse response = req.postAccount(accountId, map);
                        if (!emitter.isDisposed())
                            emitter.onSuccess(response);
                    } catch (ApiException | IOException e) {
                        // API and I/O failures reach the emitter only while it is not disposed.
                        if (!emitter.isDisposed())
                            emitter.onError(e);
                    }
                } else {
                    // The offline error is sent without the disposal check used for request
                    // failures.
                    emitter.onError(InteractionEdge.serviceUnavailableError());
                }
                break;
            default:
                final ApiRequestB v = owner;
                if (NetworkUtils.isConnected((Context) v.receiver)) {
                    // Offline handling is the same as for type 0; when online, the request is
                    // built from a one-element account list and the target account.
                    ResourceRequest req = new ResourceRequest((OAuthManager) v.state, 8);
                    try {
                        // Example: token "t1" and accountId "a9" give with.accounts = ["t1"] and
                        // set.account = "a9".
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(token);

                        With with = new With();
                        with.setAccounts(arrayList);

                        Set setRecord = new Set();
                        setRecord.setAccount(accountId);

                        EntryManage oo = new EntryManage();
                        oo.setWith(with);
                        oo.setSet(setRecord);
                        BodyResponse response = req.manageEntries(oo);

                        if (!emitter.isDisposed())
                            emitter.onSuccess(response);
                    } catch (ApiException | IOException e) {
                        if (!emitter.isDisposed())
                            emitter.onError(e);
                    }
                } else {
                    emitter.onError(InteractionEdge.serviceUnavailableError());
                }
                break;
        }
    }
}
