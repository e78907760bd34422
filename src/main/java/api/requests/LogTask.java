/*
 * Emitter task that posts one log entry, made of a message and a level, using the ApiRequestN's
 * context and OAuth state, and emits the server's BodyResponse.
 */
package api.requests;

import android.content.Context;

import app.auth.BodyResponse;
import app.auth.OAuthManager;
import app.support.UserRequest;

import async.EmitterTask;

import com.telbelia.api.rest.model.Log;

import emitter.Emitter;

import errors.ApiException;

import java.io.IOException;

import network.NetworkUtils;

import app.sync.SyncAction;

public final class LogTask implements EmitterTask {
    public final ApiRequestN owner;
    public final String message;
    public final Log.Level level;

    public LogTask(ApiRequestN owner, String message, Log.Level level) {
        this.owner = owner;
        this.message = message;
        this.level = level;
    }

    @Override
    public final void execute(Emitter emitter) {
        final InteractionEdge apiRequestN = owner;
        // Without a connection no request is made and the emitter gets the
        // service-unavailable error.
        if (NetworkUtils.isConnected((Context) apiRequestN.receiver)) {
            // A UserRequest typed to Log is used through its SyncAction type, whose postItem sends
            // the entry.
            SyncAction emailAccountRequest = new UserRequest(Log.class, (OAuthManager) apiRequestN.state, 3);
            try {
                // A new Log is built on each run, so running the task again posts the message
                // again.
                Log log = new Log();
                log.setLog(message);
                log.setLevel(level);
                BodyResponse postItem = emailAccountRequest.postItem(log);
                // Success and both kinds of failure reach the emitter only while it is not
                // disposed.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(postItem);
                }
            } catch (ApiException e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } catch (IOException e2) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e2);
                }
            }
        } else {
            // This offline error is sent without a disposal check.
            emitter.onError(InteractionEdge.serviceUnavailableError());
        }
    }
}
