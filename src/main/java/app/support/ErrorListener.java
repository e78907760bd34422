package app.support;

/**
 * Told when a piece of work begins and when it has finished.
 */
public interface ErrorListener {
    void onBegin();

    void onFinish();
}
