package gestures;

import app.chartevents.ChartSelectionListener;

/** Told when a bar of the chart's x axis is selected: its bar index. */
public interface ChartGestureListener extends ChartSelectionListener {
    default void onAxisSelected(int index) {
    }
}
