package com.garlalio.android.expensoor.widgets.charts.custom.formatter;

import com.garlalio.android.expensoor.widgets.charts.custom.BarEntry;

/** The axis label of a bar. */
public interface AxisFormatter<T> {
    String getFormattedValue(BarEntry<T> entry);
}
