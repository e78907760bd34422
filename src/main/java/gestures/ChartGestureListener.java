package gestures;

/** Told when a bar of the chart's x axis is selected: its bar index. */
public interface ChartGestureListener {
    default void onAxisSelected(int index) {
    }
}
