/*
 * Progress holder for a chart item: stores the float given to setProgress and returns it, ignoring
 * the target argument.
 */
package chart;

import app.chart.data.ChartItem;

import app.progress.ProgressTarget;
import app.sync3.SyncUtils;

public final class ChartData extends SyncUtils {

    public ChartItem data;
    public float progress;

    @Override
    public void setProgress(ProgressTarget target, float progress) {
        this.progress = progress;
    }

    @Override
    public float getProgress(ProgressTarget target) {
        return this.progress;
    }
}
