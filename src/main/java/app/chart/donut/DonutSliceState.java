/*
 * Mutable per-slice record for a donut chart, holding the value and labels, resting and animated
 * angles, colours, drawing bounds, hit-test regions and the animators that drive the slice.
 * Animator update listeners write the current angles, padding and colour here, and the chart reads
 * them when drawing. Fields are public with no locking or checks; setPadding is the one method
 * that derives state from other fields.
 */
package app.chart.donut;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import java.math.BigDecimal;

public final class DonutSliceState {
    public BigDecimal amount;
    public float baseAngle;
    public int color;
    public RectF innerBounds;
    public Region innerHitRegion;
    public String key;
    public String label;
    public int left;
    public long id;
    public ValueAnimator sweepAnimator;
    public ValueAnimator startAnimator;
    public RectF outerBounds;
    public Region hitRegion;
    public int inset;
    public float offset;
    public int padding;
    public boolean highlighted;
    public boolean dirty;
    public boolean selected;
    /**
     * sourceColor is where the selection colour blend starts, and color holds the blended result.
     */
    public int sourceColor;
    public float startAngle;
    public float sweepAngle;
    public int right;
    public Path path;
    public boolean visible;
    public String tagId;
    public long count;
    /**
     * The current angles are the per-frame animated values, kept separate from the resting
     * startAngle and sweepAngle.
     */
    public float currentStartAngle;
    public float currentSweepAngle;
    public ValueAnimator selectAnimator;
    public ValueAnimator pressAnimator;
    public ValueAnimator collapseAnimator;
    public ValueAnimator expandAnimator;
    public boolean paddingDirty;
    public boolean pressed;
    public boolean collapsing;
    public boolean expanding;
    public boolean active;

    /**
     * Android canvas angles start at 3 o'clock, so shifting by -90 puts a base of 0 at 12 o'clock.
     * For example, a base of 30 returns -60.
     */
    public final float getStartAngle() {
        return this.baseAngle + -90.0f;
    }

    /**
     * Both rectangles are square: the ring starts left from the edge, is inset thick and spans a
     * chart right wide; padding pushes the slice outward. Example: left 10, inset 20, right 200,
     * padding 5 gives outer 5..195 and inner 25..175.
     */
    public final void setPadding(int padding) {
        this.padding = padding;
        float outerStart = this.left - padding;
        float outerEnd = this.right - this.left + padding;
        // A new RectF is created on every call, so a reference read earlier keeps the old bounds.
        this.outerBounds = new RectF(outerStart, outerStart, outerEnd, outerEnd);
        float innerStart = this.left + this.inset - padding;
        float innerEnd = this.right - this.left - this.inset + padding;
        this.innerBounds = new RectF(innerStart, innerStart, innerEnd, innerEnd);
    }
}
