package app.maps.internal;

/**
 * Completion callback of a scheduled sync, called on the main thread.
 */
public abstract class CoroutineUtils {
    public abstract void onComplete(boolean success);

    /** Whether a request failed because the device has no network connection. */
    public static boolean isNetworkError(Throwable error) {
        return error instanceof network.NoConnectionException;
    }
}
