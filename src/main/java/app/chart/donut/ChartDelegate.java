package app.chart.donut;

/** Marks the donut chart's listener for its slice animations (the graphs screen's loader). */
public interface ChartDelegate {
}
