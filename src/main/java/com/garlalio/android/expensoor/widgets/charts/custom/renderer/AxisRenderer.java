/*
 * Declares the three drawing steps an axis renderer supplies (axis line, labels and grid lines),
 * each painted onto a Canvas within the ViewPortHandler's area; labels receive the whole BarData,
 * the other two one entry set.
 */
package com.garlalio.android.expensoor.widgets.charts.custom.renderer;

import android.graphics.Canvas;

import com.garlalio.android.expensoor.widgets.charts.custom.BarData;
import com.garlalio.android.expensoor.widgets.charts.custom.BarEntrySet;
import com.garlalio.android.expensoor.widgets.charts.custom.ViewPortHandler;

public abstract class AxisRenderer<T> {

    public abstract void renderAxisLine(Canvas c, ViewPortHandler viewPortHandler, BarEntrySet<T> data);

    public abstract void renderAxisLabels(Canvas c, ViewPortHandler viewPortHandler, BarData<T> data);

    public abstract void renderGridLines(Canvas c, ViewPortHandler viewPortHandler, BarEntrySet<T> data);
}
