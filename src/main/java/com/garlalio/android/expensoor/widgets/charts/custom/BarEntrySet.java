/*
 * Holds one data set's bars and label formatter and derives the value range from the current bars.
 * setEntries must capture the outgoing bars' range before it swaps the list, so getMinOld and
 * getMaxOld describe the previous list. Both old values stay 0 until the first setEntries call.
 */
package com.garlalio.android.expensoor.widgets.charts.custom;

import androidx.core.util.Pair;

import com.garlalio.android.expensoor.widgets.charts.custom.formatter.AxisFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars of one data set with their label formatter. The range always includes 0; the range
 * before the last setEntries is kept so the bars can grow from the old scale.
 */
public class BarEntrySet<T> {

    private List<BarEntry<T>> entries = new ArrayList<>();
    private AxisFormatter<T> axisFormatter;
    private boolean drawNegativeValues;
    private float minOld;
    private float maxOld;

    public BarEntrySet(List<BarEntry<T>> entries, AxisFormatter<T> axisFormatter) {
        this.axisFormatter = axisFormatter;
        // A null list keeps the empty default, so getMinMax never iterates null.
        if (entries != null) {
            this.entries = entries;
        }
    }

    public List<BarEntry<T>> getEntries() {
        return entries;
    }

    public void setEntries(List<BarEntry<T>> entries) {
        // Must be read before the list is replaced; afterwards it would give the new range.
        Pair<Float, Float> old = getMinMax();
        minOld = old.first;
        maxOld = old.second;
        this.entries = entries == null ? new ArrayList<BarEntry<T>>() : entries;
    }

    public Pair<Float, Float> getMinMax() {
        // Starting both at 0 gives values 5 and 30 the range (0, 30), values -10 and 20 the range
        // (-10, 20), and an empty list (0, 0).
        float min = 0;
        float max = 0;
        for (BarEntry<T> entry : entries) {
            min = Math.min(min, entry.getValue());
            max = Math.max(max, entry.getValue());
        }
        return new Pair<>(min, max);
    }

    public float getMinOld() {
        return minOld;
    }

    public float getMaxOld() {
        return maxOld;
    }

    public AxisFormatter<T> getAxisFormatter() {
        return axisFormatter;
    }

    public void setAxisFormatter(AxisFormatter<T> axisFormatter) {
        this.axisFormatter = axisFormatter;
    }

    public boolean isDrawNegativeValues() {
        return drawNegativeValues;
    }

    /**
     * Only stored and returned here.
     */
    public void setDrawNegativeValues(boolean drawNegativeValues) {
        this.drawNegativeValues = drawNegativeValues;
    }
}
