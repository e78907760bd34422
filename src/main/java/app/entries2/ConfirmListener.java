/*
 * Holds the graphs fragment for use as the callback for expanded donut series.
 */
package app.entries2;

import app.chart.donut.ExpandedSeriesCallback;

public final class ConfirmListener implements ExpandedSeriesCallback {
    public final BaseGraphsFragment fragment;

    public ConfirmListener(BaseGraphsFragment fragment) {
        this.fragment = fragment;
    }
}
