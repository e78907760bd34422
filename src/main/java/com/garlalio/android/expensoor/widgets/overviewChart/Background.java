/*
 * Paints a bar over a clamped share of the view's width, growing from the left or mirrored from
 * the right, and optionally a one-dp border line along the top or bottom edge. Every setter stores
 * its value and invalidates, and onDraw reads those fields on each pass, so a change shows on the
 * next frame.
 */
package com.garlalio.android.expensoor.widgets.overviewChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The chart's backdrop: a share (position, 0 to 1) of its width in the active colour, from the
 * left or, with align RIGHT, from the right. Negative draws it stronger, for an overspent period.
 */
public class Background extends View {
    public float position;
    public float basePosition;
    /**
     * Only RIGHT mirrors the bar; LEFT and CENTER both fill from the left edge.
     */
    public Paint.Align align = Paint.Align.LEFT;
    public boolean negative;
    /** Where a border line is drawn: a BorderPosition value. */
    public int borderPosition = BorderPosition.NONE.getValue();

    public enum BorderPosition {
        NONE(0), TOP(1), BOTTOM(2);

        private final int value;

        BorderPosition(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Background(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the RGB of this colour, or of one from setColorActive, survives drawing, because
        // onDraw resets the paint's alpha on every pass.
        paint.setColor(0x2043A047);
    }

    public void setColorActive(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setBorderPosition(int borderPosition) {
        this.borderPosition = borderPosition;
        invalidate();
    }

    public void setNegative(boolean negative) {
        this.negative = negative;
        invalidate();
    }

    public void setPosition(float position) {
        this.position = position;
        // This overload resets the alignment to LEFT, undoing an earlier RIGHT.
        this.align = Paint.Align.LEFT;
        invalidate();
    }

    public void setPosition(float position, Paint.Align align) {
        this.position = position;
        this.align = align;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Out-of-range positions are clamped, so 1.4 fills the whole width and -0.2 draws nothing.
        // With width 400, position 0.25 and RIGHT, the bar covers x 300 to 400.
        float share = Math.max(0f, Math.min(1f, position));
        float w = getWidth() * share;
        paint.setAlpha(negative ? 0x60 : 0x30);
        if (align == Paint.Align.RIGHT) {
            canvas.drawRect(getWidth() - w, 0, getWidth(), getHeight(), paint);
        } else {
            canvas.drawRect(0, 0, w, getHeight(), paint);
        }
        if (borderPosition != BorderPosition.NONE.getValue()) {
            float line = getResources().getDisplayMetrics().density;
            // Any value other than TOP, including an unknown int, puts the line at the bottom.
            float top = borderPosition == BorderPosition.TOP.getValue() ? 0 : getHeight() - line;
            paint.setAlpha(0xFF);
            canvas.drawRect(0, top, getWidth(), top + line, paint);
        }
    }
}
