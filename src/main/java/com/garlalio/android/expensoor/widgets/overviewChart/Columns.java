package com.garlalio.android.expensoor.widgets.overviewChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One column a day (or a period), as high as its value against the scale's maximum.
 */
public class Columns extends View {
    public final ArrayList<Integer> values = new ArrayList<>();
    public int max;
    public int highlighted = -1;
    /** The history columns (amount, limit, current, disabled) when set through setValues. */
    public final ArrayList<ColumnsData> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Columns(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66000000);
    }

    /**
     * max is the top of the scale; 0 or less scales to the highest value.
     */
    public void setColumns(int max, List values) {
        data.clear();
        this.values.clear();
        for (Object value : values) {
            this.values.add(((Number) value).intValue());
        }
        int top = 0;
        for (int value : this.values) {
            top = Math.max(top, Math.abs(value));
        }
        this.max = max > 0 ? Math.max(max, 1) : Math.max(top, 1);
        invalidate();
    }

    /** values are numbers or ColumnsData; max 0 or less scales to the highest value. */
    public void setValues(List values, int max) {
        ArrayList<ColumnsData> columns = new ArrayList<>();
        ArrayList<Integer> amounts = new ArrayList<>();
        for (Object value : values) {
            if (value instanceof ColumnsData) {
                columns.add((ColumnsData) value);
                amounts.add(((ColumnsData) value).getAmount());
            } else {
                amounts.add(((Number) value).intValue());
            }
        }
        setColumns(max, amounts);
        data.addAll(columns);
    }

    /** A line's place for a part (column) as a share of the width: its left edge, centre or right edge. */
    public float getPositionForPart(int part, float lineWidth, Paint.Align align) {
        if (align == Paint.Align.CENTER) {
            return getColumnPosition(part, lineWidth);
        }
        int count = Math.max(values.size(), 1);
        float width = Math.max(getWidth(), 1);
        float x = (align == Paint.Align.RIGHT ? part + 1 : part) * width / count;
        x = Math.max(lineWidth / 2, Math.min(width - lineWidth / 2, x));
        return x / width;
    }

    public void setData(int max, List values) {
        setColumns(max, values);
    }

    /**
     * The centre of a column as a share of the width, kept far enough from the edges for a line of
     * the given width.
     */
    public float getColumnPosition(int column, float lineWidth) {
        int count = Math.max(values.size(), 1);
        float width = Math.max(getWidth(), 1);
        float x = (column + 0.5f) * width / count;
        x = Math.max(lineWidth / 2, Math.min(width - lineWidth / 2, x));
        return x / width;
    }

    public float positionFor(int column, float lineWidth) {
        return getColumnPosition(column, lineWidth);
    }

    /** The column under a share of the width. */
    public int columnAt(float share) {
        int count = values.size();
        if (count == 0) {
            return -1;
        }
        return Math.max(0, Math.min(count - 1, (int) (share * count)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = values.size();
        if (count == 0) {
            return;
        }
        float columnWidth = (float) getWidth() / count;
        float gap = columnWidth * 0.2f;
        for (int i = 0; i < count; i++) {
            float height = getHeight() * Math.min(1f, Math.abs(values.get(i)) / (float) max);
            ColumnsData column = i < data.size() ? data.get(i) : null;
            boolean strong = i == highlighted || (column != null && column.isCurrent());
            paint.setAlpha(column != null && column.isDisabled() ? 0x33 : strong ? 0xCC : 0x66);
            canvas.drawRect(i * columnWidth + gap / 2, getHeight() - height, (i + 1) * columnWidth - gap / 2, getHeight(), paint);
            if (column != null && column.getLimit() > 0) {
                float limitY = getHeight() * (1f - Math.min(1f, column.getLimit() / (float) max));
                paint.setAlpha(0xFF);
                canvas.drawRect(i * columnWidth + gap / 2, limitY - 1, (i + 1) * columnWidth - gap / 2, limitY + 1, paint);
            }
        }
    }
}
