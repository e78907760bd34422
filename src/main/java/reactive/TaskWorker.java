package reactive;

import java.util.concurrent.TimeUnit;

import disposal.Releasable;

/** Runs tasks, possibly delayed; dispose() drops the ones not yet run. */
public abstract class TaskWorker implements Releasable {
    public abstract Releasable schedule(Runnable run, long delay, TimeUnit unit);
}
