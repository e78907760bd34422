package app.planning.chart;

/** The x-axis label of a bar. */
public interface LabelFormatter {
    String format(BarEntry entry);
}
