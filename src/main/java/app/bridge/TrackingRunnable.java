package app.bridge;

import android.os.Process;

/** Runs the wrapped runnable at background thread priority; kind names the pool it serves. */
public final class TrackingRunnable implements Runnable {
    public final Runnable delegate;
    public final int kind;

    public TrackingRunnable(Runnable delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        delegate.run();
    }
}
