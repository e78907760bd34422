/*
 * Holds the graphs fragment as both the callback for collapsed donut series and the listener for
 * bubble deselection.
 */
package app.entries2;

import app.chart.donut.CollapsedSeriesCallback;
import app.physics.BubbleDeselectListener;

public final class ChartListener implements CollapsedSeriesCallback, BubbleDeselectListener {
    public final BaseGraphsFragment fragment;

    public ChartListener(BaseGraphsFragment fragment) {
        this.fragment = fragment;
    }
}
