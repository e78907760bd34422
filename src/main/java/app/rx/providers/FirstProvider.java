package app.rx.providers;

/**
 * Holds one shared ComputationScheduler (worker pool), created when this class first loads.
 */
public abstract class FirstProvider {
    public static final io.reactivex.internal.schedulers.ComputationScheduler instance = new io.reactivex.internal.schedulers.ComputationScheduler();
}
