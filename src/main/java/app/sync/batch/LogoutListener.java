package app.sync.batch;

/**
 * Told when a scheduled sync starts and when it has finished.
 */
public interface LogoutListener {
    void onStarted();

    void onFinished();
}
