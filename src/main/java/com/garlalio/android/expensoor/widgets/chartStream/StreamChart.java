package com.garlalio.android.expensoor.widgets.chartStream;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The river flow chart of the planning and notification screens. */
public class StreamChart extends View {
    public StreamChart(Context context) {
        super(context);
    }

    public StreamChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
