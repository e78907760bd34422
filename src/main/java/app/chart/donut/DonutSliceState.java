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
    public int sourceColor;
    public float startAngle;
    public float sweepAngle;
    public int right;
    public Path path;
    public boolean visible;

    /**
     * Shifts by -90 degrees: a base angle of 0 gives -90, and 90 gives 0.
     */
    public final float getStartAngle() {
        return this.baseAngle + -90.0f;
    }

    /**
     * Both rectangles are square, sharing the start value on each axis. Example: left 10, inset
     * 20, right 200, padding 5 gives outer 25..175 and inner 5..195.
     */
    public final void setPadding(int padding) {
        this.padding = padding;
        int left = this.left;
        int inner = this.inset + left;
        float outerStart = inner - padding;
        int right = this.right;
        float outerEnd = (right - inner) + padding;
        this.outerBounds = new RectF(outerStart, outerStart, outerEnd, outerEnd);
        float innerStart = left - padding;
        float innerEnd = (right - left) + padding;
        this.innerBounds = new RectF(innerStart, innerStart, innerEnd, innerEnd);
    }
}
