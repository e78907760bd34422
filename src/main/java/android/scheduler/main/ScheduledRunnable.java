/*
 * Pairs a task with the Handler it is posted to, so one object is both the posted Runnable and its
 * Releasable. dispose removes this exact instance from the handler's pending callbacks, so it has
 * no effect once the task has started.
 */
package android.scheduler.main;

import android.os.Handler;

import disposal.Releasable;

import hooks.ErrorHooks;

public final class ScheduledRunnable implements Runnable, Releasable {
    public final Handler handler;
    public final Runnable task;

    public ScheduledRunnable(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void dispose() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable e) {
            // Failures are handed to the global error hook instead of crashing the looper.
            ErrorHooks.onError(e);
        }
    }
}
