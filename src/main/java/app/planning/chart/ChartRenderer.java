/*
 * Holds a chart's bars and sets their values and colours. copyValues carries raw values from one
 * renderer's bars into another's, matching bars by index. setColorAndAlpha paints every bar alike.
 * updateColors scales each bar's absolute value against a maximum and blends a colour from that
 * ratio. The bars field is the list passed to the constructor, so changes show through to the
 * caller.
 */
package app.planning.chart;

import static android.graphics.Color.colorToHSV;
import static android.graphics.Color.parseColor;
import static common.Session.blendColors;
import static java.lang.Math.abs;

import android.content.Context;

import com.garlalio.android.expensoor.R;

import app.format.ValueFormatter;

import graphics.ColorBlender;

import java.util.ArrayList;
import java.util.List;

import app.util.pair.ValuePair;

public final class ChartRenderer {

    public final List<BarEntry> bars;
    public final Context context;

    public boolean animated;

    public ValuePair minMax;
    public ValuePair range;

    public ValueFormatter colorScheme;

    public ChartRenderer(Context context, ArrayList<BarEntry> data) {
        this.context = context;
        this.bars = data;
    }

    /**
     * For every target bar, each source bar with the same index writes its rawValue into the
     * target's barValue, so with duplicate source indices the last match wins. A null source
     * leaves the target unchanged.
     */
    public static void copyValues(ChartRenderer source, ChartRenderer target) {
        if (source != null) {
            for (BarEntry entry1 : target.bars) {
                for (BarEntry entry2 : source.bars) {
                    if (entry1.index == entry2.index) {
                        entry1.barValue = entry2.rawValue;
                    }
                }
            }
        }
    }

    public final void setColorAndAlpha(int color, int alpha) {
        for (BarEntry bar : this.bars) {
            bar.color = color;
            bar.alpha = alpha;
        }
    }

    public final void updateColors(ValuePair minMax, boolean negativeDefined, boolean isLoading) {
        final ValuePair minMax1;
        // With no minMax given, one is built from the bars: first holds the smallest raw value,
        // second the largest absolute value, which is the divisor below.
        if (minMax == null) {
            float min = Float.MAX_VALUE;
            float max = Float.MIN_VALUE;
            for (BarEntry entry : this.bars) {
                final float rawValue = entry.rawValue;
                if (rawValue < min) {
                    min = rawValue;
                }
                if (abs(rawValue) > max) {
                    max = abs(rawValue);
                }
            }
            minMax1 = new ValuePair(min, max);
        } else {
            minMax1 = minMax;
        }
        for (BarEntry bar : this.bars) {
            final float floatValue = (Float) minMax1.second;
            // The ratio is capped at 1. For example, rawValue -30 with a maximum of 20 gives 1.5,
            // which is treated as 1.
            float ratio = abs(bar.rawValue) / floatValue;
            if (ratio > 1f) {
                ratio = 1f;
            }
            final int color;
            if (isLoading) {
                final Context context = this.context;
                final int loadingColor = context.getColor(R.color.chart_planning_loading);
                final int endColor = context.getColor(R.color.chart_planning_loading);
                final float[] loadingHsv = new float[3];
                final float[] endHsv = new float[3];
                colorToHSV(loadingColor, loadingHsv);
                colorToHSV(endColor, endHsv);
                color = ColorBlender.blend(loadingColor, ratio, endColor);
            } else {
                // When animated, each bar picks its palette from the sign of its own raw value.
                // Otherwise negativeDefined picks one palette for every bar.
                if (animated) {
                    if (bar.rawValue < 0f) {
                        color = blendColors(ratio, parseColor("#FFDD99"), parseColor("#FF6666"), parseColor("#8C005E"));
                    } else {
                        color = blendColors(ratio, parseColor("#D2F788"), parseColor("#5CE673"), parseColor("#006666"));
                    }
                } else {
                    if (negativeDefined) {
                        color = blendColors(ratio, parseColor("#FFDD99"), parseColor("#FF6666"), parseColor("#8C005E"));
                    } else {
                        color = blendColors(ratio, parseColor("#D2F788"), parseColor("#5CE673"), parseColor("#006666"));
                    }
                }
            }
            bar.color = color;
        }
    }
}
