package com.garlalio.android.expensoor.widgets.charts.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The planning bar chart view. */
public class BarChart extends View {
    public static final boolean DEBUG = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
