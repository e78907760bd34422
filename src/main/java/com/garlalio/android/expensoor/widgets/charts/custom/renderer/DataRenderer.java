package com.garlalio.android.expensoor.widgets.charts.custom.renderer;

import android.graphics.Canvas;

import com.garlalio.android.expensoor.widgets.charts.custom.BarData;
import com.garlalio.android.expensoor.widgets.charts.custom.BarEntrySet;
import com.garlalio.android.expensoor.widgets.charts.custom.ViewPortHandler;

/**
 * Base for drawing one entry set of the bar data onto the canvas, inside the given view port.
 */
public abstract class DataRenderer<T> {
    public DataRenderer() {
    }

    public abstract void drawData(Canvas canvas, ViewPortHandler viewPortHandler, BarData<T> data, BarEntrySet<T> dataSet);
}
