package app.rx.providers;

import app.sync3.SyncUtils;

import io.reactivex.internal.schedulers.TrampolineScheduler;

/**
 * The static initializer resolves all four providers through ProviderSelector and
 * SyncUtils.callNonNull. It keeps the results for index 0 (computation) as secondScheduler and
 * index 1 (I/O) as thirdScheduler. The results for indexes 3 and 2, and
 * TrampolineScheduler.instance(), are not kept.
 */
public abstract class SchedulerRegistry {

    public static final io.reactivex.Scheduler secondScheduler;

    public static final io.reactivex.Scheduler thirdScheduler;

    static {
        SyncUtils.callNonNull(new ProviderSelector(3));
        secondScheduler = SyncUtils.callNonNull(new ProviderSelector(0));
        thirdScheduler = SyncUtils.callNonNull(new ProviderSelector(1));
        TrampolineScheduler.instance();
        SyncUtils.callNonNull(new ProviderSelector(2));
    }
}
