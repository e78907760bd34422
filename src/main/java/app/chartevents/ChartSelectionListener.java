package app.chartevents;

/** Marks the bar chart's listener for a selected x-axis column. */
public interface ChartSelectionListener {
}
