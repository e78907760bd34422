package gestures;

/** Told when the bar chart is flung far enough to move a whole period: 1 left, 2 right. */
public interface FlingListener {
    void onFling(int direction);
}
