package app.chart.donut;

/** Marks the donut chart's listener for a slice whose selection is removed. */
public interface ExpandedSeriesCallback {
}
