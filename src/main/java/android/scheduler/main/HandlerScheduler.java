/*
 * Runs work on an Android Handler. createWorker hands out a HandlerWorker bound to the same
 * handler. scheduleDirect wraps the runnable in a ScheduledRunnable, posts it as a message with
 * zero delay, and returns that wrapper so the caller can cancel it.
 */
package android.scheduler.main;

import android.os.Handler;
import android.os.Message;

import disposal.Releasable;

import java.util.concurrent.TimeUnit;

import reactive.TaskScheduler;
import reactive.TaskWorker;

public final class HandlerScheduler extends TaskScheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public TaskWorker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    public Releasable scheduleDirect(Runnable run) {
        TimeUnit unit = TimeUnit.NANOSECONDS;

        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);

        handler.sendMessageDelayed(message, unit.toMillis(0));
        return scheduled;
    }
}
