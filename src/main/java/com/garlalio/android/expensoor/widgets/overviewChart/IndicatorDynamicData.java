package com.garlalio.android.expensoor.widgets.overviewChart;

import app.chart.ChartEntry;

/** One column's cursor texts for IndicatorDynamic: key, amount, date, caption and caption amount. */
public class IndicatorDynamicData extends ChartEntry {

    public IndicatorDynamicData(String key, String amount, String date, String caption, String captionAmount) {
        super(key, amount, date, caption, captionAmount);
    }
}
