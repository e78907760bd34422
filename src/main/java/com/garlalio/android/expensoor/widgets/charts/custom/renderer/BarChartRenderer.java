/*
 * Draws one set of bars onto a Canvas and animates their heights. startAnimation runs animValue
 * from 0 to 1 over 400 ms through an ObjectAnimator. Each frame's update listener invalidates the
 * BarChart, whose redraw calls drawData, which reads animValue. Entries flagged as continuously
 * animated drive their own height fraction through BarEntry.startAnimation. Bars scrolled out of
 * view are skipped and their continuous animation is stopped. Bars either rise from the bottom or,
 * in negative mode, grow up or down from a centre line. A height over 100 % is clamped and marked
 * with a triangle in the inset margin.
 */
package com.garlalio.android.expensoor.widgets.charts.custom.renderer;

import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.garlalio.android.expensoor.widgets.charts.animation.ChartAnimator;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarData;
import com.garlalio.android.expensoor.widgets.charts.custom.BarEntry;
import com.garlalio.android.expensoor.widgets.charts.custom.BarEntrySet;
import com.garlalio.android.expensoor.widgets.charts.custom.ViewPortHandler;

import java.util.List;

import timber.log.Timber;

public class BarChartRenderer<T> extends DataRenderer<T> {

    /**
     * Duration and the three values are handed to BarEntry.startAnimation for continuous bars; the
     * duration also times the infinite animator in startContinuousAnimation.
     */
    public static final int ANIM_CONTINUOUS_DURATION = 600;
    public static final float ANIM_CONTINUOUS_VALUE_START = 1.0f;
    public static final float ANIM_CONTINUOUS_VALUE_MIDDLE = 0.4f;
    public static final float ANIM_CONTINUOUS_VALUE_END = 1.0f;

    /**
     * Set on the AnimatorSet in startAnimation, which applies it to the grow animator it plays.
     */
    public static final int ANIM_DURATION = 400;
    private FloatEvaluator floatEvaluator;
    private Paint barPaint;
    private Paint debugPaint;
    private Path conePath;
    private RectF rectBarsPositive;
    private RectF rectBarsNegative;
    private ObjectAnimator valueAnimator;
    private BarChart barChart;

    /**
     * Grow fraction from 0 to 1, written by valueAnimator through setAnimValue on every frame and
     * read by drawData as the interpolation factor.
     */
    private float animValue;
    private float animContinuousValue;
    private ObjectAnimator valueContinuousAnimatorStart;
    private ObjectAnimator valueContinuousAnimatorInfinite;

    private ChartAnimator animator;

    public BarChartRenderer(Context context, BarChart barChart, ChartAnimator animator) {
        this.barChart = barChart;
        this.animator = animator;
        init(context);
    }

    /**
     * A null dataSet draws nothing. The new min and max come from the set's current values and the
     * old ones from its previous values, so a bar can interpolate from its former height.
     */
    @Override
    public void drawData(Canvas c, ViewPortHandler viewPortHandler, BarData<T> data, BarEntrySet<T> dataSet) {
        if (dataSet != null) {
            float newMin = (float) dataSet.getMinMax().first;
            float newMax = (float) dataSet.getMinMax().second;

            float oldMin = dataSet.getMinOld();
            float oldMax = dataSet.getMaxOld();

            // Index of the bar within the current run of visible bars, passed to
            // BarEntry.startAnimation; for example, visible, hidden, visible, visible gives 1,
            // reset, 1, 2.
            int entryPosition = 0;
            for (BarEntry<T> entry : (List<BarEntry<T>>) dataSet.getEntries()) {
                if (isInsideViewField(entry)) {
                    entryPosition++;
                } else {
                    if (entry.isContinuouslyAnimated()) {
                        entry.stopAnimation();
                    }
                    // counting restarts after every bar outside the visible area
                    entryPosition = 0;
                    continue;
                }
                float barWidth = data.getBarWidth();
                float barSpacing = data.getBarSpacing();

                float barSide = barSpacing / 2;

                float oldHeightValue = entry.getPercentage(oldMax);
                // With no previous maximum there is no former height, so the bar grows from zero.
                if (oldMax == 0) oldHeightValue = 0;

                float newHeightValue = entry.getPercentage(newMax);
                float percentageHeight;
                // Continuous entries ignore animValue and scale the new height by their own
                // fraction, which startAnimation on the entry keeps advancing.
                if (entry.isContinuouslyAnimated()) {
                    entry.startAnimation(entryPosition, 20L, ANIM_CONTINUOUS_DURATION, ANIM_CONTINUOUS_VALUE_START, ANIM_CONTINUOUS_VALUE_MIDDLE, ANIM_CONTINUOUS_VALUE_END);
                    percentageHeight = newHeightValue * entry.getAnimValueFraction();
                } else {
                    if (entry.getOldValue() == 0) {
                        // A bar with no old value grows from zero: animValue 0.5 and a new height
                        // of 0.8 draw 0.4.
                        percentageHeight = getAnimValue() * newHeightValue;
                    } else {
                        //old value is not the same as new value -> we should interpolate
                        percentageHeight = floatEvaluator.evaluate(getAnimValue(), oldHeightValue, newHeightValue);
                    }
                }
                // Each slot is barWidth + barSpacing wide, with half a spacing before the first
                // bar: width 40, spacing 20 and index 2 give startX 10 + 80 + 40 = 130 and endX
                // 170.
                float startX = barSide + entry.getIdx() * barWidth + entry.getIdx() * barSpacing;
                float endX = startX + barWidth;

                barPaint.setColor(entry.getColor());
                barPaint.setAlpha(entry.getOpacity());
                // Heights above 100 % are clamped to the full bar area, and a triangle in the
                // margin shows that the value goes beyond it.
                boolean isOverflow = percentageHeight > 1;
                if (isOverflow) percentageHeight = 1;

                //negative numbers
                if (dataSet.isDrawNegativeValues()) {
                    // In negative mode the inset area is split at its middle: positive bars use
                    // the upper half and the rest use the lower half, each at most half the inset
                    // height tall.
                    float baseline = viewPortHandler.getInsetRect().height() / 2;
                    float entryHeight = entry.getHeightInPx(percentageHeight, baseline);

                    // Only values strictly above zero grow upward; zero and negative values take
                    // the downward branch.
                    if (entry.getValue() > 0) {
                        c.drawRect(startX, baseline - entryHeight + viewPortHandler.getInsetRect().top,
                                endX,
                                baseline + viewPortHandler.getInsetRect().top, barPaint);
                        if (isOverflow) {
                            // Centres the overflow triangle vertically in the top inset margin,
                            // which its height of getInsetTop() fills.
                            float locationY = viewPortHandler.getContentRect().top + viewPortHandler.getInsetTop() / 2 + 0.5f;
                            drawTriangle(c, barPaint, conePath, startX + (barWidth / 2), locationY,
                                    barWidth, viewPortHandler.getInsetTop());
                        }
                    } else {
                        // The rectangle starts at the centre line (bottom − half height) and
                        // extends entryHeight downward.
                        c.drawRect(startX, viewPortHandler.getInsetRect().bottom - baseline,
                                endX,
                                viewPortHandler.getInsetRect().bottom - (baseline - entryHeight), barPaint);

                        if (isOverflow) {
                            // Mirrors the upward case: the downward triangle is centred in the
                            // bottom inset margin.
                            float locationY = viewPortHandler.getContentRect().bottom - viewPortHandler.getInsetBottom() / 2 - 0.5f;

                            drawTriangleNeg(c, barPaint, conePath, startX + (barWidth / 2), locationY,
                                    barWidth, viewPortHandler.getInsetBottom());
                        }
                    }
                } else {
                    // Without negative values the whole inset height is available, and each bar is
                    // anchored on the inset bottom.
                    float baseline = viewPortHandler.getInsetRect().height();
                    float entryHeight = entry.getHeightInPx(percentageHeight, baseline);
                    c.drawRect(startX, baseline - entryHeight + viewPortHandler.getInsetRect().top,
                            endX,
                            viewPortHandler.getInsetRect().bottom, barPaint);

                    if (isOverflow) {
                        float locationY = viewPortHandler.getContentRect().top + viewPortHandler.getInsetTop() / 2 + 0.5f;

                        drawTriangle(c, barPaint, conePath, startX + (barWidth / 2), locationY,
                                barWidth, viewPortHandler.getInsetTop());
                    }
                }

                // When debugging, the content area, the inset area and the two half areas are
                // overlaid with nearly transparent fills, once per visible bar.
                if (BarChart.DEBUG) {
                    if (dataSet.isDrawNegativeValues()) {
                        rectBarsPositive.set(
                                viewPortHandler.getInsetRect().left,
                                viewPortHandler.getInsetRect().top,
                                viewPortHandler.getInsetRect().right,
                                viewPortHandler.getInsetRect().top + viewPortHandler.getInsetRect().height() / 2);

                        rectBarsNegative.set(
                                viewPortHandler.getInsetRect().left,
                                viewPortHandler.getInsetRect().bottom - viewPortHandler.getInsetRect().height() / 2,
                                viewPortHandler.getInsetRect().right,
                                viewPortHandler.getInsetRect().bottom
                        );
                    }
                    debugPaint.setColor(Color.YELLOW);
                    debugPaint.setAlpha(3);
                    c.drawRect(viewPortHandler.getContentRect(), debugPaint);

                    debugPaint.setColor(Color.BLUE);
                    debugPaint.setAlpha(3);
                    c.drawRect(viewPortHandler.getInsetRect(), debugPaint);

                    debugPaint.setColor(Color.BLUE);
                    debugPaint.setAlpha(3);
                    c.drawRect(rectBarsPositive, debugPaint);

                    debugPaint.setColor(Color.CYAN);
                    debugPaint.setAlpha(3);
                    c.drawRect(rectBarsNegative, debugPaint);
                }
            }
        }
    }

    /**
     * Cancels both the grow animator and the infinite continuous animator.
     */
    public void onDestroy() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        if (valueContinuousAnimatorInfinite != null) {
            valueContinuousAnimatorInfinite.cancel();
            valueContinuousAnimatorInfinite = null;
        }
    }

    /**
     * The paints and path are created once and reused for every bar; drawData resets barPaint's
     * colour and alpha for each entry before drawing.
     */
    private void init(Context context) {
        floatEvaluator = new FloatEvaluator();
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        debugPaint = new Paint();
        debugPaint.setAntiAlias(true);
        debugPaint.setStyle(Paint.Style.FILL);
        debugPaint.setAlpha(3);
        conePath = new Path();

        rectBarsPositive = new RectF();
        rectBarsNegative = new RectF();
    }

    /**
     * Builds an upward-pointing triangle of the given width and height centred on (x, y), reusing
     * the shared path after resetting it, and fills it with the bar's paint.
     */
    public void drawTriangle(Canvas c, Paint paint,
                             Path cone,
                             float x, float y,
                             float width, float height) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        cone.reset();

        cone.moveTo(x, y - halfHeight);          // Top
        cone.lineTo(x - halfWidth, y + halfHeight);  // Bottom left
        cone.lineTo(x + halfWidth, y + halfHeight);  // Bottom right
        cone.lineTo(x, y - halfHeight);          // Back to Top
        cone.close();

        c.drawPath(cone, paint);
    }

    /**
     * Same as drawTriangle mirrored vertically: the tip sits at y + height/2 and the base at y −
     * height/2.
     */
    public void drawTriangleNeg(Canvas c, Paint paint,
                                Path cone,
                                float x, float y,
                                float width, float height) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        cone.reset();

        cone.moveTo(x, y + halfHeight);          // Bottom
        cone.lineTo(x - halfWidth, y - halfHeight);  // Top left
        cone.lineTo(x + halfWidth, y - halfHeight);  // Top right
        cone.lineTo(x, y + halfHeight);          // Back to Bottom
        cone.close();

        c.drawPath(cone, paint);
    }

    /**
     * Treats x as degrees scaled by period and returns |sin| in the range 0 to 1; for example, x
     * 30 and period 1 give 0.5.
     */
    private float sineWaveFunction(float x, int period) {
        return (float) Math.abs(Math.sin(x * period * Math.PI / 180));
    }


    /**
     * Restarts the grow animation from 0 on every call, cancelling a running one first, so every
     * non-continuous bar animates again toward its new height.
     */
    public void startAnimation() {
        Timber.i("[app] startAnimation valueAnimator: " + valueAnimator);

        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // ObjectAnimator finds setAnimValue by reflection from the property name, so renaming the
        // setter or the string stops the animation without a compile error.
        valueAnimator = ObjectAnimator.ofFloat(this, "animValue",
                0, 1);
        valueAnimator.addUpdateListener(animatorUpdateListener);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIM_DURATION);
        set.play(valueAnimator);
        set.start();
        // The grow animation replaces the continuous one: a running infinite animator is cancelled
        // and cleared so startContinuousAnimation can create a new one later.
        if (valueContinuousAnimatorInfinite != null) {
            valueContinuousAnimatorInfinite.cancel();
            valueContinuousAnimatorInfinite = null;
        }
    }

    /**
     * Shared by both animators; redrawing the chart on each frame is what makes drawData pick up
     * the new animated value.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (barChart != null)
                barChart.invalidate();
        }
    };

    public void startContinuousAnimation() {
        Timber.i("[app] startContinuousAnimation valueContinuousAnimatorInfinite: " + valueContinuousAnimatorInfinite);

        // Only one infinite animator exists at a time, so calls while it runs do nothing. It
        // repeats every 600 ms until startAnimation or onDestroy cancels it.
        if (valueContinuousAnimatorInfinite == null) {
            // Drives setAnimContinuousValue by reflection, so the setter name must match the
            // string.
            valueContinuousAnimatorInfinite = ObjectAnimator.ofFloat(this, "animContinuousValue",
                    0, 1);
            valueContinuousAnimatorInfinite.setRepeatCount(ValueAnimator.INFINITE);

            valueContinuousAnimatorInfinite.addUpdateListener(animatorUpdateListener);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(ANIM_CONTINUOUS_DURATION);
            set.play(valueContinuousAnimatorInfinite);
            set.start();
        }
    }

    public void stopAnimation() {
        valueAnimator.cancel();
    }

    /**
     * Uses the same slot formula as drawData, then shifts it by the navigator's horizontal
     * translation to get the on-screen left edge.
     */
    private boolean isInsideViewField(BarEntry entry) {
        float width = barChart.getBarData().getBarWidth();
        float spacing = barChart.getBarData().getBarSpacing();
        float startX = (spacing / 2) + entry.getIdx() * width + entry.getIdx() * spacing;

        float translatedX = barChart.getChartNavigator().getTransX();
        // Equals the chart's view width, since the translation cancels out.
        float absGraphCenterX = Math.abs(translatedX - (translatedX + barChart.getWidth()));
        startX += translatedX;
        // Allows one bar width of slack on each side: with width 40 and view width 400, a bar at x
        // 380 or at x −30 still counts as visible.
        float toleranz = width * 1;
        return (startX - toleranz < absGraphCenterX) && (startX + toleranz > 0);

    }

    public float getAnimValue() {
        return animValue;
    }

    /**
     * Called by valueAnimator on every frame; the name must stay as it is for the property lookup.
     */
    public void setAnimValue(float animValue) {
        this.animValue = animValue;
    }

    public float getAnimContinuousValue() {
        return animContinuousValue;
    }

    public void setAnimContinuousValue(float animContinuousValue) {
        this.animContinuousValue = animContinuousValue;
    }
}
