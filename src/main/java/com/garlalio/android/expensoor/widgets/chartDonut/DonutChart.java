/*
 * Draws a square donut chart of category totals and lets the user hover and select its slices by
 * touch. DonutChart measures itself square and hosts one inner Chart view, which does all the
 * drawing and touch handling through a GestureDetector whose callbacks run before its own
 * ACTION_UP handling. Callers add parts one at a time through addNewPart, which resets every
 * slice's animation state, recomputes the sum and expense count, and calls calculateSlices to
 * rebuild angles, touch regions and colors. Slice geometry comes from viewWidth and viewHeight as
 * they stand when addNewPart runs. onDraw formats the center total with currencyFormatter, so the
 * formatter must be set before the first draw.
 */
package com.garlalio.android.expensoor.widgets.chartDonut;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v4.view.MotionEventCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.widgets.sieveScrollView.SieveScrollChild;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

/**
 * Extends ViewGroup only to hold the single Chart child laid out over its whole square;
 * SieveScrollChild supplies isBelow so a scrolling parent can ask whether a point lies over the
 * chart.
 */
public class DonutChart extends ViewGroup implements SieveScrollChild {

    private static final String LOG_TAG =   "DonutChart";
    private static final boolean    DEBUG    = false;

    /**
     *  A Path that will draw label that will  hold labels that follow path of  DonutSlice
     */
    private Path labelPath;
    /**
     *  Minimal angle below witch we don't draw text
     */
    private int minimalSweepAngle = 3;
    /**
     *  Minimal width of chart in pixels where we start showing  charts text
     */
    private int showLabelsMinWidth;
    /**
     * TextSize of text  in center
     */
    private float donutTextSize;
    /**
     * Width of  donut ring
     */
    private int donutWidth;
    /**
     * TextSize of text draw around donut ring
     */
    private float chartPieceTextSize;
    /**
     * Width of space where we draw text
     */
    private int chartPieceTextWidth;
    /**
     * Offset added to chartPieceTextWidth where we start drawing text
     */
    private int chartPieceTextOffset;
    /**
     *  Value used to calculate how much we will move a piece from origin, ratio multiplied with  donutWidth
     */
    private float chartPieceOffsetFromDonut;
    /**
     * The Duration of the animation for translation of chartPiece
     */
    private int sliceTranslateDuration;
    /**
     * The Duration of the animation for shrinking of chartPiece when scrolled over
     */
    private int sliceHowerDuration;
    /**
     * the value  used when calculating with of shrink  animation, the width of shrink = how_mush_slice_pops_out *donutWidth
     */
    private float sliceHowerShrinkFromDonut;
    /**
     * the ARGB value of color selected when chart piece is clicked
     */
    private int selectedColor;
    /**
     * the ARGB value at the light end of the slice color range
     */
    private int minLightColor;
    /**
     * the ARGB value at the dark end of the slice color range
     */
    private int maxDarkColor;
    /**
     * a flag that represents if labels should be shown
     */
    private boolean showLabels = true;
    /**
     *  Size of doughnut always quadratic
     */
    private int viewWidth;
    /**
     * Viewheight that is just to hold viewWidth value
     */
    private int viewHeight;
    /**
     * ARGB value of inner circle
     */
    private int innerCircleColor;
    /**
     * Chart view
     */
    private Chart chart;
    /**
     * Flipped by each tap inside the center hole; every slice whose clicked flag differs from the
     * new value is then clicked, so all slices end up matching it.
     */
    private boolean allClicked = false;
    /**
     * Set true by onDown and onScroll, and false by onSingleTapUp, ACTION_UP/ACTION_CANCEL and
     * addNewPart; ACTION_UP runs its end-of-scroll pass only while this is true.
     */
    private boolean isScrolling = false;

    /**
     * Shared by slice labels and the center total; onDraw resets its size and alignment on each
     * pass because both uses change them.
     */
    private TextPaint mPaintText;
    /**
     * Reused each draw to measure the center text so it can be centered vertically.
     */
    private Rect textBounds;
    private Paint viewPaint;

    /**
     * A exposed format in which money is formatted
     */
    private CurrencyFormatter currencyFormatter;
    /**
     * A exposed entity of set currency
     */
    private EntityCurrency entityCurrency;

    /**
     * Assigned by the Chart constructor rather than here, so it exists only once the child view is
     * built.
     */
    private GestureDetector gestureDetector;
    private OnSliceSelectListener onSliceSelectListener;
    private OnSliceRemoveListener onSliceRemoveListener;


    /**
     *  Holds all pie chart pieces that are of class DontuSlice
     */
    private ArrayList<DonutSlice> parts;
    /**
     * sum represents total value of of values added to donut chart
     */
    private BigDecimal sum;
    /**
     * represents  number of all expenses that were summed in donut chart
     */
    private  long numberOfAllExpenses;


    /**
     * Returns true when the point lies in the center hole or in any slice's scroll region.
     * Example: viewWidth 600, chartPieceTextWidth 60 and donutWidth 40 give padding 100, so the
     * hole is a disc at (300,300) with radius 200, clipped to the square from 100 to 500.
     */
    @Override
    public boolean isBelow(float x, float y) {
        boolean isBellow = false;

        int padding = chartPieceTextWidth + donutWidth;

        // The clip square is exactly the circle's bounding box, so setPath yields just the disc.
        Region circleRegion = new Region(
                padding,
                padding,
                viewWidth - padding,
                viewWidth - padding
        );

        Path circlePath = new Path();
        circlePath.addCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2 - padding, Path.Direction.CW);
        circlePath.close();

        Region fiRegion = new Region();
        fiRegion.setPath(circlePath, circleRegion);

        // Float coordinates are truncated to ints because Region works in whole pixels.
        if (fiRegion.contains((int) x, (int) y)) {
            isBellow = true;
        }

        // The hole test alone does not cover the ring; the loop stops at the first slice whose
        // scroll region holds the point.
        for (DonutSlice p : parts) {
            if (p.getScrollRegion().contains((int) x, (int) y)) {
                isBellow = true;
                break;
            }
        }

        return isBellow;

    }

    /**
     * resets all slices and removes them
     */
    public void clear() {

        // Each slice is reset and its animators cancelled and dropped before the list is emptied;
        // the next hover or click rebuilds them from the slice's stored first values. sum and
        // numberOfAllExpenses keep their old values until the next addNewPart.
        Iterator iterator = parts.iterator();

        while (iterator.hasNext()) {
            DonutSlice donutSlice = (DonutSlice) iterator.next();

            donutSlice.setShow(true); /* for each slice bring back to origin   */
            donutSlice.setClicked(false);
            donutSlice.setIsShrinkToOpen(false);
            donutSlice.setIsScrolling(false);

            if (donutSlice.getShrinkAnimator() != null) {
                donutSlice.getShrinkAnimator().cancel();
                donutSlice.getShrinkAnimator().setupStartValues();
                donutSlice.setShrinkAnimator(null);
            }

            if (donutSlice.getValueAnimator() != null) {
                donutSlice.getValueAnimator().cancel();
                donutSlice.getValueAnimator().setupStartValues();
                donutSlice.setValueAnimator(null);
            }
        }

        parts.clear();

    }


    /**
     * add new part representing one category  to donut chart
     *
     * @param categoryId         id of category that is passed to listeners
     * @param categoryName       name of category drawn to donut chart
     * @param aValue             total value of part added
     * @param numofExpenses      number of expenses
     */
    public void addNewPart(Long categoryId, String categoryName, BigDecimal aValue, Long numofExpenses) {

        // Same reset as clear, but the slices stay: every slice is shown again, unselected and
        // unshrunk, because its angles are about to be recomputed and any running animator would
        // still hold the old ones.
        Iterator<DonutSlice> iterator = parts.iterator();
        /* unscroll parts */

        while (iterator.hasNext()) {
            DonutSlice donutSlice = iterator.next();

            donutSlice.setShow(true); /* for each slice bring back to origin   */
            donutSlice.setClicked(false);
            donutSlice.setIsShrinkToOpen(false);
            donutSlice.setIsScrolling(false);

            if (donutSlice.getShrinkAnimator() != null) {
                donutSlice.getShrinkAnimator().cancel();
                donutSlice.getShrinkAnimator().setupStartValues();
                donutSlice.setShrinkAnimator(null);
            }

            if (donutSlice.getValueAnimator() != null) {
                donutSlice.getValueAnimator().cancel();
                donutSlice.getValueAnimator().setupStartValues();
                donutSlice.setValueAnimator(null);
            }

        }

        // Cleared so a pending ACTION_UP does not run its end-of-scroll pass against the freshly
        // rebuilt slices.
        isScrolling = false;


        // The new slice captures the current chartPieceTextWidth, donutWidth and viewWidth, so its
        // own bounds follow the size measured at this moment.
        parts.add(new DonutSlice(categoryId,
                categoryName,
                aValue,
                numofExpenses,
                chartPieceTextWidth,
                donutWidth,
                viewWidth
        )
        );

        // Recomputed from scratch over every part, all of them shown again above. Example: parts
        // of 30 and 70 give sum 100. The sum must be current before calculateSlices, which divides
        // by it.
        sum = new BigDecimal(0);
        numberOfAllExpenses=0;

        iterator = parts.iterator();

        while (iterator.hasNext()) {
            DonutSlice donutSlice = iterator.next();
            sum = sum.add(donutSlice.getValue());
            numberOfAllExpenses+=donutSlice.getNumofExpenses();
        }


        // With a zero sum, the float division inside yields NaN or infinity rather than throwing.
        calculateSlices();

        boolean removeSlice = false;

        /* here we hide slices whose sweep angle is zero */

        do {

            int x = 0;
            iterator = parts.iterator();

            while (iterator.hasNext()) {
                DonutSlice donutSlice = iterator.next();

                if (donutSlice.getSweepAngle() == 0.0f && donutSlice.isShow()) {

                    donutSlice.setShow(false);
                    removeSlice = true;

                    break;
                }

                removeSlice = false;
                x++;

            }

        } while (removeSlice);

        // The drawing lives in the Chart child, so it is the view that gets invalidated.
        chart.invalidate();
    }


    /**
     * Walks the shown slices in list order. Each gets its start and sweep from a running angle
     * that begins at 0, a hit region, a wider scroll region and a color. The values are stored
     * twice, as live and as "First", so animators can start from and return to the rest state.
     */
    private void calculateSlices() {

        // An int accumulator; each shown slice adds the sweep that getSweepAngle returns for its
        // start.
        int trackStartAngle = 0;
        /* make evaluators  */
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();

        // A 1-based index over shown slices only, used to pick each slice's color.
        int x=1;

        /* find percentages and angles of all parts   */

        for (DonutSlice donutSlice : parts) {

            if (donutSlice.isShow()) {

                // Share of the total as a float fraction. Example: 30 of 100 gives 0.3.
                donutSlice.setPercentage(donutSlice.getValue().floatValue() / sum.floatValue());
                donutSlice.setStartAngle(trackStartAngle);
                donutSlice.setSweepAngle(donutSlice.getSweepAngle(trackStartAngle));

                donutSlice.setStartAngleFirst(trackStartAngle);
                donutSlice.setSweepAngleFirst(donutSlice.getSweepAngle(trackStartAngle));

                /* compute region from bigger slice as region1 */

                /** Clip */
                Region clipRegion = new Region(0, 0, viewWidth, viewHeight);

                /** Some helper bounds of whole donutslice */
                RectF wholebonds = new RectF(
                        0, 0,
                        viewWidth, viewHeight
                );

                // A wedge from the view center to the full-view oval; subtracting the wedge cut to
                // the slice's inner bounds leaves the ring segment used for taps.
                Path biggerSlice = new Path();

                biggerSlice.moveTo(wholebonds.centerX(), wholebonds.centerY());
                biggerSlice.arcTo(wholebonds, donutSlice.getStartAngleFirst(), donutSlice.getSweepAngleFirst());
                biggerSlice.close();


                Region biggerSliceRegion = new Region();
                biggerSliceRegion.setPath(biggerSlice, clipRegion);

                /** smallerslice */

                Path smallerSlice = new Path();

                smallerSlice.moveTo(donutSlice.getInnerBounds().centerX(),donutSlice.getInnerBounds().centerY());
                smallerSlice.arcTo(donutSlice.getInnerBounds(),donutSlice.getStartAngleFirst(),donutSlice.getSweepAngleFirst());
                smallerSlice.close();


                Region  smallerSliceRegion = new Region();
                smallerSliceRegion.setPath(smallerSlice, clipRegion);

                // The hit region is the ring segment between the slice's inner bounds and the view
                // edge, for this slice's angle range only.
                biggerSliceRegion.op(smallerSliceRegion , Region.Op.DIFFERENCE);

                donutSlice.setHitRegion(biggerSliceRegion);

                /* region that captures movement */

                int scrollOuterBoundsOffset = chartPieceTextWidth - donutWidth;
                int scrollInnerBoundsOffset = chartPieceTextWidth + donutWidth + donutWidth * 2;



                /** Some helper bounds of whole donutslice */
                RectF scrollOuterBonds = new RectF(
                        scrollOuterBoundsOffset,
                        scrollOuterBoundsOffset,
                        viewWidth - scrollOuterBoundsOffset,
                        viewHeight - scrollOuterBoundsOffset
                );

                RectF scrollInnerBonds = new RectF(
                        scrollInnerBoundsOffset, scrollInnerBoundsOffset,
                        viewWidth - scrollInnerBoundsOffset, viewHeight - scrollInnerBoundsOffset
                );

                Path outerSlice = new Path();

                outerSlice.moveTo(scrollOuterBonds.centerX(), scrollOuterBonds.centerY());
                outerSlice.arcTo(scrollOuterBonds, donutSlice.getStartAngleFirst(), donutSlice.getSweepAngleFirst());
                outerSlice.close();

                Region outerSliceRegion = new Region();
                outerSliceRegion.setPath(outerSlice, clipRegion);

                Path innerSlice = new Path();

                innerSlice.moveTo(scrollInnerBonds.centerX(), scrollInnerBonds.centerY());
                innerSlice.arcTo(scrollInnerBonds, donutSlice.getStartAngleFirst(), donutSlice.getSweepAngleFirst());
                innerSlice.close();

                Region innerSliceRegion = new Region();
                innerSliceRegion.setPath(innerSlice, clipRegion);

                outerSliceRegion.op(innerSliceRegion, Region.Op.DIFFERENCE);
                donutSlice.setScrollRegion(outerSliceRegion);

                // Counts all parts, including hidden ones, plus one, so the fraction below stays
                // strictly between 0 and 1.
                float size = parts.size() + 1;
                float percentage;

                // Odd and even indices take colors from opposite ends, so neighbouring slices
                // contrast. Example with 3 parts (size 4): x=1 gives (2/2)/4 = 0.25, x=2 gives
                // (4-1)/4 = 0.75, x=3 gives (4/2)/4 = 0.5, using integer division for x/2 and
                // (x+1)/2.
                if (x % 2 == 0) {
                    percentage = (size - x / 2) / size;

                } else {
                    percentage = ((x + 1) / 2) / size;
                }


                // ArgbEvaluator blends each ARGB channel between minLightColor and maxDarkColor by
                // the fraction.
                donutSlice.setColor((Integer) argbEvaluator.evaluate(percentage, minLightColor, maxDarkColor));
                donutSlice.setColorFirst(donutSlice.getColor());
                // Starts the slice unmoved; the click animation raises this padding to pop the
                // slice out.
                donutSlice.setPadding(0);

                // The next shown slice starts where this one ends.
                trackStartAngle = trackStartAngle + donutSlice.getSweepAngle(trackStartAngle);

                x++;

            }
        }

        // Logged through Timber when the summed sweeps fall short of a full circle.
        if (trackStartAngle < 360) {
            Timber.d("Something is wrong trackStartAngle" + trackStartAngle);

        }
    }

    /**
     * stops and drops all running slice animations
     */

    public void onStop(){
        // Unlike clear, the clicked and shown flags and the slices themselves stay; only hover
        // state ends and the animators are cancelled and dropped, to be rebuilt on the next touch.
        for (DonutSlice donutSlice: parts){

            donutSlice.setIsScrolling(false);

            if (donutSlice.getShrinkAnimator() != null) {

                donutSlice.getShrinkAnimator().cancel();
                donutSlice.getShrinkAnimator().setupStartValues();
                donutSlice.setShrinkAnimator(null);

            }

            if (donutSlice.getValueAnimator() != null) {
                donutSlice.getValueAnimator().cancel();
                donutSlice.getValueAnimator().setupStartValues();
                donutSlice.setValueAnimator(null);
            }

        }

    }

    /**
     * Exposed formatter of money for a donut chart
     *
     * @param currencyFormatter
     */
    public void setCurrencyFormatter(CurrencyFormatter currencyFormatter) {
        this.currencyFormatter = currencyFormatter;
    }

    /**
     * Exposed entity currency for donut chart
     *
     * @param entityCurrency
     */
    public void setEntityCurrency(EntityCurrency entityCurrency) {
        this.entityCurrency = entityCurrency;
    }

    /**
     * listener that gets notified when donut part is selected
     *
     * @param listener
     */
    public void setOnSliceSelectListener(OnSliceSelectListener listener) {
        // Invoked from chartPartClicked when a slice becomes selected; a null listener is skipped.
        onSliceSelectListener = listener;
    }

    /**
     * listener that gets notified when donut part is remove
     *
     * @param listener
     */
    public void setOnSliceRemoveListener(OnSliceRemoveListener listener) {
        // Invoked from chartPartClicked when a selected slice is deselected; a null listener is
        // skipped.
        onSliceRemoveListener = listener;
    }

    public DonutChart(Context context) {
        super(context);
        // Java requires the super call first; the throw then makes XML inflation the only way to
        // build this view.
        throw new UnsupportedOperationException("This view was only ment to be constructed from XML layout");

    }
    public DonutChart(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, so only the attributes and theme defaults apply.
        this(context, attrs, 0);
    }
    public DonutChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Created first so every method that iterates parts finds a list, even before any part is
        // added.
        parts = new ArrayList<>();

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DonutChart, defStyle, 0);
        try {

            // Colors fall back to Color.CYAN when the layout leaves the attribute unset.
            minLightColor                 = attributes.getColor(R.styleable.DonutChart_minLightColor, Color.CYAN);
            maxDarkColor                  = attributes.getColor(R.styleable.DonutChart_maxDarkColor, Color.CYAN);
            selectedColor                 = attributes.getColor(R.styleable.DonutChart_clickColor, Color.CYAN);
            // Sizes and durations fall back to 0, which yields no ring, no label band and instant
            // animations.
            donutTextSize                 = attributes.getDimension(R.styleable.DonutChart_donutTextSize, 0);
            donutWidth                    = attributes.getDimensionPixelSize(R.styleable.DonutChart_donutWidth, 0);
            chartPieceTextSize            = attributes.getDimension(R.styleable.DonutChart_chartPieceTextSize, 0);
            chartPieceTextWidth           = attributes.getDimensionPixelSize(R.styleable.DonutChart_chartPieceTextWidth, 0);
            chartPieceTextWidth           = attributes.getDimensionPixelSize(R.styleable.DonutChart_chartPieceTextWidth, 0);
            chartPieceTextOffset          = attributes.getDimensionPixelSize(R.styleable.DonutChart_chartPieceTextOffset, 0);
            // getFraction with base and pbase 1 turns "50%" into 0.5. Example: donutWidth 40 times
            // 0.5 gives a 20 px pop-out once rounded in chartPartClicked.
            chartPieceOffsetFromDonut     = attributes.getFraction(R.styleable.DonutChart_chartPieceOffsetFromDonutChart, 1, 1, 0);
            showLabels                    = attributes.getBoolean(R.styleable.DonutChart_showLabels, true);
            showLabelsMinWidth            = attributes.getDimensionPixelSize(R.styleable.DonutChart_showLabelsMinWidth, 0);
            sliceTranslateDuration        = attributes.getInt(R.styleable.DonutChart_sliceTranslateDuration, 0);
            sliceHowerDuration            = attributes.getInt(R.styleable.DonutChart_sliceHowerDuration, 0);
            sliceHowerShrinkFromDonut     = attributes.getFraction(R.styleable.DonutChart_sliceHowerShrinkFromDonut, 1, 1, 0);
            innerCircleColor              = attributes.getColor(R.styleable.DonutChart_innerCircleColor, Color.CYAN);

        } finally {
            // In finally so the TypedArray is recycled even if a read throws.
            attributes.recycle();
        }

        viewPaint = new Paint();
        viewPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        viewPaint.setStyle(Paint.Style.FILL);
        viewPaint.setColor(Color.CYAN);

        mPaintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        mPaintText.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintText.setTextAlign(Paint.Align.LEFT);
        mPaintText.setLinearText(true);
        // Placeholder size; onDraw sets the real label and center sizes before drawing.
        mPaintText.setTextSize(24);

        textBounds = new Rect();
        sum = new BigDecimal(0);
        numberOfAllExpenses =0;
        // Building the Chart also sets gestureDetector on this instance.
        chart = new Chart(context);

        addView(chart);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the width spec is read and the height is forced equal to it, so the view is always
        // square whatever height it is offered.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = viewWidth;

        // Labels are only ever turned off here, never back on if a later measure is wider.
        if(viewWidth<showLabelsMinWidth){
            showLabels = false;
        }

        setMeasuredDimension(viewWidth, viewHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child fills the whole square; calculateSlices and onDraw assume both views share one
        // coordinate system.
        chart.layout(0, 0, viewWidth, viewHeight);
    }

    /**
     * Inner class that reads DonutChart's fields directly; it draws the slices and the center
     * total and turns touches into hover and select animations.
     */
    private class Chart extends View {


        public Chart(Context context) {
            super(context);

            // With long press disabled, a held finger keeps producing scroll callbacks instead of
            // ending in a long press.
            gestureDetector = new GestureDetector(context, new GestureListener());
            gestureDetector.setIsLongpressEnabled(false);

        }

        /**
         * First goes Gesture detector so we know if we are scroling
         * Then Motion event for setting is scrolled to false
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The detector runs first so that, on a tap, onSingleTapUp has already cleared
            // isScrolling and the ACTION_UP pass below is skipped.
            boolean result = gestureDetector.onTouchEvent(ev);

            final int action = MotionEventCompat.getActionMasked(ev);

            switch (action) {

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {

                    // On lift after a drag, every slice's hover is reversed, and a slice whose
                    // scroll region holds the lift point is marked as shrunk and clicked, so
                    // releasing over a slice selects it.
                    if (isScrolling) {
                        int x = 0;
                        for (DonutSlice donutSlice : parts) {
                            chartPartEndScroll(x);

                            if (donutSlice.getScrollRegion().contains((int) ev.getX(), (int) ev.getY())) {
                                donutSlice.setIsShrinkToOpen(true);
                                chartPartClicked(x);
                            }
                            x++;
                        }
                    }
                    isScrolling = false;
                    break;
                }

            }

            return result;

        }

        @Override
        protected void onDraw(Canvas canvas) {

            super.onDraw(canvas);

            // Label size is set only when labels are drawn; the center text resets the size
            // afterwards.
            if (showLabels) {
                mPaintText.setTextSize(chartPieceTextSize);
            }

            /**
             * This is a special case where we take into account that one element will turn into a ring chart
             */
            if (1 == parts.size()) {

                DonutSlice donutSlice = parts.get(0);

                viewPaint.setColor(donutSlice.getColor());
                canvas.drawCircle(donutSlice.getOuterBounds().centerX(), donutSlice.getOuterBounds().centerY(), donutSlice.getOuterBounds().width() / 2, viewPaint);

                /* draww inner circle */
                viewPaint.setColor(innerCircleColor);
                canvas.drawCircle(donutSlice.getInnerBounds().centerX(), donutSlice.getInnerBounds().centerY(), donutSlice.getInnerBounds().width() / 2, viewPaint);


            } else {

                // Hidden slices are skipped, and labels appear only on slices wider than
                // minimalSweepAngle degrees.
                for (DonutSlice donutSlice : parts) {

                    if (donutSlice.isShow()) {

                        viewPaint.setColor(donutSlice.getColor());

                        canvas.drawPath(donutSlice.getPathToDraw(), viewPaint);

                        if (showLabels && donutSlice.getSweepAngle() > minimalSweepAngle) {
                            // Rounded to whole degrees for both the trigonometry and the alignment
                            // test below.
                            int angleDegrees = Math.round(donutSlice.getTextAngle());
                            double angle = Math.toRadians(angleDegrees);
                            // The label runs from an inner radius out to the view edge. Example:
                            // viewWidth 600, chartPieceTextWidth 60, padding 0 and offset 5 give
                            // an inner radius of 300-60+5 = 245, so the line is 55 px; a slice
                            // popped out by 20 starts at 265, leaving 35 px.
                            float x = (float) (viewWidth / 2 + ((viewWidth / 2 - (chartPieceTextWidth - donutSlice.getPadding())) + chartPieceTextOffset) * Math.cos(angle));
                            float y = (float) (viewWidth / 2 + ((viewWidth / 2 - (chartPieceTextWidth - donutSlice.getPadding())) + chartPieceTextOffset) * Math.sin(angle));
                            float x2 = (float) (viewWidth / 2 + (viewWidth / 2) * Math.cos(angle));
                            float y2 = (float) (viewWidth / 2 + (viewWidth / 2) * Math.sin(angle));
                            // Canvas angles run clockwise from the positive x axis with y pointing
                            // down, so 90 to 270 degrees is the left half of the chart, where the
                            // alignment switches to RIGHT.
                            if (angleDegrees > 90 && angleDegrees < 270) {
                                mPaintText.setTextAlign(Paint.Align.RIGHT);
                            } else {
                                mPaintText.setTextAlign(Paint.Align.LEFT);
                            }

                            labelPath = new Path();
                            labelPath.moveTo(x, y);
                            labelPath.lineTo(x2, y2);
                            labelPath.close();

                            // The label path's length; the slice text is cut with an ellipsis at
                            // the end to fit it.
                            float textWidth = (float) Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2));

                            CharSequence ellipsizeText = TextUtils.ellipsize(donutSlice.getText(), mPaintText, textWidth, TextUtils.TruncateAt.END);
                            canvas.drawTextOnPath(ellipsizeText.toString(), labelPath, 0.0f, 0.0f, mPaintText);
                        }
                    }
                }

            }

            // The center total is drawn with the center text size and centered horizontally on the
            // view's middle.
            mPaintText.setTextSize(donutTextSize);
            mPaintText.setTextAlign(Paint.Align.CENTER);

            String text = currencyFormatter.format(sum,entityCurrency);
            mPaintText.getTextBounds(text, 0, text.length(), textBounds);

            // exactCenterY is negative for glyphs above the baseline, so subtracting it puts the
            // text's visual middle on the view center. Example: bounds from -20 to 0 give -10, so
            // the baseline sits at 310 in a 600 px view.
            canvas.drawText(text, viewWidth / 2, viewWidth / 2 - textBounds.exactCenterY(), mPaintText);

        }

        /**
         * Callbacks pass each slice's list index to chartPartScrolled, chartPartEndScroll or
         * chartPartClicked.
         */
        private class GestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // e2 is the current finger position; the slice under it shrinks and every other
                // slice has its hover reversed.
                isScrolling = true;
                int x = 0;

                for (DonutSlice p : parts) {

                    if (p.getScrollRegion().contains((int) e2.getX(), (int) e2.getY())) {
                        chartPartScrolled(x);
                    } else {
                        chartPartEndScroll(x);

                    }

                    x++;

                }

                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {

                // Taps test the narrower hit region, the drawn ring, rather than the scroll band;
                // slices not hit have their hover reversed.
                isScrolling = false;
                int x = 0;

                for (DonutSlice donutSlice : parts) {

                    if (donutSlice.getHitRegion().contains((int) event.getX(), (int) event.getY())) {
                        chartPartClicked(x);
                    } else {
                        chartPartEndScroll(x);
                    }

                    x++;
                }

                // Same center-hole disc as isBelow.
                int padding = chartPieceTextWidth + donutWidth;

                Region circleRegion = new Region(
                        padding,
                        padding,
                        viewWidth - padding,
                        viewWidth - padding
                );

                Path circlePath = new Path();
                circlePath.addCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2 - padding, Path.Direction.CW);
                circlePath.close();

                Region fiRegion = new Region();
                fiRegion.setPath(circlePath, circleRegion);

                if (fiRegion.contains((int) event.getX(), (int) event.getY())) {

                    // Because chartPartClicked toggles, the first hole tap selects every
                    // unselected slice and the next deselects every selected one.
                    allClicked = !allClicked;

                    int e = 0;

                     for (DonutSlice donutSlice : parts) {
                         if (donutSlice.isClicked() != allClicked) {
                             chartPartClicked(e);
                         }
                         e++;
                     }
                }

                // Returns the superclass result, which does not consume the tap.
                return super.onSingleTapUp(event);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Starts the hover on touch-down the same way onScroll does; returning true makes
                // the detector keep reporting the rest of the gesture.
                int x = 0;


                isScrolling = true;

                for (DonutSlice p : parts) {

                    if (p.getScrollRegion().contains((int) e.getX(), (int) e.getY())) {
                        chartPartScrolled(x);
                    } else {
                        chartPartEndScroll(x);
                    }

                    x++;

                }

                return true;
            }

        }

        /**
         * Called when scrolled to the part
         */
        public void chartPartScrolled(int part) {

            // part is an index into parts. Selected slices are left alone because their click
            // animator owns the angles and padding.
            final DonutSlice pc = parts.get(part);

            if (!pc.isClicked()) {

                if (pc.getShrinkAnimator() == null) {

                    // Built once per slice from its stored first values: a one-degree gap opens on
                    // each side and the ring thins by donutWidth times sliceHowerShrinkFromDonut.
                    // Example: 40 times 0.25 gives 10 px.
                    ValueAnimator va = ValueAnimator.ofPropertyValuesHolder(
                            PropertyValuesHolder.ofFloat("StartAngle", pc.getStartAngleFirst(), pc.getStartAngleFirst() + 1),
                            PropertyValuesHolder.ofFloat("SweepAngle", pc.getSweepAngleFirst(), pc.getSweepAngleFirst() - 2),
                            PropertyValuesHolder.ofInt("Padding", 0, Math.round(donutWidth * sliceHowerShrinkFromDonut))
                    );

                    va.setDuration(sliceHowerDuration);
                    // The update listener below writes the values onto the slice, so animation
                    // does not depend on the target setters.
                    va.setTarget(pc);

                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {

                            pc.setStartAngle((float) animation.getAnimatedValue("StartAngle"));
                            pc.setSweepAngle((float) animation.getAnimatedValue("SweepAngle"));
                            // Hover writes setPaddingShrink, separate from the pop-out padding set
                            // by clicking.
                            pc.setPaddingShrink((int) animation.getAnimatedValue("Padding"));

                            Chart.this.invalidate();

                        }
                    });

                    pc.setShrinkAnimator(va);

                }

                // The per-slice flag keeps repeated scroll events over the same slice from
                // restarting the animation.
                if (!pc.isScrolling()) {
                    pc.setIsScrolling(true);
                    pc.getShrinkAnimator().start();
                }

            }
        }

        /**
         * Called when should end scroll of part
         */
        public void chartPartEndScroll(int part) {

            // Only a hovering, unselected slice with an animator is reversed back to its rest
            // angles; other slices are left as they are.
            final DonutSlice pc = parts.get(part);

            if (!pc.isClicked() && pc.getShrinkAnimator()!=null) {

                if (pc.isScrolling()) {
                    pc.getShrinkAnimator().reverse();
                    pc.setIsScrolling(false);
                }
            }
        }

        /**
         * Called when part should be clicked
         */
        public void chartPartClicked(int part) {

            // Toggles selection of the slice at this index. The animator is built lazily once and
            // later reused: angles as in the hover, padding out to donutWidth times
            // chartPieceOffsetFromDonut, and a 0 to 1 color fraction.
            final DonutSlice pc = parts.get(part);

            if (pc.getValueAnimator() == null) {

                ValueAnimator va = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("StartAngle", pc.getStartAngleFirst(), pc.getStartAngleFirst() + 1),
                        PropertyValuesHolder.ofFloat("SweepAngle", pc.getSweepAngleFirst(), pc.getSweepAngleFirst() - 2),
                        PropertyValuesHolder.ofInt("Padding", 0, Math.round(donutWidth * chartPieceOffsetFromDonut)),
                        PropertyValuesHolder.ofFloat("Color", 0.0f, 1.0f)
                );

                va.setDuration(sliceTranslateDuration);
                va.setTarget(pc);

                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {

                        // A selectedColor of 0 leaves the slice color unchanged; otherwise the
                        // color blends from the slice's first color toward selectedColor.
                        if (selectedColor != 0) {
                            ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                            pc.setColor((Integer) argbEvaluator.evaluate((float) animation.getAnimatedValue("Color"), pc.getColorFirst(), selectedColor));

                        }

                        pc.setStartAngle((float) animation.getAnimatedValue("StartAngle"));
                        pc.setSweepAngle((float) animation.getAnimatedValue("SweepAngle"));
                        pc.setPadding((int) animation.getAnimatedValue("Padding"));

                        Chart.this.invalidate();

                    }
                });

                pc.setValueAnimator(va);

            }


            // Deselect: the remove listener is notified, the flag is cleared, the ranges are
            // rebuilt, and the animator is reversed to the rest state.
            if (pc.isClicked()) {

                if (onSliceRemoveListener != null) {
                    onSliceRemoveListener.onRemove(pc.getCategoryId());
                }

                pc.setClicked(false);

                for (PropertyValuesHolder pv : pc.getValueAnimator().getValues()) {

                    // isShrinkToOpen is set when a finger lifts over this slice after a drag, and
                    // it is cleared inside this loop.
                    if(pc.isShrinkToOpen()){
                        if (pv.getPropertyName().equals("Padding")) {
                            pv.setIntValues(0, Math.round(donutWidth * chartPieceOffsetFromDonut));
                        }

                        pc.setIsShrinkToOpen(false);
                    }

                    // Slices at or below minimalSweepAngle keep their angles, so the two
                    // one-degree gaps never reduce a tiny slice to nothing. Example: a sweep of 2
                    // would otherwise end at 0.
                    if (pv.getPropertyName().equals("SweepAngle")) {
                        if (pc.getSweepAngleFirst() > minimalSweepAngle) {
                            pv.setFloatValues(pc.getSweepAngleFirst(), pc.getSweepAngleFirst() - 2);
                        } else {
                            pv.setFloatValues(pc.getSweepAngleFirst(), pc.getSweepAngleFirst());
                        }
                    }
                    if (pv.getPropertyName().equals("StartAngle")) {
                        if (pc.getSweepAngleFirst() > minimalSweepAngle) {
                            pv.setFloatValues(pc.getStartAngleFirst(), pc.getStartAngleFirst() + 1);
                        } else {
                            pv.setFloatValues(pc.getStartAngleFirst(), pc.getStartAngleFirst());
                        }
                    }
                }

                if(pc.isShrinkToOpen()){
                }

                // reverse plays from the current point back toward the start values.
                pc.getValueAnimator().reverse();

            } else {

                // Select: the listener receives the slice's category id, text, value and expense
                // count before the animation runs.
                if (onSliceSelectListener != null) {
                    onSliceSelectListener.onSelect(pc.getCategoryId(), pc.getText(), pc.getValue(),pc.getNumofExpenses());
                }

                // When the animator is still running, for instance during a deselect, reversing it
                // again turns it from its current point back toward the selected end.
                if (pc.getValueAnimator().isRunning()) {
                    pc.setClicked(true);

                    for (PropertyValuesHolder pv : pc.getValueAnimator().getValues()) {

                        if(pc.isShrinkToOpen()){
                            if (pv.getPropertyName().equals("Padding")) {
                                // The padding range starts from the current padding, so the
                                // pop-out continues from where it stands.
                                pv.setIntValues(pc.getPadding(), Math.round(donutWidth * chartPieceOffsetFromDonut));
                            }

                            pc.setIsShrinkToOpen(false);
                        }

                        if (pv.getPropertyName().equals("SweepAngle")) {
                            if (pc.getSweepAngleFirst() > minimalSweepAngle) {
                                pv.setFloatValues(pc.getSweepAngleFirst(), pc.getSweepAngleFirst() - 2);
                            } else {
                                pv.setFloatValues(pc.getSweepAngleFirst(), pc.getSweepAngleFirst());
                            }
                        }
                        if (pv.getPropertyName().equals("StartAngle")) {
                            if (pc.getSweepAngleFirst() > minimalSweepAngle) {
                                pv.setFloatValues(pc.getStartAngleFirst(), pc.getStartAngleFirst() + 1);
                            } else {
                                pv.setFloatValues(pc.getStartAngleFirst(), pc.getStartAngleFirst());
                            }
                        }
                    }

                    if(pc.isShrinkToOpen()){
                    }

                    pc.getValueAnimator().reverse();

                } else {

                    pc.setClicked(true);

                    for (PropertyValuesHolder pv : pc.getValueAnimator().getValues()) {

                        if(pc.isShrinkToOpen()){
                            if (pv.getPropertyName().equals("Padding")) {
                                pv.setIntValues(pc.getPadding(), Math.round(donutWidth * chartPieceOffsetFromDonut));
                            }

                            pc.setIsShrinkToOpen(false);
                        }

                        if (pv.getPropertyName().equals("SweepAngle")) {
                            if (pc.getSweepAngleFirst() > minimalSweepAngle) {
                                pv.setFloatValues(pc.getSweepAngleFirst(), pc.getSweepAngleFirst() - 2);
                            } else {
                                pv.setFloatValues(pc.getSweepAngleFirst(), pc.getSweepAngleFirst());
                            }
                        }
                        if (pv.getPropertyName().equals("StartAngle")) {
                            if (pc.getSweepAngleFirst() > minimalSweepAngle) {
                                pv.setFloatValues(pc.getStartAngleFirst(), pc.getStartAngleFirst() + 1);
                            } else {
                                pv.setFloatValues(pc.getStartAngleFirst(), pc.getStartAngleFirst());
                            }

                        }

                    }

                    if(pc.isShrinkToOpen()){
                    }

                    // From rest, the animator plays forward from the beginning.
                    pc.getValueAnimator().start();

                }

            }

            // Clears hover state either way, so a later hover after deselection starts its shrink
            // again.
            pc.setIsScrolling(false);
        }
    }

    /**
     * Only stores the range; slice colors pick it up the next time calculateSlices runs through
     * addNewPart, and nothing is redrawn here.
     */
    public void setColors(int minColor, int maxColor){
        minLightColor = minColor;
        maxDarkColor = maxColor;
    }

    /**
     * Total from the last addNewPart; clear does not reset it.
     */
    public BigDecimal getSum() {
        return sum;
    }

    public long getNumberOfAllExpenses(){return numberOfAllExpenses;}


    /**
     * Called with the selected slice's category id, text, value and number of expenses.
     */
    public interface OnSliceSelectListener {

        public void onSelect(Long categoryId, String  category_name ,  BigDecimal value,Long  numOfExpenses);
    }

    /**
     * Called with the category id of a slice that was just deselected.
     */
    public interface OnSliceRemoveListener {

        public void onRemove(Long categoryId);
    }

}
