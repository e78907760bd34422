/*
 * Draws the bars of every data set in barData.extras on a canvas. Each bar sits in an equal-width
 * slot, is scaled against the y axis range and stands on a zero line, and labels are drawn under
 * the first set that has bars. A GestureDetector records the offset at press, pans
 * chartNavigator.translateX during a drag and marks fast flings; on release, onTouchEvent reports
 * a period change to the translate listener and snaps the offset to a whole slot. layoutBars
 * recomputes bar width and gap whenever the data or the view size changes. Drawing, tap
 * hit-testing and indicator moves all read that layout back through slot() and barCenter().
 */
package com.garlalio.android.expensoor.widgets.charts.custom;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.axis.XAxis;
import app.chart.animation.ChartTranslator;
import app.chart2.ChartGestureState;
import app.planning.chart.BarEntry;
import app.planning.chart.ChartPointState;
import app.planning.chart.ChartRenderer;
import app.sheet.SwitchingAnimatorListener;
import gestures.ChartGestureListener;
import gestures.FlingListener;

/**
 * The planning bar chart: one bar per period and data set (sum, planned, estimated, or the
 * loading placeholders), drawn from the y axis range and moved sideways by its navigator. A drag
 * pans the bars, a drag past a third of the width or a fling moves a period, a tap selects a bar.
 */
public class BarChart extends View {
    public static final boolean DEBUG = false;

    /** Insets of the bars and offsets of the plot from the view's edges, in pixels. */
    public static final class ViewPort {
        /**
         * insetLeft shifts every bar center and the tapped x; insetLeft and insetRight together
         * shrink the width that layoutBars divides among the slots.
         */
        public float insetLeft;
        public float insetRight;
        /**
         * Top of the plot area; bar heights are scaled between this and labelsTop.
         */
        public float offsetTop;
        /**
         * Height kept free under the plot for the label row: labelsTop is the view height minus
         * this.
         */
        public float offsetBottom;
    }

    /** Where the x labels start, for taps on the label row. */
    public static final class XAxisRenderer {
        /**
         * Rewritten on every onDraw that gets past its early return.
         */
        public float labelsTop;
    }

    /**
     * Grows the bars from their previous values (barValue) to the new ones (rawValue) and pulses
     * the loading bars while animContinuousValue runs.
     */
    public final class Renderer {
        /**
         * Set from outside; stopContinuous cancels it and drops the reference.
         */
        public ObjectAnimator continuousAnimator;
        private ObjectAnimator grow;
        /**
         * Invalidates on each frame of whatever animator it is attached to, so property changes
         * that do not invalidate themselves still reach the screen.
         */
        public final ValueAnimator.AnimatorUpdateListener updateListener = animation -> invalidate();
        /**
         * Blend factor in onDraw: 0 shows barValue, 1 shows rawValue.
         */
        float progress = 1f;
        /**
         * Only used for the LOADING set, where the height factor is 0.4 + 0.6 * |1 - 2v|: v = 0 or
         * 1 gives full height, v = 0.5 gives 40%.
         */
        float animContinuousValue;

        /**
         * Does not invalidate; redraws must come from another source, such as updateListener.
         */
        public void setAnimContinuousValue(float value) {
            animContinuousValue = value;
        }

        public float getAnimContinuousValue() {
            return animContinuousValue;
        }

        /**
         * Invalidates so each frame of the grow animator repaints the bars.
         */
        public void setProgress(float value) {
            progress = value;
            invalidate();
        }

        public float getProgress() {
            return progress;
        }

        /** New values are in place: the bars grow to them. */
        public void updateRenderer() {
            // Stops the loading pulse first, which also puts animContinuousValue back to 0.
            stopContinuous();
            // Cancels a running grow so two animators never write progress at the same time.
            if (grow != null) {
                grow.cancel();
            }
            // ObjectAnimator finds setProgress and getProgress through the "progress" name, so
            // renaming them breaks the animation; it runs from 0 to 1 over 400 ms.
            grow = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
            grow.setDuration(400L);
            grow.start();
        }

        /** Shows the values as they are, without animation. */
        public void reset() {
            stopContinuous();
            progress = 1f;
        }

        private void stopContinuous() {
            if (continuousAnimator != null) {
                continuousAnimator.cancel();
                continuousAnimator = null;
            }
            // 0 gives the loading factor 0.4 + 0.6 * 1 = 1, which is full height.
            animContinuousValue = 0f;
        }
    }

    /** Told when the chart got its size and the bars their width. */
    public interface SizeListener {
        /**
         * Called only from onSizeChanged, after layoutBars and only when the new width is above 0.
         */
        void onChartSizeChanged(BarChart chart);
    }

    /**
     * Owns translateX, the horizontal pan in pixels that is added to every bar center; it also
     * receives the bar layout through barMetrics.
     */
    private final ChartTranslator chartNavigator = new ChartTranslator();
    /**
     * State shared by the detector callbacks and onTouchEvent: the offset at press, the dragging
     * flag, the direction code and the fling snap code.
     */
    private final ChartGestureState barChartInteractor = new ChartGestureState();
    private final XAxis xAxis = new XAxis();
    /**
     * A second XAxis used as the value axis: onDraw reads only its range.
     */
    private final XAxis yAxis = new XAxis();
    private final ViewPort viewPortHandler = new ViewPort();
    private final XAxisRenderer xAxisRenderer = new XAxisRenderer();
    private final Renderer barChartRenderer = new Renderer();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * index is the bar count in view and value the gap share; layoutBars writes the bar width into
     * startX and the gap into startY.
     */
    private ChartPointState barData;
    private BarChartIndicator chartIndicator;
    private FlingListener translateListener;
    public ChartGestureListener selectionListener;
    private ChartIndicatorListener indicatorListener;
    private SizeListener sizeListener;
    /**
     * When false, onTouchEvent returns false before the detector sees the event.
     */
    private boolean touchEnabled = true;

    public BarChart(Context context) {
        super(context);
        init(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Text size is 11 units times density, e.g. 22 px at density 2.
        labelPaint.setTextSize(11f * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        // Installs an empty data object so barData is never null when layout or drawing happens.
        setBarData(new ChartPointState());
        chartNavigator.chart = this;
        chartNavigator.updateListener = new SwitchingAnimatorListener(chartNavigator, 1);
        barChartInteractor.chart = this;
        // Flings count by default until setFlingEnabled changes this.
        barChartInteractor.isFlingEnabled = true;
        barChartInteractor.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Pans are applied as press offset plus total finger movement, so the offset at
                // press is stored here.
                barChartInteractor.chartPositionAtPress = chartNavigator.translateX;
                // Clears a snap code left over from an earlier gesture.
                barChartInteractor.chartSnap = 0;
                // Returning true is required for GestureDetector to deliver the scroll, fling and
                // tap that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Uses the total movement since the press, not the per-event distanceX; a null e1
                // counts as no movement. E.g. pressed at 300, now at 200: moved = -100.
                float moved = e2.getX() - (e1 == null ? e2.getX() : e1.getX());
                // Direction 1 means the finger moved left and 2 means it moved right; onTouchEvent
                // uses the same codes.
                barChartInteractor.direction = moved < 0 ? 1 : 2;
                barChartInteractor.isDragging = true;
                chartNavigator.onGestureTranslate(barChartInteractor.chartPositionAtPress + moved, false, barChartInteractor.direction);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only marks the fling, as 2 for leftward and 3 for rightward at more than 1100
                // px/s. The detector runs before onTouchEvent checks for ACTION_UP, so the mark is
                // already set when the release is handled.
                if (barChartInteractor.isFlingEnabled && Math.abs(velocityX) > 1100) {
                    barChartInteractor.chartSnap = velocityX < 0 ? 2 : 3;
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlightAt(e.getX());
                return true;
            }
        });
    }

    public ChartTranslator getChartNavigator() {
        return chartNavigator;
    }

    public ChartGestureState getBarChartInteractor() {
        return barChartInteractor;
    }

    public XAxis getxAxis() {
        return xAxis;
    }

    public XAxis getyAxis() {
        return yAxis;
    }

    public ViewPort getViewPortHandler() {
        return viewPortHandler;
    }

    public XAxisRenderer getxAxisRenderer() {
        return xAxisRenderer;
    }

    public Renderer getBarChartRenderer() {
        return barChartRenderer;
    }

    public ChartPointState getBarData() {
        return barData;
    }

    /** The bar layout and data sets; index is the number of bars in view, value the gap share. */
    public void setBarData(ChartPointState data) {
        // The navigator shares this same object; layoutBars writes startX and startY into it.
        barData = data;
        chartNavigator.barMetrics = data;
        layoutBars();
        invalidate();
    }

    /** A data set by name: SUM, PLANNED, ESTIMATED or LOADING. */
    public ChartRenderer getRenderer(String name) {
        // extras maps set names to ChartRenderer values; the result is null when there are no
        // extras or the name is absent.
        return barData.extras == null ? null : (ChartRenderer) barData.extras.get(name);
    }

    public ChartRenderer getEntrySet(String name) {
        return getRenderer(name);
    }

    public ChartRenderer getFirstEntrySet() {
        if (barData.extras == null || barData.extras.isEmpty()) {
            return null;
        }
        // Takes the first value in the map's own iteration order.
        return (ChartRenderer) barData.extras.values().iterator().next();
    }

    public List<BarEntry> getFirstEntrySetList() {
        ChartRenderer first = getFirstEntrySet();
        // Never returns null, so callers can test isEmpty() directly.
        return first == null || first.bars == null ? Collections.emptyList() : first.bars;
    }

    public void setOnChartTranslateListener(FlingListener listener) {
        translateListener = listener;
    }

    public void setOnChartSelectAxisListener(ChartGestureListener listener) {
        selectionListener = listener;
    }

    public void setOnChartIndicatorListener(ChartIndicatorListener listener) {
        indicatorListener = listener;
    }

    public void setOnChartSizeChanged(SizeListener listener) {
        sizeListener = listener;
    }

    public void setChartIndicator(BarChartIndicator indicator) {
        chartIndicator = indicator;
    }

    public void setFlingEnabled(boolean enabled) {
        barChartInteractor.isFlingEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScrollOffset(float offset) {
        // Sets the offset directly, with no snap and no listener call.
        chartNavigator.translateX = offset;
        invalidate();
    }

    /** Moves the indicator from one share of the width to another. */
    public void animateIndicator(BarChartIndicator indicator, long duration, long delay, float from, float to) {
        // ObjectAnimator finds setPercentPosition through the "percentPosition" name; that setter
        // clamps the value to 0..1 and invalidates.
        ObjectAnimator move = ObjectAnimator.ofFloat(indicator, "percentPosition", from, to);
        move.setDuration(duration);
        move.setStartDelay(delay);
        move.start();
    }

    /** Selects the bar under x: the x axis marks it and the indicator moves to it. */
    public void highlightAt(float x) {
        List<BarEntry> entries = getFirstEntrySetList();
        // A tap before layout (slot() is 0) or with no bars selects nothing.
        if (entries.isEmpty() || slot() <= 0f) {
            return;
        }
        // x is measured from the left inset, and the returned value is used as a bar slot index.
        int index = barChartInteractor.calculateEntryIndex(x - viewPortHandler.insetLeft);
        ArrayList<Integer> selected = new ArrayList<>();
        selected.add(index);
        xAxis.selectedIndices = selected;
        // A separate copy, so the selected and highlighted lists do not share one list.
        xAxis.highlightedIndices = new ArrayList<>(selected);
        if (selectionListener != null) {
            // Receives the slot index even when it lies outside the data.
            selectionListener.onAxisSelected(index);
        }
        // Position within the data: with the first bar at slot 5 and a tap on slot 7, dataIndex is
        // 2.
        int dataIndex = index - entries.get(0).index;
        if (indicatorListener != null && dataIndex >= 0 && dataIndex < entries.size()) {
            indicatorListener.onIndicatorSetData(dataIndex);
        }
        if (chartIndicator != null && getWidth() > 0) {
            // The target is the bar center as a share of the view width, e.g. 540 / 1080 = 0.5,
            // animated over 200 ms.
            animateIndicator(chartIndicator, 200L, 0L, chartIndicator.getPercentPosition(), barCenter(index) / getWidth());
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // Stops a scrolling parent from taking over the gesture partway through a drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = barChartInteractor.gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Only a finished or cancelled drag leads to a period change or a snap; taps leave
        // isDragging false.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && barChartInteractor.isDragging) {
            barChartInteractor.isDragging = false;
            float moved = chartNavigator.translateX - barChartInteractor.chartPositionAtPress;
            int direction = moved < 0 ? 1 : 2;
            // E.g. at width 900, a pan of more than 300 px counts even without a fling.
            boolean farEnough = Math.abs(moved) > getWidth() / 3f;
            // The direction comes from the pan distance, not from the fling velocity.
            if ((barChartInteractor.chartSnap >= 2 || farEnough) && translateListener != null) {
                translateListener.onFling(direction);
            }
            // Snap so a bar edge lines up again, loading more periods near the ends.
            float slot = slot();
            if (slot > 0f) {
                // Rounds to the nearest whole slot: slot 80 and translateX -130 give round(-1.625)
                // = -2, so the offset becomes -160.
                float snapped = Math.round(chartNavigator.translateX / slot) * slot;
                chartNavigator.onGestureTranslate(snapped, true, direction);
            }
        }
        // Falls back to the View's own handling when the detector did not consume the event.
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes the slot size, so the layout is redone before the listener is told.
        layoutBars();
        if (sizeListener != null && w > 0) {
            sizeListener.onChartSizeChanged(this);
        }
    }

    private void layoutBars() {
        float width = getWidth() - viewPortHandler.insetLeft - viewPortHandler.insetRight;
        // A count of 0 or less falls back to 11 bars.
        int count = barData.index > 0 ? barData.index : 11;
        // Before the view has a width, the earlier startX and startY are kept.
        if (width <= 0f) {
            return;
        }
        float slot = width / count;
        barData.startY = slot * barData.value;
        // E.g. width 880 and 11 bars give a slot of 80; a gap share of 0.25 gives a gap of 20 and
        // a bar width of 60, and slot() returns 80 again.
        barData.startX = slot - barData.startY;
    }

    private float slot() {
        // Stays 0 until a layout with positive width, which disables drawing and tap selection.
        return barData.startX + barData.startY;
    }

    private float barCenter(int index) {
        float half = chartNavigator.isCentered ? barData.startX / 2f : 0f;
        // E.g. insetLeft 16, index 3, slot 80, translateX -160, gap 20: 16 + 240 - 160 + 10 = 106,
        // or 136 when centered adds half of a 60 px bar.
        return viewPortHandler.insetLeft + index * slot() + chartNavigator.translateX + barData.startY / 2f + half;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when the data is hidden, has no sets, or has not been laid out.
        if (!barData.visible || barData.extras == null || slot() <= 0f) {
            return;
        }
        float top = viewPortHandler.offsetTop;
        float labelsTop = getHeight() - viewPortHandler.offsetBottom;
        xAxisRenderer.labelsTop = labelsTop;
        float min = 0f;
        float max = 1f;
        if (yAxis.range != null) {
            // The range is widened to include 0, so the zero line always lies inside the plot:
            // 20..100 becomes 0..100.
            min = Math.min(0f, ((Number) yAxis.range.first).floatValue());
            max = Math.max(0f, ((Number) yAxis.range.second).floatValue());
        }
        if (max - min <= 0f) {
            // A flat range gets a span of 1 so the divisions below never divide by zero.
            max = min + 1f;
        }
        float plot = labelsTop - top;
        // E.g. top 10, plot 200, range -50..150: zeroY = 10 + 0.75 * 200 = 160.
        float zeroY = top + (max / (max - min)) * plot;
        canvas.drawLine(0f, zeroY, getWidth(), zeroY, linePaint);
        ChartRenderer labels = null;
        for (Object each : barData.extras.entrySet()) {
            // Raw casts, because the type of extras carries no generic types here.
            Map.Entry entry = (Map.Entry) each;
            ChartRenderer set = (ChartRenderer) entry.getValue();
            if (set == null || set.bars == null) {
                continue;
            }
            // Labels come from the first set with bars, in the map's iteration order.
            if (labels == null) {
                labels = set;
            }
            boolean loading = "LOADING".equals(entry.getKey());
            for (BarEntry bar : set.bars) {
                float center = barCenter(bar.index);
                // Skips bars more than one slot beyond either edge.
                if (center < -slot() || center > getWidth() + slot()) {
                    continue;
                }
                // E.g. barValue 40, rawValue 100 and progress 0.5 give 70.
                float value = bar.barValue + (bar.rawValue - bar.barValue) * barChartRenderer.progress;
                if (loading) {
                    // Loading bars ignore progress and pulse around rawValue instead.
                    value = bar.rawValue * (0.4f + 0.6f * Math.abs(1f - 2f * barChartRenderer.animContinuousValue));
                }
                // With the numbers above (top 10, plot 200, range -50..150), a value of 50 maps to
                // y = 10 + (100 / 200) * 200 = 110.
                float y = top + ((max - value) / (max - min)) * plot;
                barPaint.setColor(bar.color);
                // Must follow setColor, which also replaces the paint's alpha with the colour's
                // own.
                barPaint.setAlpha(bar.alpha);
                float half = barData.startX / 2f;
                // min and max let negative values draw downward from the zero line.
                canvas.drawRect(center - half, Math.min(y, zeroY), center + half, Math.max(y, zeroY), barPaint);
            }
        }
        if (labels != null && labels.colorScheme != null) {
            for (BarEntry bar : labels.bars) {
                float center = barCenter(bar.index);
                // Labels are kept only inside the view, a stricter test than the one used for
                // bars.
                if (center < 0f || center > getWidth()) {
                    continue;
                }
                boolean marked = xAxis.values != null && xAxis.values.contains(bar.index);
                labelPaint.setTypeface(marked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                // The baseline sits one text size below labelsTop.
                canvas.drawText(labels.colorScheme.format(bar), center, labelsTop + labelPaint.getTextSize(), labelPaint);
            }
        }
    }
}
