package app.rx.providers;

/**
 * Holds one shared SingleScheduler (single thread), created when this class first loads.
 */
public abstract class FourthProvider {
    public static final io.reactivex.internal.schedulers.SingleScheduler instance = new io.reactivex.internal.schedulers.SingleScheduler();
}
