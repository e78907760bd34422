package app.sync.batch;

/**
 * Outcome of one sync request.
 */
public enum BatchStatus {
    OK,
    ERROR
}
