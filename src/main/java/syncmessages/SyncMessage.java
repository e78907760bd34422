package syncmessages;

import app.sync.batch.LogoutListener;
import app.sync.batch.SyncScheduler;

/** Posted to the main thread to tell the sync listeners that a sync started (1) or ended (2). */
public final class SyncMessage implements Runnable {
    public final int kind;

    public SyncMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        for (LogoutListener listener : SyncScheduler.listeners) {
            if (kind == 1) {
                listener.onStarted();
            } else {
                listener.onFinished();
            }
        }
    }
}
