/*
 * Exposes the main-thread scheduler, read once from MainScheduler when the class is initialized. A
 * null value, or any throwable there, is rethrown through Exceptions.propagate and fails class
 * initialization.
 */
package android.scheduler.main;

import io.reactivex.exceptions.Exceptions;

public abstract class Schedulers {

    public static final HandlerScheduler MAIN;

    static {
        HandlerScheduler scheduler;
        try {
            scheduler = MainScheduler.MAIN;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
        MAIN = scheduler;
    }
}
