/*
 * Result callback that ignores its Void value and stores retainProxy under "proxy_retention" in
 * the private messaging preferences file; apply writes to disk asynchronously.
 */
package app.ui.compat;

import android.content.Context;

public final class ProxyRetentionWriter implements ResultListener<Void> {
    public final Context context;
    public final boolean retainProxy;

    public ProxyRetentionWriter(Context context, boolean retainProxy) {
        this.context = context;
        this.retainProxy = retainProxy;
    }

    @Override
    public final void onResult(Void v) {
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit().putBoolean("proxy_retention", retainProxy).apply();
    }
}
