/*
 * Moves a BarChart sideways by keeping a translateX offset, which is either animated or set
 * directly. When the offset nears either end of the loaded entries, it asks a LoadMoreListener for
 * more data. The bar pitch used throughout is barMetrics.startX plus barMetrics.startY. The
 * step-based methods turn a step count into a target offset relative to translateX and pass it to
 * onGestureTranslate, while translateBy sets an absolute position. The isAnimating flag is written
 * by a kind 0 ChartAnimatorListener, and while it is set new animations and highlight shifts are
 * skipped.
 */
package app.chart.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.telbelia.api.rest.model.PlanningItem;

import app.planning.LoadMoreListener;
import app.planning.chart.BarEntry;
import app.planning.chart.ChartPointState;
import app.pdf.TimeCache;
import app.sheet.SwitchingAnimatorListener;
import app.util.values.IntPair;

import app.enums.DirectionNames;

import logging.AppLog;

import org.greenrobot.eventbus.EventBus;

import events.ChartEventListener;

import app.time.DateValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Directions: 1 moves right, 2 moves left.
public final class ChartTranslator {
    public BarChart chart;
    /**
     * Only startX, startY and extras are read: startX is used as the bar width, startY as the gap,
     * and extras must be non-empty for the load-more check.
     */
    public ChartPointState barMetrics;
    public boolean isCentered;
    public boolean isLimitTranslation;
    /**
     * Only checked for null before posting step events on the EventBus; it is never called here.
     */
    public ChartEventListener listener;
    public LoadMoreListener loadMoreListener;
    public SwitchingAnimatorListener updateListener;
    /**
     * True from start to end of the transX animation; while true, onGestureTranslate starts no new
     * animation.
     */
    public boolean isAnimating;
    public ObjectAnimator transAnimator;
    public float translateX;

    // When translateValue is set, animates towards the (optionally limited) position and may request more data;
    // otherwise the offset is applied directly.
    /** The offset as the "transX" property the translation animator drives. */
    public final void setTransX(float x) {
        // ObjectAnimator finds this setter and getTransX by the property name "transX", so
        // renaming either one stops the animation.
        this.translateX = x;
    }

    public final float getTransX() {
        return translateX;
    }

    /**
     * distance is the target value for translateX, not a delta; direction uses 1 and 2 as in the
     * class comment.
     */
    public final void onGestureTranslate(float distance, boolean translateValue, int direction) {
        BarChart chart = this.chart;
        if (translateValue) {
            Float limitTranslation = null;
            AppLog.logger.log("[app] gesture getLimitedChartPosition: " + distance + " direction:" + DirectionNames.nameOf(direction) + " isLimitTranslation:" + this.isLimitTranslation, new Object[0]);
            if (this.isLimitTranslation) {
                boolean isCenteredUniformed = this.isCentered;
                int referenceLength = chart.getWidth();
                float barWidth = this.barMetrics.startX;
                float barSpacing = this.barMetrics.startY;
                if (direction == 2) {
                    // Left threshold is minus half a bar when centered (else a whole bar) minus
                    // three pitches; e.g. bar 20, gap 10, centered gives -10 - 90 = -100, so any
                    // distance above -100 is pulled down to -100.
                    float referenceValue = -(isCenteredUniformed ? barWidth / 2.0f : barWidth) - ((barWidth + barSpacing) * 3.0f);
                    AppLog.logger.log("[app] gesture getLimitedChartPosition thresholdLeft:" + referenceValue, new Object[0]);
                    if (distance > referenceValue) {
                        AppLog.logger.log("[app] gesture getLimitedChartPosition:" + distance + " load", new Object[0]);
                        limitTranslation = referenceValue;
                    }
                } else if (direction == 1) {
                    int referenceValue = chart.getFirstEntrySetList().size();
                    // Right threshold is three pitches plus the chart width, minus half or a whole
                    // bar, minus one pitch per entry; e.g. width 300, 10 entries, bar 20, gap 10,
                    // centered gives 90 + 300 - 10 - 300 = 80, so distances below 80 become 80.
                    float referenceValue2 = ((barWidth + barSpacing) * 3.0f) + referenceLength + (-(isCenteredUniformed ? barWidth / 2.0f : barWidth) - ((barWidth + barSpacing) * referenceValue));
                    AppLog.logger.log("[app] gesture getLimitedChartPosition thresholdRight:" + referenceValue2 + " dataSize:" + referenceValue, new Object[0]);
                    if (distance < referenceValue2) {
                        AppLog.logger.log("[app] gesture getLimitedChartPosition:" + distance + " load", new Object[0]);
                        limitTranslation = referenceValue2;
                    }
                }
            }
            float x = limitTranslation != null ? limitTranslation : distance;
            // While an animation runs, the new target is dropped rather than queued; the load-more
            // check below still runs.
            if (!this.isAnimating) {
                // Given a single value, the animator takes its start from getTransX, so it runs
                // from the current offset.
                this.transAnimator = ObjectAnimator.ofFloat(this, "transX", x);
                AppLog.logger.log("[app] translate startAnimation running:" + this.transAnimator.isRunning() + " started:" + this.transAnimator.isStarted(), new Object[0]);
                this.transAnimator.addUpdateListener(this.updateListener);
                // Kind 0 makes this listener set isAnimating on start and clear it on end.
                this.transAnimator.addListener(new ChartAnimatorListener(this, 0));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(150L);
                animatorSet.play(this.transAnimator);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.start();
            }
            // The first entry set must be non-empty, since get(0) on an empty list throws, and
            // every entry tag must be a PlanningItem.
            if (this.loadMoreListener != null && this.barMetrics.extras != null && this.barMetrics.extras.size() > 0) {
                int referenceValue;
                List<BarEntry> entryCache = chart.getFirstEntrySetList();
                int referenceValue2 = entryCache.size();
                int chartWidth = chart.getWidth();
                float barMetricSums = this.barMetrics.startX + this.barMetrics.startY;
                int currentPageIndex = entryCache.get(0).index;
                int pageCount = entryCache.get(referenceValue2 - 1).index;
                // Thresholds are entry index times pitch; e.g. first index 0, last 23 and pitch 30
                // give 0 and 690.
                float limitReference = currentPageIndex * barMetricSums;
                float limitUpperBound = pageCount * barMetricSums;
                DateValue currentFromDate = TimeCache.getCached(((PlanningItem) entryCache.get(0).tag).getFrom());
                DateValue nextFromDate = TimeCache.getCached(((PlanningItem) entryCache.get(referenceValue2 - 1).tag).getFrom());
                AppLog.logger.log("[app] translate loadMore dataSize:" + referenceValue2 + " barWidth:" + barMetricSums + " trans:" + distance + " dir:" + DirectionNames.nameOf(direction) + " first:" + currentPageIndex + " last:" + pageCount, new Object[0]);
                AppLog.logger.log("[app] translate loadMore dateFromFirst:" + currentFromDate + " dateFromLast:" + nextFromDate + " leftThreshold:" + limitReference + " rightThreshold:" + limitUpperBound, new Object[0]);
                if (direction == 2) {
                    // The requested range is the loaded index range shifted 24 earlier, and the
                    // first entry's date is passed.
                    currentPageIndex -= 24;
                    referenceValue = pageCount - 24;
                    // Either branch loads when -distance is below the left threshold; with a
                    // threshold of 0, any positive distance triggers it.
                    if (limitReference < 0.0f) {
                        if (distance * -1.0f < limitReference) {
                            this.loadMoreListener.loadMore(distance, direction, currentFromDate, currentPageIndex, referenceValue);
                        }
                    } else if (distance * -1.0f < limitReference) {
                        this.loadMoreListener.loadMore(distance, direction, currentFromDate, currentPageIndex, referenceValue);
                    }
                } else if (direction == 1) {
                    // The range is shifted 24 later, and the last entry's date is passed.
                    currentPageIndex += 24;
                    referenceValue = pageCount + 24;
                    // Either branch loads when chartWidth minus distance exceeds the right
                    // threshold; e.g. width 300 and threshold 690 need a distance below -390.
                    if (limitUpperBound < 0.0f) {
                        if (distance < chartWidth + limitUpperBound * -1.0f) {
                            this.loadMoreListener.loadMore(distance, direction, nextFromDate, currentPageIndex, referenceValue);
                        }
                    } else if (chartWidth + distance * -1.0f > limitUpperBound) {
                        this.loadMoreListener.loadMore(distance, direction, nextFromDate, currentPageIndex, referenceValue);
                    }
                }
            }
        } else {
            // Direct path with no limits, no animation and no load-more; the chart just redraws
            // with the new offset.
            this.translateX = distance;
            chart.invalidate();
        }
    }

    public final void translateHighlightedIndices(int index, boolean trans, int i) {
        if (trans) {
            // Highlights use the opposite code: i 2 shifts them with direction 1 (subtract), and i
            // 1 or any other value shifts them with 2 (add).
            int direction = i == 2 ? 1 : 2;
            AppLog.logger.log("[app] translate HighlightedIndices from translate:" + index + " direction:" + DirectionNames.nameOf(direction), new Object[0]);
            shiftHighlightedIndices(index, direction);
        }
        // The highlight shift above still runs without barMetrics; only the translation is
        // skipped.
        if (this.barMetrics == null) {
            return;
        }
        int n = i == 1 ? -1 : 1;
        float barSpacing = this.barMetrics.startX + this.barMetrics.startY;
        int progress = index;
        // The target is relative to the current offset; e.g. index 2, pitch 30, i 1 and translateX
        // 100 give -60 + 100 = 40.
        float offset = (progress * barSpacing * n) + this.translateX;
        AppLog.logger.log("[app] translate currentIdx " + offset + " barWidth:" + barSpacing + " direction:" + DirectionNames.nameOf(i), new Object[0]);
        this.onGestureTranslate(offset, true, i);
    }

    public final void shiftHighlightedIndices(int amount, int i) {
        BarChart chart = this.chart;
        ArrayList<Integer> highlightedIndices = chart.getxAxis().highlightedIndices;
        ArrayList<Integer> newHighlighted = new ArrayList<>();
        AppLog.logger.log("[app] translate HighlightedIndices amount:" + amount + " direction:" + DirectionNames.nameOf(i) + " isAnimating:" + this.isAnimating, new Object[0]);
        // Acts only when no animation runs and at most one index is highlighted; otherwise the
        // list is left untouched.
        if (!this.isAnimating && highlightedIndices != null && highlightedIndices.size() <= 1) {
            int i2 = 0;
            int size;
            for (size = highlightedIndices.size(); i2 < size; ++i2) {
                Integer index = highlightedIndices.get(i2);
                // Direction 1 subtracts amount and 2 adds it; any other direction adds nothing, so
                // the highlight list ends up empty.
                if (i == 1) {
                    newHighlighted.add(index - amount);
                    // Changes only the local value printed in the log below.
                    index -= amount;
                } else if (i == 2) {
                    newHighlighted.add(index + amount);
                    index += amount;
                }
                AppLog.logger.log("[app] translate HighlightedIndices i: " + index + " amount:" + amount, new Object[0]);
            }
            // Replaces the axis list with a new one instead of editing it in place.
            chart.getxAxis().highlightedIndices = newHighlighted;
        }
    }

    public final void translateLeftAnim(int moveStep, boolean shouldAnimate, boolean scrollState) {
        AppLog.logger.log("[app] translate translateLeftAnim: " + moveStep, new Object[0]);
        // Code 2 here lowers the highlights by moveStep and targets translateX plus moveStep
        // pitches.
        translateHighlightedIndices(moveStep, scrollState, 2);
        if (shouldAnimate && this.listener != null) {
            // The posted pair carries code 1, not the code used for the translation.
            EventBus.getDefault().post(new IntPair(moveStep, 1));
        }
    }

    public final void translateRightAnim(int moveStep, boolean shouldAnimate, boolean scrollState) {
        AppLog.logger.log("[app] translate translateRightAnim: " + moveStep, new Object[0]);
        // Code 1 here raises the highlights by moveStep and targets translateX minus moveStep
        // pitches.
        translateHighlightedIndices(moveStep, scrollState, 1);
        if (shouldAnimate && this.listener != null) {
            // The posted pair carries code 2.
            EventBus.getDefault().post(new IntPair(moveStep, 2));
        }
    }

    public final void translateBy(int steps, int i) {
        if (this.barMetrics == null) {
            return;
        }
        int n = i == 1 ? -1 : 1;
        float barSpacing = this.barMetrics.startX + this.barMetrics.startY;
        float centerOffset = barSpacing / 2.0f;
        // An absolute position, not relative to translateX: steps pitches plus half a pitch,
        // signed by n; e.g. steps 3 and pitch 30 give -(90 - 15) = -75 for i 1 and 90 + 15 = 105
        // otherwise.
        float totalSpacing = (steps * barSpacing) + (centerOffset * n);
        float position = totalSpacing * n;
        AppLog.logger.log("[app] translate  dx:" + barSpacing + " halfBarWidth:" + centerOffset + " direction:" + DirectionNames.nameOf(i), new Object[0]);
        this.onGestureTranslate(position, false, i);
    }
}
