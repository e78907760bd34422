package emitter;

/**
 * Receives the one result or error of a task; a disposed emitter wants neither.
 */
public interface Emitter {
    void onSuccess(Object value);

    void onError(Throwable error);

    boolean isDisposed();
}
