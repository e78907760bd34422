package app.rx.providers;

/**
 * Holds one shared IoScheduler (cached threads), created when this class first loads.
 */
public abstract class SecondProvider {
    public static final io.reactivex.internal.schedulers.IoScheduler instance = new io.reactivex.internal.schedulers.IoScheduler();
}
