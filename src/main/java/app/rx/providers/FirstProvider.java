package app.rx.providers;

/**
 * Holds one shared WorkerPoolScheduler, created when this class first loads.
 */
public abstract class FirstProvider {
    public static final scheduling.WorkerPoolScheduler instance = new scheduling.WorkerPoolScheduler();
}
