/*
 * Draws horizontal grid lines and numeric labels for the value axis, splitting the inset area's
 * height into granularity equal bands. For a granularity n there are n + 1 lines, from the inset
 * bottom (i = 0) to the inset top (i = n), each running the full chart width. Labels come from
 * getLabels, with label i drawn 5 dp above line i and right-aligned 5 dp left of the inset's right
 * edge; the constructor sets right alignment on the label paint. For example, min 0, max 100 and
 * granularity 4 give labels 0, 25, 50, 75 and 100 on lines spaced a quarter of the inset height
 * apart.
 */
package com.garlalio.android.expensoor.widgets.charts.custom.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.util.Pair;

import com.garlalio.android.expensoor.utils.UiHelper;
import com.garlalio.android.expensoor.widgets.charts.custom.BarData;
import com.garlalio.android.expensoor.widgets.charts.custom.BarEntrySet;
import com.garlalio.android.expensoor.widgets.charts.custom.ViewPortHandler;
import com.garlalio.android.expensoor.widgets.charts.custom.components.YAxis;

public class YAxisRenderer<T> extends AxisRenderer<T> {

    private YAxis yAxis;

    public YAxisRenderer(YAxis yAxis) {
        this.yAxis = yAxis;
        this.yAxis.getLabelPaint().setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public void renderAxisLine(Canvas c, ViewPortHandler viewPortHandler, BarEntrySet data) {

    }

    @Override
    public void renderAxisLabels(Canvas c, ViewPortHandler viewPortHandler, BarData<T> data) {
        int numberOfLabels = yAxis.getGranularity();
        float[] values = getLabels(yAxis.getMinMax(), numberOfLabels);

        for (int i = 0; i <= numberOfLabels; i++) {

            float barsLenY = viewPortHandler.getInsetRect().height();
            float top = viewPortHandler.getInsetRect().bottom;
            float lineY = top - (i * barsLenY / numberOfLabels);

            float textYOffset = UiHelper.convertDpToPx(yAxis.getContext(), 5f);
            float textOffsetRight = UiHelper.convertDpToPx(yAxis.getContext(), 5f);

            float textXPosition = viewPortHandler.getInsetRect().right - textOffsetRight;
            float textYPosition = lineY - textYOffset;
            // String.valueOf prints the float form, so 25 appears as "25.0".
            c.drawText(String.valueOf(values[i]), textXPosition, textYPosition, yAxis.getLabelPaint());
        }
    }

    @Override
    public void renderGridLines(Canvas c, ViewPortHandler viewPortHandler, BarEntrySet data) {
        int numberOfLabels = yAxis.getGranularity();
        for (int i = 0; i <= numberOfLabels; i++) {
            float barsLenY = viewPortHandler.getInsetRect().height();
            float top = viewPortHandler.getInsetRect().bottom;

            // Must match the y formula in renderAxisLabels so that each label sits just above its
            // line.
            float lineY = top - i * barsLenY / numberOfLabels;
            c.drawLine(0, lineY, viewPortHandler.getChartWidth(), lineY, yAxis.getLinePaint());
        }
    }

    /**
     * Returns n + 1 evenly stepped values starting at the minimum with step |max − min| / n, so
     * entry n equals the maximum whenever min ≤ max.
     */
    private float[] getLabels(Pair<Float, Float> minmax, int numberOfLabels) {

        float minValue = minmax.first;
        float maxValue = minmax.second;

        float range = Math.abs(minValue - maxValue);
        float step = range / numberOfLabels;

        float[] result = new float[numberOfLabels + 1];

        for (int i = 0; i <= numberOfLabels; i++) {
            result[i] = minValue + i * step;
        }

        return result;
    }
}
