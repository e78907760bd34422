package app.planning.chart;

import java.util.LinkedHashMap;

/**
 * Mutable drawing state for one point. Extras keep insertion order.
 */
public final class ChartPointState {

    public boolean visible;

    public float startX;

    public float startY;

    public float value;

    public int index;

    public LinkedHashMap extras = new LinkedHashMap<>();

    /** As a bar chart's data (BarChart.layoutBars): startX is the bar width, startY the spacing. */
    public float getBarWidth() {
        return startX;
    }

    public float getBarSpacing() {
        return startY;
    }
}
