package app.sync.batch;

/**
 * A local failure while syncing an item (e.g. its file cannot be read); the item is marked with a
 * local error and skipped.
 */
public class BatchException extends Exception {
    public BatchException() {
        super();
    }

    public BatchException(String message) {
        super(message);
    }
}
