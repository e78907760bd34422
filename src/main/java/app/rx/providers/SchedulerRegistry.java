package app.rx.providers;

import app.sync3.SyncUtils;

import scheduling.ImmediateScheduler;

public abstract class SchedulerRegistry {

    public static final concurrency.TaskScheduler secondScheduler;

    public static final concurrency.TaskScheduler thirdScheduler;

    static {
        // The results for indexes 3 and 2 are discarded. Those calls only load their providers.
        SyncUtils.callNonNull(new ProviderSelector(3));
        // Index 0 is the worker pool and index 1 is the cached thread scheduler.
        secondScheduler = SyncUtils.callNonNull(new ProviderSelector(0));
        thirdScheduler = SyncUtils.callNonNull(new ProviderSelector(1));
        int mode = ImmediateScheduler.MODE;
        SyncUtils.callNonNull(new ProviderSelector(2));
    }
}
