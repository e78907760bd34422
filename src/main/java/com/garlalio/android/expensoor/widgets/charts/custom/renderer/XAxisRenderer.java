/*
 * Draws one text label per entry of the first bar entry set found in BarData, centred under its
 * bar and placed 5 dp above the chart's bottom edge. Entries whose index is in the axis's
 * highlighted indices use the selected-label paint; all others use the normal label paint.
 * Centring relies on the constructor setting the label paint to centre alignment; the selected
 * paint's alignment is not set here. The axis line and grid line steps draw nothing.
 * getAxisLabelYPosition returns the y used in the last label pass and stays 0 until labels have
 * been drawn once.
 */
package com.garlalio.android.expensoor.widgets.charts.custom.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlalio.android.expensoor.utils.UiHelper;
import com.garlalio.android.expensoor.widgets.charts.custom.BarData;
import com.garlalio.android.expensoor.widgets.charts.custom.BarEntry;
import com.garlalio.android.expensoor.widgets.charts.custom.BarEntrySet;
import com.garlalio.android.expensoor.widgets.charts.custom.ViewPortHandler;
import com.garlalio.android.expensoor.widgets.charts.custom.components.XAxis;

import java.util.List;
import java.util.Map;

public class XAxisRenderer<T> extends AxisRenderer<T> {

    private XAxis xAxis;
    private float axisLabelYPosition;

    public XAxisRenderer(XAxis xAxis) {
        this.xAxis = xAxis;
        this.xAxis.getLabelPaint().setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderAxisLine(Canvas c, ViewPortHandler viewPortHandler, BarEntrySet data) {

    }

    @Override
    public void renderAxisLabels(Canvas c, ViewPortHandler viewPortHandler, BarData<T> data) {

        // Takes the first value of the entry-set map in its iteration order; the map must not be
        // empty, or next() throws NoSuchElementException.
        BarEntrySet<T> entries = (BarEntrySet<T>) ((Map.Entry) data.getBarEntrySets().entrySet().iterator().next()).getValue();
        for (BarEntry<T> entry : (List<BarEntry<T>>) entries.getEntries()) {
            axisLabelYPosition = (viewPortHandler.getChartHeight() - UiHelper.convertDpToPx(xAxis.getContext(), 5f));
            String label = entries.getAxisFormatter().getFormattedValue(entry);
            float barSide = data.getBarSpacing() / 2;
            float barWidth = data.getBarWidth();
            // Same slot formula as the bar renderer, so labels line up with bars: width 40,
            // spacing 20 and index 1 give 10 + 40 + 20 = 70, and the label centre is at 90.
            float xPositionStart = barSide + entry.getIdx() * barWidth + entry.getIdx() * data.getBarSpacing();

            float xPositionBars = xPositionStart + (barWidth / 2);

            // A null highlight list simply means no label is highlighted.
            if (xAxis.getHighlightedIndices() != null && xAxis.getHighlightedIndices().contains(entry.getIdx())) {

                c.drawText(label, xPositionBars, axisLabelYPosition, xAxis.getLabelSelectedPaint());
            } else {
                c.drawText(label, xPositionBars, axisLabelYPosition, xAxis.getLabelPaint());
            }
        }
    }

    public float getAxisLabelYPosition() {
        return axisLabelYPosition;
    }

    @Override
    public void renderGridLines(Canvas c, ViewPortHandler viewPortHandler, BarEntrySet data) {

    }
}
