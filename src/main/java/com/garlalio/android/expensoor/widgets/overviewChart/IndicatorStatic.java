/*
 * Draws a vertical marker line at a clamped share of its width and, when the text is not empty, a
 * pill of the same colour holding that text, centred vertically. Its measured height depends only
 * on the text size and the padding, not on the text itself.
 */
package com.garlalio.android.expensoor.widgets.overviewChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A labelled marker at a share (position, 0 to 1) of the chart's width: a line with its text in a
 * box of the marker's colour.
 */
public class IndicatorStatic extends View {
    public String text = "";
    public float position;
    private int color = 0xFF1E88E5;
    private final float lineWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public IndicatorStatic(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 2 * density;
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // Null is stored as an empty string, which hides the pill but keeps the line.
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setColorAndRefresh(int color) {
        this.color = color;
        invalidate();
    }

    public void setPosition(float position) {
        this.position = position;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 24 px text size with no padding measures 48 px tall; the width is
        // whatever the parent's spec offers.
        int height = (int) (textPaint.getTextSize() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() * Math.max(0f, Math.min(1f, position));
        paint.setColor(color);
        canvas.drawRect(x - lineWidth / 2, 0, x + lineWidth / 2, getHeight(), paint);
        if (text.isEmpty()) {
            return;
        }
        // Half the pill's width is half the text width plus half the text size as side padding.
        // The centre is then clamped so the pill stays inside: with width 300, x 294 and half 42,
        // the pill spans 216 to 300 while the line stays at 294.
        float half = textPaint.measureText(text) / 2 + textPaint.getTextSize() / 2;
        float center = Math.max(half, Math.min(getWidth() - half, x));
        float textHeight = textPaint.getTextSize();
        box.set(center - half, getHeight() / 2f - textHeight * 0.8f, center + half, getHeight() / 2f + textHeight * 0.8f);
        canvas.drawRoundRect(box, textHeight / 2, textHeight / 2, paint);
        // A baseline 0.35 text sizes below the middle roughly centres the glyphs in the pill,
        // which is 1.6 text sizes tall.
        canvas.drawText(text, center, getHeight() / 2f + textHeight * 0.35f, textPaint);
    }
}
