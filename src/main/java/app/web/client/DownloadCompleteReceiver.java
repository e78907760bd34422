package app.web.client;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import api.requests.InteractionEdge;

import java.util.function.LongConsumer;

/**
 * Broadcast receiver whose behaviour depends on kind: kind 5 tells an edge that its registered
 * broadcast (such as a time or power change) arrived; kind 3 hands a finished download's id to
 * the export screen.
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
        } else if (kind == 3) {
            ((LongConsumer) target).accept(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L));
        }
    }
}
