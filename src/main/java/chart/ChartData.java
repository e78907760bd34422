package chart;

import chartdata.ChartItem;

import app.sync3.SyncUtils;

/**
 * Holds one chart item together with a float progress value.
 */
public final class ChartData extends SyncUtils {

    public ChartItem data;
    public float progress;
}
