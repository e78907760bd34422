/*
 * Mutable state for one chart bar: rawValue, barValue, colour, alpha, tag and its animators. The
 * three-argument constructor sets alpha to 255, while the no-argument one leaves it at 0.
 */
package app.planning.chart;

import android.animation.ObjectAnimator;

public final class BarEntry {

    public int alpha;

    public int color;

    public Object tag;

    public int index;
    public float rawValue;

    public float barValue;

    public boolean highlighted;

    public ObjectAnimator heightAnimator;
    public ObjectAnimator colorAnimator;

    public BarEntry(int index, float rawValue, Object tag) {
        this.alpha = 255;
        this.index = index;
        this.rawValue = rawValue;
        this.tag = tag;
    }

    public BarEntry() {
    }
}
