package app.timing;

/** Told the timestamp a delayed task was scheduled with. */
public interface TimedCallback {
    void call(long timestamp);
}
