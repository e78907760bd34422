package chart;

import chartdata.SeriesItem;

import app.sync3.SyncUtils;

/**
 * Wraps one series item for the chart.
 */
public final class ChartSeriesData extends SyncUtils {

    public SeriesItem data;
}
