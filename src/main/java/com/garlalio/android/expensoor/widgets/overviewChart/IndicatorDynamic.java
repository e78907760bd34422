/*
 * Draws the chart cursor from a list of ChartEntry items. setValues replaces the list and clears
 * the selection, highlight maps a share of the width to an entry index, and onDraw paints a
 * vertical line at the cursor with a box of three text lines for the selected entry. Nothing is
 * drawn until highlight has selected an entry and visibility is above zero. Visibility also scales
 * the alpha of the line, the box and the text.
 */
package com.garlalio.android.expensoor.widgets.overviewChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.chart.ChartEntry;

/**
 * The touch cursor of the chart: a line at the highlighted column with that column's date and
 * amount and the period's average.
 */
public class IndicatorDynamic extends View {
    public final ArrayList<ChartEntry> entries = new ArrayList<>();
    public int selected = -1;
    /** The cursor's place as a share of the width. */
    public float cursor = 0.5f;
    /** 0 hides the cursor, 1 shows it fully. */
    public float visibility;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public IndicatorDynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF424242);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setValues(List values) {
        entries.clear();
        for (Object value : values) {
            // Each item must be a ChartEntry, or the cast throws ClassCastException.
            entries.add((ChartEntry) value);
        }
        selected = -1;
        invalidate();
    }

    /** Moves the cursor to a share of the width and selects the column under it. */
    public void highlight(float share) {
        cursor = Math.max(0f, Math.min(1f, share));
        // The index floors cursor times count and caps it at the last entry. With 7 entries, a
        // share of 0.5 gives 3 and a share of 1.0 gives 6 rather than 7.
        selected = entries.isEmpty() ? -1 : Math.min(entries.size() - 1, (int) (cursor * entries.size()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected < 0 || selected >= entries.size() || visibility <= 0f) {
            return;
        }
        ChartEntry entry = entries.get(selected);
        int alpha = (int) (255 * Math.min(1f, visibility));
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        float x = getWidth() * cursor;
        float density = getResources().getDisplayMetrics().density;
        // The line is two density units wide, centred on the cursor.
        canvas.drawRect(x - density, 0, x + density, getHeight(), paint);
        String[] lines = {entry.date, entry.amount, entry.caption + " " + entry.captionAmount};
        float lineHeight = textPaint.getTextSize() * 1.3f;
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        float pad = 6 * density;
        // The box is centred on the cursor but shifted to stay inside the view; a box wider than
        // the view starts at 0.
        float left = Math.max(0, Math.min(getWidth() - width - 2 * pad, x - width / 2 - pad));
        box.set(left, 0, left + width + 2 * pad, lines.length * lineHeight + pad);
        canvas.drawRoundRect(box, pad, pad, paint);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], left + pad, (i + 1) * lineHeight, textPaint);
        }
    }
}
