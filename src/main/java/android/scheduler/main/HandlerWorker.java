package android.scheduler.main;

import android.os.Handler;
import android.os.Message;

import disposal.Releasable;

import empty.EmptyReleasable;

import java.util.concurrent.TimeUnit;

import reactive.TaskWorker;

public final class HandlerWorker extends TaskWorker {

    public final Handler handler;

    /**
     * Volatile, so a dispose() on another thread is seen by schedule().
     */
    public volatile boolean disposed;

    public HandlerWorker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Releasable schedule(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        // Once disposed, nothing is posted and an empty handle is returned.
        if (disposed) {
            return EmptyReleasable.INSTANCE;
        }

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);
        message.obj = this; // Used as token for batch disposal of this worker's runnables.

        // toMillis truncates, so a delay under one millisecond posts with 0.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        // Re-check disposed state for removing in case we were racing a call to dispose().
        if (disposed) {
            handler.removeCallbacks(scheduled);
            return EmptyReleasable.INSTANCE;
        }

        return scheduled;
    }

    @Override
    public void dispose() {
        disposed = true;
        // One call drops every pending message that carries this worker as its token.
        handler.removeCallbacksAndMessages(this /* token */);
    }
}
