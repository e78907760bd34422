package app.rx.providers;

/**
 * Holds one shared SingleThreadScheduler, created when this class first loads.
 */
public abstract class FourthProvider {
    public static final scheduling.SingleThreadScheduler instance = new scheduling.SingleThreadScheduler();
}
