package app.progress;

/**
 * An object whose progress value a progress property reads and sets.
 */
public interface ProgressTarget {
}
