/*
 * Holds the mutable touch state of one bar chart, which the mode-0 callbacks in
 * ChartGestureListener read and write, and maps a touch x position to an entry index.
 */
package app.chart2;

import android.view.GestureDetector;

import app.chart.animation.ChartTranslator;
import app.core.DataLoader;
import logging.AppLog;
import app.planning.chart.BarEntry;
import app.planning.chart.ChartPointState;

import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;

import java.util.List;


public final class ChartGestureState {
    public BarChart chart;
    public GestureDetector gestureDetector;
    public int chartSnap;
    public int direction;
    public boolean isTouchActive;
    public float chartPositionAtPress;
    public boolean isDragging;
    public boolean isFlingEnabled;
    public boolean isLongPressed;
    public boolean isAnimating;
    public int pendingSelection;
    public DataLoader bubbleHost;
    public ChartInteractorListener interactorListener;

    /**
     * Converts touch x to an entry index from the chart's translation. offset is the scrolled
     * distance in bar slots, rounded and measured from the first entry's position, and positionIdx
     * counts slots from the left edge to the touch, rounded up; centered layouts take half a bar
     * off both. For example, with startX 40 and startY 10 (50 per slot), first index 0, translateX
     * -500 and pos 120, not centered, offset is 10, positionIdx is ceil(2.4) = 3 and the result is
     * 13. The entry list must hold at least one entry.
     */
    public final int calculateEntryIndex(float pos) {
        float p;
        int offset;
        int positionIdx;
        int idx;
        ChartTranslator chartNavigator = chart.getChartNavigator();
        ChartPointState config = chart.getBarData();
        List<BarEntry> entries = chart.getFirstEntrySetList();
        int lastIdx = entries.size() - 1;
        BarEntry firstEntry = entries.get(0);
        BarEntry lastEntry = entries.get(lastIdx);
        boolean isCentered = chartNavigator.isCentered;
        float barWithSpacing = config.startX + config.startY;
        float halfBar = isCentered ? config.startX / 2.0f : 0.0f;
        float chartPos = chartNavigator.translateX;
        int firstEntryIdx = firstEntry.index;
        int lastEntryIdx = lastEntry.index;
        AppLog.tree.log("[app] indicatorData firstEntry:" + firstEntryIdx + " lastEntry:" + lastEntryIdx + " firstPosition:" + (((float) firstEntryIdx) * barWithSpacing) + " lastPosition:" + (((float) lastEntryIdx) * barWithSpacing));
        float absFirstPos = Math.abs(((float) firstEntryIdx) * barWithSpacing);
        if (chartPos > 0.0f) {
            offset = Math.round((Math.abs(absFirstPos - chartPos) - halfBar) / barWithSpacing);
            p = (pos / barWithSpacing) - (isCentered ? 0.5f : 0.0f);
            positionIdx = (int) Math.ceil(p);
            idx = offset + positionIdx;
        } else {
            offset = Math.round((Math.abs(chartPos) + absFirstPos - halfBar) / barWithSpacing);
            p = (pos / barWithSpacing) - (isCentered ? 0.5f : 0.0f);
            positionIdx = (int) Math.ceil(p);
            // With a non-positive translation and a first index above zero, twice that index is
            // subtracted.
            if (firstEntryIdx > 0) {
                idx = offset + positionIdx - firstEntryIdx * 2;
            } else {
                idx = offset + positionIdx;
            }
        }
        AppLog.tree.log("[app] indicatorData:  chartPos:" + chartPos + " pos:" + pos + " barW:" + config.startX + " barWithSpacing:" + barWithSpacing + " offsetIdx:" + offset + " positionIdx:" + positionIdx + " entryIdx:" + idx);
        return idx;
    }
}
