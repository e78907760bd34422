package app.chart2;

import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;

/**
 * Drives one bar chart from its touch gestures: pans it through the chart's navigator and switches
 * it in and out of selection mode, where a long press picks bars instead of flinging the chart.
 */
public class ChartInteractorListener {
    public final BarChart chart;
    public boolean selectionMode;

    public ChartInteractorListener(BarChart chart) {
        this.chart = chart;
    }

    /** Moves the chart to position, animated or at once; direction is 1 (left) or 2 (right). */
    public void scrollTo(float position, boolean animate, int direction) {
        chart.getChartNavigator().onGestureTranslate(position, animate, direction);
        chart.invalidate();
    }

    /** Selection mode stops flings; redraw repaints the chart at once. */
    public void setSelectionMode(boolean selecting, boolean redraw) {
        selectionMode = selecting;
        chart.setFlingEnabled(!selecting);
        if (redraw) {
            chart.invalidate();
        }
    }
}
