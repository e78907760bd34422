package com.garlalio.android.expensoor.widgets.charts.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.planning.chart.ChartLabels;

/**
 * The marker over the planning bar chart: a vertical line at a position (0 = left edge, 1 =
 * right edge) with the labels of the bar under it. Mode 0 shows the labels; any other mode only
 * the line (while the chart loads).
 */
public class BarChartIndicator extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<ChartLabels> values = new ArrayList<>();
    private float percentPosition = 0.5f;
    private int indicatorMode;
    private int dataIndex = -1;

    public BarChartIndicator(Context context) {
        this(context, null);
    }

    public BarChartIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(density);
        titlePaint.setColor(0xFF212121);
        titlePaint.setTextSize(16 * density);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF616161);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The labels of the bars, left to right; null clears them. */
    public void setValues(List<ChartLabels> labels) {
        values.clear();
        if (labels != null) {
            values.addAll(labels);
        }
        invalidate();
    }

    public void setIndicatorMode(int mode) {
        this.indicatorMode = mode;
        invalidate();
    }

    public float getPercentPosition() {
        return percentPosition;
    }

    public void setPercentPosition(float percentPosition) {
        this.percentPosition = Math.max(0f, Math.min(1f, percentPosition));
        invalidate();
    }

    /** Shows the labels of the bar at index wherever the line is; -1 follows the line again. */
    public void setDataIndex(int index) {
        this.dataIndex = index;
        invalidate();
    }

    /** The labels of the chosen bar, else of the bar under the line; null without values. */
    public ChartLabels getCurrentLabels() {
        if (values.isEmpty()) {
            return null;
        }
        if (dataIndex >= 0 && dataIndex < values.size()) {
            return values.get(dataIndex);
        }
        return values.get(Math.round(percentPosition * (values.size() - 1)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = percentPosition * getWidth();
        canvas.drawLine(x, 0, x, getHeight(), linePaint);
        ChartLabels labels = getCurrentLabels();
        if (indicatorMode != 0 || labels == null) {
            return;
        }
        float textX = Math.max(titlePaint.getTextSize() * 3, Math.min(getWidth() - titlePaint.getTextSize() * 3, x));
        float y = titlePaint.getTextSize();
        y = drawLine(canvas, labels.title, textX, y, titlePaint);
        y = drawLine(canvas, labels.subtitle, textX, y, titlePaint);
        y = drawLine(canvas, labels.unit, textX, y, textPaint);
        drawLine(canvas, labels.footer, textX, y, textPaint);
    }

    private float drawLine(Canvas canvas, String text, float x, float y, Paint paint) {
        if (text == null || text.isEmpty()) {
            return y;
        }
        canvas.drawText(text, x, y, paint);
        return y + paint.getTextSize() * 1.3f;
    }
}
