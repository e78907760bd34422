package push;

import android.content.Context;

import com.garlalio.android.expensoor.App;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;

import app.auth.OAuthManager;
import app.support.UserRequest;
import logging.AppLog;

/**
 * Registers the device's push token with the server (/me/push) once messaging hands it over. The
 * request runs off the main thread; a failure is logged and retried with the next token.
 */
public final class PushTokenListener implements OnSuccessListener<String> {
    public final Context context;
    public final int kind;

    public PushTokenListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onSuccess(final String token) {
        final OAuthManager auth = (OAuthManager) ((App) context.getApplicationContext()).appComponent.oAuthManager.get();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> body = new HashMap<>();
                body.put("token", token);
                try {
                    new UserRequest(Object.class, auth, kind).postItem(body);
                } catch (java.io.IOException | RuntimeException e) {
                    AppLog.logger.error(e, "Push token could not be registered.");
                }
            }
        }, "push-token").start();
    }
}
