package app.rx.providers;

/**
 * Holds one shared CachedThreadScheduler, created when this class first loads.
 */
public abstract class SecondProvider {
    public static final scheduling.CachedThreadScheduler instance = new scheduling.CachedThreadScheduler();
}
