package reactive;

import disposal.Releasable;

/** Runs tasks through workers; scheduleDirect runs one task without a worker. */
public abstract class TaskScheduler {
    public abstract TaskWorker createWorker();

    public abstract Releasable scheduleDirect(Runnable run);
}
