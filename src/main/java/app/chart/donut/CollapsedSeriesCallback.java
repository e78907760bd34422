package app.chart.donut;

/** Marks the donut chart's listener for a slice that gets selected. */
public interface CollapsedSeriesCallback {
}
