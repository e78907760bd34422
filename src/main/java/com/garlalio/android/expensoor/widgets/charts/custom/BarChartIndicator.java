package com.garlalio.android.expensoor.widgets.charts.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BarChartIndicator extends View {
    public BarChartIndicator(Context context) {
        super(context);
    }

    public BarChartIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
