package app.rx.providers;

/**
 * Holds one shared ThreadPerTaskScheduler, created when this class first loads.
 */
public abstract class ThirdProvider {
    public static final scheduling.ThreadPerTaskScheduler instance = new scheduling.ThreadPerTaskScheduler();
}
