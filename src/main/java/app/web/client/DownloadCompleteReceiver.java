package app.web.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import api.requests.InteractionEdge;

/**
 * Broadcast receiver whose behaviour depends on kind: kind 5 tells an edge that its registered
 * broadcast (such as a time or power change) arrived.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public DownloadCompleteReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 5) {
            ((InteractionEdge) target).update();
        }
    }
}
