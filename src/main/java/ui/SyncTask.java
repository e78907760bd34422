package ui;

/**
 * Work run after a batch of provider operations has been applied.
 */
public interface SyncTask {
    void onComplete();
}
