package app.maps.internal;

/**
 * Completion callback of a scheduled sync, called on the main thread.
 */
public abstract class CoroutineUtils {
    public abstract void onComplete(boolean success);
}
