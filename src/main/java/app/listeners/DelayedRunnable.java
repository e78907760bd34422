/*
 * A Runnable that carries a timestamp captured when it was created. Kind 0 clears a
 * LoaderActionProvider's spinner animation; any other kind passes the timestamp to a
 * TimedCallback.
 */
package app.listeners;

import com.garlalio.android.expensoor.LoaderActionProvider;

import app.timing.TimedCallback;

public final class DelayedRunnable implements Runnable {
    public final long timestamp;
    public final int kind;
    public final Object target;

    public DelayedRunnable(Object target, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LoaderActionProvider loaderActionProvider = (LoaderActionProvider) target;
                // If startTime has changed since this runnable was created, the comparison fails
                // and the current animation is left running.
                long l = loaderActionProvider.startTime;
                // Only stop the animation that was started at this timestamp
                if (timestamp == l) {
                    loaderActionProvider.spinnerView.clearAnimation();
                    break;
                }
                break;
            default:
                ((TimedCallback) target).call(timestamp);
                break;
        }
    }
}
