/*
 * Holds a donut chart's settings, slices and selection state as public fields. Sizes, colours and
 * durations are read from the DonutChart styled attributes, with density-scaled defaults. It draws
 * nothing itself: its single child, a DonutChartView given this object, fills the frame and is
 * resized to a square whenever the frame's size changes. The listeners and the delegate are only
 * stored here for that view to use.
 */
package com.garlalio.android.expensoor.widgets.charts.donut;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.chart.DonutChartView;
import app.chart.donut.ChartDelegate;
import app.chart.donut.CollapsedSeriesCallback;
import app.chart.donut.ExpandedSeriesCallback;

/**
 * The categories donut of the graphs screen. It holds the slices and the drawing settings; its
 * canvas view (a DonutChartView) draws them and handles touches, and the loader's RunnableTask lays
 * the slices out.
 */
public class DonutChart extends FrameLayout {
    /**
     * Raw list: nothing here fixes the element type.
     */
    public final ArrayList slices = new ArrayList();
    public final DonutChartView canvasView;
    public GestureDetector gestureDetector;
    public ChartDelegate delegate;
    public CollapsedSeriesCallback selectListener;
    public ExpandedSeriesCallback deselectListener;
    public boolean touchInProgress;
    public boolean allSelected;
    public boolean hasSelection;
    public BigDecimal total = BigDecimal.ZERO;
    public String selectedLabel = "";
    /** Distance of the ring from the edge: room for selected slices to move out. */
    public int padding;
    /**
     * paddingBase and padding both start at 10 dp in pixels, e.g. 30 at density 3.
     */
    public int paddingBase;
    public int ringThickness;
    public int chartWidth;
    public int chartHeight;
    public int baseColor;
    public int selectedColor;
    public int holeColor;
    public float selectionPaddingFactor;
    public float pressPaddingFactor;
    public long selectionDuration;
    public long pressDuration;
    public boolean showLabels;
    public float labelTextSize;
    public float labelOffset;
    public float centerTextSize;
    public final Rect textBounds = new Rect();
    public final Path labelPath = new Path();
    public final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public DonutChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // scaledDensity also follows the user's font scale, so it is used for the text size
        // defaults, while density is used for the other dimensions.
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DonutChart, 0, 0);
        try {
            // Read with base and pbase of 1, so a value of "50%" becomes 0.5; the defaults are 1
            // and 0.5.
            selectionPaddingFactor = a.getFraction(R.styleable.DonutChart_chartPieceOffsetFromDonutChart, 1, 1, 1f);
            pressPaddingFactor = a.getFraction(R.styleable.DonutChart_sliceHowerShrinkFromDonut, 1, 1, 0.5f);
            labelOffset = a.getDimension(R.styleable.DonutChart_chartPieceTextOffset, 4 * density);
            labelTextSize = a.getDimension(R.styleable.DonutChart_chartPieceTextSize, 11 * scaled);
            centerTextSize = a.getDimension(R.styleable.DonutChart_donutTextSize, 18 * scaled);
            // Pixel default of 28 dp, truncated by the cast: at density 2.625 it is 73.5, which
            // becomes 73.
            ringThickness = a.getDimensionPixelSize(R.styleable.DonutChart_donutWidth, (int) (28 * density));
            selectedColor = a.getColor(R.styleable.DonutChart_clickColor, Color.GRAY);
            holeColor = a.getColor(R.styleable.DonutChart_innerCircleColor, Color.TRANSPARENT);
            baseColor = a.getColor(R.styleable.DonutChart_maxDarkColor, 0xFF1E88E5);
            showLabels = a.getBoolean(R.styleable.DonutChart_showLabels, false);
            pressDuration = a.getInt(R.styleable.DonutChart_sliceHowerDuration, 150);
            selectionDuration = a.getInt(R.styleable.DonutChart_sliceTranslateDuration, 250);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            a.recycle();
        }
        paddingBase = padding = (int) (10 * density);
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(context.getColor(R.color.telbelia_grey_dark));
        // Passes this so the child can read the fields and listeners.
        canvasView = new DonutChartView(this, context);
        // Starts at MATCH_PARENT; onSizeChanged later shrinks it to a centered square.
        addView(canvasView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The donut is square, as large as the view's shorter side.
        chartWidth = chartHeight = Math.min(w, h);
        // The existing layout params are changed in place.
        LayoutParams params = (LayoutParams) canvasView.getLayoutParams();
        params.width = chartWidth;
        params.height = chartHeight;
        // Posted so the new size is applied in a later layout pass rather than during the current
        // one.
        canvasView.post(canvasView::requestLayout);
    }

    /** colors holds the lightest and the darkest colour; slices shade the darkest. */
    public void setColors(int[] colors) {
        // Only index 1 is read, so the array needs at least two elements or it throws
        // ArrayIndexOutOfBoundsException.
        baseColor = colors[1];
    }

    public void setOnSliceSelectListener(CollapsedSeriesCallback listener) {
        this.selectListener = listener;
    }

    public void setOnSliceRemoveListener(ExpandedSeriesCallback listener) {
        this.deselectListener = listener;
    }

    public void setOnAnimate(ChartDelegate delegate) {
        this.delegate = delegate;
    }
}
