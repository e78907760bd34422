/*
 * Renders and animates an interactive donut chart, or, in a second mode, keeps a ChartHost's
 * stored background color in step with a ViewGroup. The constructor fixes the mode: mode 0 holds a
 * ChartHost and the ViewGroup whose background it reads, and mode 1 holds a DonutChart and gives
 * it a gesture detector. In mode 1, onTouchEvent feeds events to the detector. On release or
 * cancel it reverses press animations and toggles the slice under the finger through
 * startSegmentAnimation, which also adds or removes that slice's GraphRow in the fragment reached
 * through the chart's listeners. onDraw reads each slice's currentStartAngle, currentSweepAngle
 * and padding on every frame.
 */
package app.chart;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.oblanex.DispatchTask2;
import app.chart.donut.ChartDelegate;
import app.chart.donut.CollapsedSeriesCallback;
import app.chart.donut.DonutAnimatorStateListener;
import app.chart.donut.DonutAnimatorUpdateListener;
import app.chart.donut.DonutSliceState;
import app.chart.donut.ExpandedSeriesCallback;
import app.chart2.ChartGestureListener;
import app.entries2.BaseGraphsFragment;
import app.entries2.CategoryLoaderCallbacks;
import app.entries2.ChartAnimator;
import app.entries2.ChartListener;
import app.entries2.ConfirmListener;
import app.entries2.GraphRow;

import com.garlalio.android.expensoor.widgets.charts.donut.DonutChart;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class DonutChartView extends View {

    // 0: tracks the background color of a ChartHost, 1: draws a DonutChart
    public final int mode;
    /**
     * In mode 0 this is the ViewGroup whose background is read. In mode 1, onTouchEvent casts it
     * to DispatchTask2 and removes it from the view's queue when a touch ends without being in
     * progress.
     */
    public Object holder;
    /**
     * The ChartHost in mode 0 or the DonutChart in mode 1; each method casts it to match the mode
     * it handles.
     */
    public final Object chart;

    public DonutChartView(ChartHost host, Context context, ViewGroup group) {
        super(context);
        this.mode = 0;
        this.chart = host;
        this.holder = group;
    }

    public DonutChartView(DonutChart chart, Context context) {
        super(context);
        this.mode = 1;
        this.chart = chart;
        GestureDetector detector = new GestureDetector(context, new ChartGestureListener(this, 2));
        // Long press is disabled, so a held finger produces no long-press gesture. The detector is
        // stored on the chart, where onTouchEvent reads it.
        detector.setIsLongpressEnabled(false);
        chart.gestureDetector = detector;
    }

    /**
     * Reacts only to the ends of a progress value: exactly 0 cancels the fragment's bubble update,
     * exactly 1 schedules a refresh, and values in between do nothing. The delegate must be a
     * CategoryLoaderCallbacks, or the cast throws ClassCastException.
     */
    public static void updateProgress(DonutChartView chart, float progress) {
        ChartDelegate delegate = ((DonutChart) chart.chart).delegate;
        if(delegate != null) {
            BaseGraphsFragment fragment = ((CategoryLoaderCallbacks)delegate).fragment;
            if(0.0f == progress) {
                fragment.cancelBubbleUpdate();
            } else if(1.0f == progress) {
                // pendingRefresh acts as a guard: while it is set, further calls at 1 post
                // nothing, so two completions in a row queue only one pair of ChartAnimator tasks.
                if(fragment.pendingRefresh == null) {
                    ChartAnimator refresh = new ChartAnimator(fragment, 0);
                    fragment.pendingRefresh = refresh;
                    fragment.bubbleChart.post(refresh);
                    fragment.bubbleChart.post(new ChartAnimator(fragment, 1));
                }

            }
        }
    }

    /**
     * Toggles the selection of the slice at index. A selected slice is deselected and its row
     * removed from the fragment; an unselected one is selected and a new row added. The slice's
     * single selectAnimator is then played forward or backward to match.
     */
    public void startSegmentAnimation(int index) {
        DonutChart donutChart = (DonutChart) chart;
        float paddingFactor = donutChart.selectionPaddingFactor;
        DonutSliceState slice = (DonutSliceState)donutChart.slices.get(index);
        String tagId = slice.tagId;
        // The animator is built once per slice and reused. It moves the start angle forward by 1
        // degree and shrinks the sweep by 2, leaving a 1-degree gap at each edge; it pushes
        // padding out from 0 and drives a Color value from 0 to 1. For example, paddingBase 10 and
        // selectionPaddingFactor 1.5 give a padding target of 15.
        if(slice.selectAnimator == null) {
            PropertyValuesHolder startAngle = PropertyValuesHolder.ofFloat("StartAngle", slice.getStartAngle(), slice.getStartAngle() + 1.0F);
            float sweep = slice.sweepAngle;
            PropertyValuesHolder sweepAngle = PropertyValuesHolder.ofFloat("SweepAngle", sweep, sweep - 2.0F);
            PropertyValuesHolder padding = PropertyValuesHolder.ofInt("Padding", 0, Math.round(donutChart.paddingBase * paddingFactor));
            PropertyValuesHolder color = PropertyValuesHolder.ofFloat("Color", 0.0F, 1.0F);
            ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(startAngle, sweepAngle, padding, color);
            animator.setDuration(donutChart.selectionDuration);
            animator.setTarget(slice);
            animator.addUpdateListener(new DonutAnimatorUpdateListener(this, slice, 1));
            animator.addListener(new DonutAnimatorStateListener(this, 1));
            slice.selectAnimator = animator;
        }

        if(slice.selected) {
            ExpandedSeriesCallback deselectListener = donutChart.deselectListener;
            if(deselectListener != null) {
                BaseGraphsFragment fragment = ((ConfirmListener)deselectListener).fragment;
                ArrayList rows = fragment.graphRows;
                int size = rows.size();
                int position = 0;
                int rowIndex = 0;

                // Finds the first row whose tagId equals the slice's, treating two nulls as equal.
                // A matching row must exist: with none, rowIndex ends equal to size and the remove
                // below throws IndexOutOfBoundsException.
                while(position < size) {
                    Object row = rows.get(position);
                    position++;
                    String rowTagId = ((GraphRow)row).tagId;
                    if(rowTagId == null ? tagId == null : rowTagId.equals(tagId)) {
                        break;
                    }

                    rowIndex++;
                }

                fragment.graphRows.remove(rowIndex);
                // The donut text is refreshed and the loaders are restarted after the list
                // changes, so both see the row gone.
                BaseGraphsFragment.updateDonutText(fragment);
                BaseGraphsFragment.restartLoaders(fragment);
            }

            // The property ranges are recomputed from the slice's current angles before reversing,
            // so the animation runs back to where the slice is now rather than to the angles
            // captured when the animator was built.
            slice.selected = false;
            for(PropertyValuesHolder property : slice.selectAnimator.getValues()) {
                if(slice.paddingDirty) {
                    if(property.getPropertyName().equals("Padding")) {
                        property.setIntValues(0, Math.round(donutChart.paddingBase * paddingFactor));
                    }

                    slice.paddingDirty = false;
                }

                // Slices of 3 degrees or less keep a constant sweep. For sweep 60 the range is 60
                // to 58, but for sweep 2.5 it stays 2.5 to 2.5, so a thin slice is not shrunk
                // further.
                if(property.getPropertyName().equals("SweepAngle")) {
                    float sweep = slice.sweepAngle;
                    if(sweep > 3.0F) {
                        property.setFloatValues(sweep, sweep - 2.0F);
                    } else {
                        property.setFloatValues(sweep, sweep);
                    }
                }

                // The start shift uses the same 3-degree threshold. With start 30 and sweep 60,
                // the selected slice spans 31 to 89.
                if(property.getPropertyName().equals("StartAngle")) {
                    if(slice.sweepAngle > 3.0F) {
                        property.setFloatValues(slice.getStartAngle(), slice.getStartAngle() + 1.0F);
                    } else {
                        property.setFloatValues(slice.getStartAngle(), slice.getStartAngle());
                    }
                }
            }

            slice.selectAnimator.reverse();
        } else {
            // Selecting builds a GraphRow from the slice's tagId, label, count and amount and
            // appends it to the fragment's rows.
            CollapsedSeriesCallback selectListener = donutChart.selectListener;
            if(selectListener != null) {
                String label = slice.label;
                BigDecimal amount = slice.amount;
                long count = slice.count;
                BaseGraphsFragment fragment = ((ChartListener)selectListener).fragment;
                ArrayList rows = fragment.graphRows;
                GraphRow row = new GraphRow();
                row.tagId = tagId;
                row.label = label;
                row.count = count;
                row.amount = amount;
                rows.add(row);
                BaseGraphsFragment.updateDonutText(fragment);
                BaseGraphsFragment.restartLoaders(fragment);
            }

            // A running animator here is partway through a deselection, since selected was cleared
            // before it was reversed. Reversing it again turns it back toward the selected end
            // from its current point instead of restarting from the beginning.
            if(slice.selectAnimator.isRunning()) {
                slice.selected = true;
                for(PropertyValuesHolder property : slice.selectAnimator.getValues()) {
                    if(slice.paddingDirty) {
                        if(property.getPropertyName().equals("Padding")) {
                            // Unlike the deselect branch, padding starts from the slice's current
                            // padding, so the animation begins where the slice already is.
                            property.setIntValues(slice.padding, Math.round(donutChart.paddingBase * paddingFactor));
                        }

                        slice.paddingDirty = false;
                    }

                    if(property.getPropertyName().equals("SweepAngle")) {
                        float sweep = slice.sweepAngle;
                        if(sweep > 3.0F) {
                            property.setFloatValues(sweep, sweep - 2.0F);
                        } else {
                            property.setFloatValues(sweep, sweep);
                        }
                    }

                    if(property.getPropertyName().equals("StartAngle")) {
                        if(slice.sweepAngle > 3.0F) {
                            property.setFloatValues(slice.getStartAngle(), slice.getStartAngle() + 1.0F);
                        } else {
                            property.setFloatValues(slice.getStartAngle(), slice.getStartAngle());
                        }
                    }
                }

                slice.selectAnimator.reverse();
            } else {
                slice.selected = true;
                for(PropertyValuesHolder property : slice.selectAnimator.getValues()) {
                    if(slice.paddingDirty) {
                        if(property.getPropertyName().equals("Padding")) {
                            property.setIntValues(slice.padding, Math.round(donutChart.paddingBase * paddingFactor));
                        }

                        slice.paddingDirty = false;
                    }

                    if(property.getPropertyName().equals("SweepAngle")) {
                        float sweep = slice.sweepAngle;
                        if(sweep > 3.0F) {
                            property.setFloatValues(sweep, sweep - 2.0F);
                        } else {
                            property.setFloatValues(sweep, sweep);
                        }
                    }

                    if(property.getPropertyName().equals("StartAngle")) {
                        if(slice.sweepAngle > 3.0F) {
                            property.setFloatValues(slice.getStartAngle(), slice.getStartAngle() + 1.0F);
                        } else {
                            property.setFloatValues(slice.getStartAngle(), slice.getStartAngle());
                        }
                    }
                }

                slice.selectAnimator.start();
            }
        }

        // Selection takes over from any press, so clearing pressed stops a later
        // reverseSegmentAnimation from reversing this slice's press animator.
        slice.pressed = false;
    }

    /**
     * Undoes a press on an unselected slice by reversing its press animator, but only while the
     * slice is marked pressed. Selected slices and slices never pressed are left alone.
     */
    public void reverseSegmentAnimation(int index) {
        DonutChart donutChart = (DonutChart) chart;
        DonutSliceState slice = (DonutSliceState)donutChart.slices.get(index);
        if(slice.selected) {
            ;
        } else if(slice.pressAnimator != null) {
            if(slice.pressed) {
                slice.pressAnimator.reverse();
                slice.pressed = false;
            }
        }
    }

    /**
     * Plays the press effect on an unselected slice, creating its press animator on first use.
     * That animator matches the selection one except that it has no Color value and uses
     * pressPaddingFactor and pressDuration.
     */
    public void animateSegmentIn(int index) {
        DonutChart donutChart = (DonutChart) chart;
        DonutSliceState slice = (DonutSliceState)donutChart.slices.get(index);
        if(slice.selected) {
            ;
        } else {
            if(slice.pressAnimator == null) {
                PropertyValuesHolder startAngle = PropertyValuesHolder.ofFloat("StartAngle", slice.getStartAngle(), slice.getStartAngle() + 1.0F);
                float sweep = slice.sweepAngle;
                PropertyValuesHolder sweepAngle = PropertyValuesHolder.ofFloat("SweepAngle", sweep, sweep - 2.0F);
                PropertyValuesHolder padding = PropertyValuesHolder.ofInt("Padding", 0, Math.round(donutChart.paddingBase * donutChart.pressPaddingFactor));
                ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(startAngle, sweepAngle, padding);
                animator.setDuration(donutChart.pressDuration);
                animator.setTarget(slice);
                animator.addUpdateListener(new DonutAnimatorUpdateListener(this, slice, 0));
                animator.addListener(new DonutAnimatorStateListener(this, 0));
                slice.pressAnimator = animator;
            }

            // The pressed flag keeps repeated calls during one touch from restarting the
            // animation.
            if(!slice.pressed) {
                slice.pressed = true;
                slice.pressAnimator.start();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only mode 0 reacts. A background that is not a ColorDrawable counts as color 0, work
        // happens only when the color differs from the host's stored one, and this branch returns
        // without calling the superclass.
        switch(this.mode) {
            case 0:
                ChartHost host = (ChartHost)chart;
                ArrayList groups = host.groups;
                Drawable background = ((ViewGroup) this.holder).getBackground();
                int color;
                if(background instanceof ColorDrawable) {
                    color = ((ColorDrawable) background).getColor();
                } else {
                    color = 0;
                }

                if(host.backgroundColor != color) {
                    host.backgroundColor = color;

                    // Walks the groups from last to first. Any group that holds entries makes this
                    // throw IndexOutOfBoundsException naming its last index.
                    for(int i = groups.size() - 1; i >= 0; i--) {
                        ArrayList entries = ((ChartGroup) groups.get(i)).entries;
                        int last = entries.size() - 1;
                        if(last >= 0) {
                            throw new IndexOutOfBoundsException("Index " + last + " out of bounds for length " + (entries).size());
                        }
                    }
                }

                return;
            default:
                super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Mode 1 draws the slices, optional radial labels and the selected label in the center;
        // every other mode runs only the default drawing.
        switch(this.mode) {
            default:
                super.onDraw(canvas);
                return;
            case 1:
                super.onDraw(canvas);
                DonutChart donutChart = (DonutChart) chart;
                Rect textBounds = donutChart.textBounds;
                ArrayList slices = donutChart.slices;
                Path labelPath = donutChart.labelPath;
                Paint slicePaint = donutChart.slicePaint;
                TextPaint textPaint = donutChart.textPaint;
                if(donutChart.showLabels) {
                    textPaint.setTextSize(donutChart.labelTextSize);
                }

                if(1 == slices.size()) {
                    // a single slice is drawn as a full ring
                    DonutSliceState slice = (DonutSliceState)slices.get(0);
                    slicePaint.setColor(slice.color);
                    canvas.drawCircle(slice.outerBounds.centerX(), slice.outerBounds.centerY(), slice.outerBounds.width() / 2.0F, slicePaint);
                    // The inner circle in the hole color is painted over the outer one, leaving
                    // only the ring visible.
                    slicePaint.setColor(donutChart.holeColor);
                    canvas.drawCircle(slice.innerBounds.centerX(), slice.innerBounds.centerY(), slice.innerBounds.width() / 2.0F, slicePaint);
                } else {
                    int size = slices.size();

                    for(int position = 0; position < size; ++position) {
                        DonutSliceState slice = (DonutSliceState)slices.get(position);
                        // Hidden slices are skipped without shifting the others, because each
                        // slice carries its own start angle.
                        if(!slice.visible) {
                            continue;
                        }

                        slicePaint.setColor(slice.color);
                        // A fresh path is built on every frame from the current animated angles.
                        // Canvas angles run clockwise from 3 o'clock, so subtracting 90 puts angle
                        // 0 at 12 o'clock: start 0 and sweep 90 trace the outer arc from the top
                        // to 3 o'clock.
                        slice.path = new Path();
                        slice.path.addArc(slice.outerBounds, slice.currentStartAngle + -90.0F, slice.currentSweepAngle);
                        Path slicePath = slice.path;
                        RectF innerBounds = slice.innerBounds;
                        float arcStart = slice.currentStartAngle + -90.0F;
                        float sweep = slice.currentSweepAngle;
                        // arcTo on the inner bounds runs backward from the arc's end to its start,
                        // joining the two arcs into one ring segment. For a canvas start of -90
                        // and sweep 90, it runs from 0 back to -90.
                        slicePath.arcTo(innerBounds, arcStart + sweep, sweep * -1.0F, false);
                        canvas.drawPath(slice.path, slicePaint);
                        if(donutChart.showLabels) {
                            float labelSweep = slice.currentSweepAngle;
                            // Labels appear only on slices wider than 3 degrees, the same
                            // threshold the animators use.
                            if(labelSweep > 3.0F) {
                                // the label runs along the slice's middle angle, right-aligned on the left half
                                float middleAngle = labelSweep / 2.0F + (slice.currentStartAngle + -90.0F);
                                double radians = Math.toRadians(middleAngle);
                                // The label starts labelOffset beyond the slice's edge:
                                // chartWidth/2, minus padding less the slice's current padding,
                                // plus labelOffset.
                                float radius = donutChart.chartWidth / 2 - (donutChart.padding - slice.padding) + donutChart.labelOffset;
                                // Text height divided by radius approximates, in radians, the
                                // angle the text line takes up at that radius. Shifting by half of
                                // that, scaled by 0.9, centers the glyphs on the middle angle. For
                                // ascent -20 and radius 150 the offset is 0.12, so the shift is
                                // 0.06 radians.
                                float angleOffset = -textPaint.ascent() / radius * 0.9F;
                                double angle;
                                // Angles strictly between 90 and 270 lie on the left half of the
                                // circle, where the text is right-aligned and shifted the other
                                // way.
                                if(middleAngle > 90.0F && middleAngle < 270.0F) {
                                    textPaint.setTextAlign(Paint.Align.RIGHT);
                                    angle = radians - angleOffset / 2.0F;
                                } else {
                                    textPaint.setTextAlign(Paint.Align.LEFT);
                                    angle = radians + angleOffset / 2.0F;
                                }

                                double centerX = donutChart.chartWidth / 2;
                                double textRadius = radius;
                                // The path runs outward along the same angle from the label radius
                                // to chartWidth/2 from the center; that half-width also serves as
                                // both center coordinates.
                                float startX = (float) (Math.cos(angle) * textRadius + centerX);
                                double centerY = donutChart.chartWidth / 2;
                                float startY = (float) (Math.sin(angle) * textRadius + centerY);
                                double outerX = donutChart.chartWidth / 2;
                                float endX = (float) (Math.cos(angle) * outerX + outerX);
                                double outerY = donutChart.chartWidth / 2;
                                float endY = (float) (Math.sin(angle) * outerY + outerY);
                                labelPath.reset();
                                labelPath.moveTo(startX, startY);
                                labelPath.lineTo(endX, endY);
                                labelPath.close();
                                float deltaX = startX - endX;
                                float deltaY = startY - endY;
                                // The label is ellipsized to the path's length, which is
                                // chartWidth/2 minus the label radius. With chartWidth 400 and
                                // radius 150, it gets 50 pixels.
                                float length = (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
                                canvas.drawTextOnPath(TextUtils.ellipsize(slice.label, textPaint, length, TextUtils.TruncateAt.END).toString(), labelPath, 0.0F, 0.0F, textPaint);
                            }
                        }
                    }
                }

                // Text size and alignment are reset here because the slice labels changed both.
                textPaint.setTextSize(donutChart.centerTextSize);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // The center label is drawn only for a non-empty selectedLabel. Subtracting
                // exactCenterY, which is negative for text above the baseline, moves the baseline
                // down so the text is centered vertically: bounds from -30 to 0 put the baseline
                // 15 pixels below the center.
                if(!donutChart.selectedLabel.isEmpty()) {
                    String text = donutChart.selectedLabel;
                    textPaint.getTextBounds(text, 0, text.length(), textBounds);
                    String centerText = donutChart.selectedLabel;
                    float center = donutChart.chartWidth / 2;
                    canvas.drawText(centerText, center, center - textBounds.exactCenterY(), textPaint);
                }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only mode 1 handles touches. A disabled chart consumes nothing; otherwise the gesture
        // detector sees each event first and its result is returned.
        switch(this.mode) {
            case 0:
            default:
                return super.onTouchEvent(event);
            case 1:
                DonutChart donutChart = (DonutChart) chart;
                if(!donutChart.isEnabled()) {
                    return false;
                } else {
                    boolean handled = donutChart.gestureDetector.onTouchEvent(event);
                    int action = event.getActionMasked();
                    // Action codes 1 and 3 are ACTION_UP and ACTION_CANCEL. Both end the touch, so
                    // a cancel over a slice also toggles that slice's selection.
                    if(3 == action || 1 == action) {
                        if(donutChart.touchInProgress) {
                            ArrayList slices = donutChart.slices;
                            int index = 0;
                            int size = slices.size();

                            // Every slice's press is undone. Any slice whose hit region contains
                            // the final point is marked paddingDirty and has its selection
                            // toggled; index advances in step with position.
                            for(int position = 0; position < size; ++position) {
                                DonutSliceState slice = (DonutSliceState)slices.get(position);
                                this.reverseSegmentAnimation(index);
                                if(slice.hitRegion.contains((int)event.getX(), (int)event.getY())) {
                                    slice.paddingDirty = true;
                                    this.startSegmentAnimation(index);
                                }

                                index++;
                            }
                        } else {
                            // Without a touch in progress, the task held in holder is removed from
                            // the view's queue instead.
                            removeCallbacks((DispatchTask2)this.holder);
                        }

                        donutChart.touchInProgress = false;
                    }

                    return handled;
                }
        }
    }
}
