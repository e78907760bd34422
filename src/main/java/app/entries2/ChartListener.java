package app.entries2;

import app.chart.donut.CollapsedSeriesCallback;
import physics.BodyEventListener;

/**
 * Holds the fragment for chart callbacks and declares no methods itself.
 */
public final class ChartListener implements CollapsedSeriesCallback, BodyEventListener {
    public final BaseGraphsFragment fragment;

    public ChartListener(BaseGraphsFragment fragment) {
        this.fragment = fragment;
    }
}
