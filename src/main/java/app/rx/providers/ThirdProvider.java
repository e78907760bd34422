package app.rx.providers;

/**
 * Holds one shared NewThreadScheduler (thread per task), created when this class first loads.
 */
public abstract class ThirdProvider {
    public static final io.reactivex.internal.schedulers.NewThreadScheduler instance = new io.reactivex.internal.schedulers.NewThreadScheduler();
}
