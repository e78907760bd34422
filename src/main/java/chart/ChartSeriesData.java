/*
 * Progress holder for donut slice data: stores the float given to setProgress and returns it,
 * ignoring the target argument.
 */
package chart;

import app.chart.donut.DonutSliceData;

import app.progress.ProgressTarget;
import app.sync3.SyncUtils;

public final class ChartSeriesData extends SyncUtils {

    public DonutSliceData data;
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
