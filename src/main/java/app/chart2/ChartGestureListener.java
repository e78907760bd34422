/*
 * Routes GestureDetector callbacks to one of several widgets, chosen by the mode number fixed at
 * construction, with the target cast to the type that mode expects. Mode 0 pages a bar chart
 * horizontally and records direction, long-press and snap decisions in a shared ChartGestureState.
 * Mode 1 turns a tap near a bar chart's x-axis labels into either an animated translation or a new
 * financial-month timespan. Mode 2 animates donut slices across press, scroll and tap, mode 3
 * handles taps on a SwipeLayout, and mode 4 pins, drags and toggles bubbles in a physics world.
 * onDown sets up what onScroll later uses: the delayed donut task in mode 2, and the pin joint and
 * sleepable flag in mode 4. Any mode or gesture without a case falls back to the
 * SimpleOnGestureListener result.
 */
package app.chart2;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Region;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.oblanex.DispatchTask2;
import app.axis.XAxis;
import app.budget.DateRange;
import app.budget.PeriodCalculator;
import app.chart.DonutChartView;
import app.chart.animation.ChartTranslator;
import app.chart.donut.DonutSliceState;
import app.chartevents.ChartSelectionListener;
import app.core.DataLoader;
import app.daypicker.DayPickerListener;
import app.dispatch.StringUtils;
import app.entries2.BaseGraphsFragment;
import app.entries2.CategoryLabel;
import app.entries2.ChartListener;
import app.entries2.TagLoaderCallbacks;
import app.enums.DirectionNames;
import logging.AppLog;
import app.pdf.TimeCache;
import app.pdf.ViewUtils;
import app.physics.BubbleBody;
import app.physics.BubbleDeselectListener;
import app.physics.BubbleSelectListener;
import app.planning.GestureRefreshListener;
import app.planning.PlanningFragment;
import app.planning.chart.BarEntry;
import app.planning.chart.ChartRenderer;
import app.timespan.IndexedTimeSpan;
import app.util3.AppUtils;

import com.daimajia.swipe.SwipeLayout;
import com.garlalio.android.expensoor.widgets.charts.bubble.BubbleChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.garlalio.android.expensoor.widgets.charts.donut.DonutChart;
import com.telbelia.api.rest.model.PlanningItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.dyn4j.dynamics.World;
import org.dyn4j.dynamics.joint.PinJoint;
import org.dyn4j.geometry.Vector2;

import text.TextUtils2;

import app.time.DateValue;
import org.joda.time.Months;



public final class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Picks the branch each callback takes; it must match the runtime type of target, or the casts
     * in that branch throw ClassCastException.
     */
    public final int mode;
    /**
     * Declared as Object since each mode casts it differently: ChartGestureState for 0, DataLoader
     * for 1, DonutChartView for 2, SwipeLayout for 3 and BubbleChart for 4.
     */
    public final Object target;

    public ChartGestureListener(Object obj, int mode) {
        super();
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Only mode 3 consumes a double tap by returning true; other modes keep the default
        // result.
        switch (this.mode) {
            case 3: {
                int ignored = SwipeLayout.H;
                return true;
            }
            default:
                return super.onDoubleTap(event);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        switch (this.mode) {
            case 2: {
                // Touching is not started at once: a DispatchTask2 is posted to run after 100 ms
                // and stored in the view's holder, so that onScroll can remove it with
                // removeCallbacks if a scroll arrives while touchInProgress is still false.
                final DonutChartView donutChartView = (DonutChartView) target;
                DispatchTask2 task = new DispatchTask2(9, this, e, false);
                donutChartView.holder = task;
                donutChartView.postDelayed(task, 100L);
                return true;
            }
            case 4: {
                BubbleChart bubbleChart = (BubbleChart) target;
                // World coordinates are the screen coordinates multiplied by the chart's scale;
                // for example a touch at (300, 120) with scale 0.01 becomes (3.0, 1.2).
                Vector2 localPoint = new Vector2(e.getX() * bubbleChart.scale, e.getY() * bubbleChart.scale);
                BubbleBody body = BubbleChart.findBody(bubbleChart, bubbleChart.world, localPoint);
                // On a hit, the parent scroll view is told not to intercept the rest of this
                // touch, so drags move the bubble instead of scrolling. A pin joint then anchors
                // the body at the touch point, and sleepable marks it as the held body that
                // onScroll looks for. A miss pins nothing and returns false.
                if (body != null) {
                    bubbleChart.scrollView.requestDisallowInterceptTouchEvent(true);
                    // The pin's maximum force is the body's inertia times 1,000,000; infinite
                    // and fixed-rotation bodies have no inertia, so they get a factor of 0.
                    bubbleChart.pinJoint = new PinJoint(body, localPoint, 9, 1, body.getMass().getInertia() * 1000000.0d);
                    World world = bubbleChart.world;
                    // A joint may join only a world it does not yet belong to; addJoint throws
                    // IllegalArgumentException otherwise and links the joint to its body.
                    world.addJoint(bubbleChart.pinJoint);
                    body.sleepable = true;
                    return true;
                }
                return false;
            }
            default:
                return super.onDown(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.mode) {
            case 0: {
                ChartGestureState state = (ChartGestureState) this.target;
                ChartInteractorListener listener = state.interactorListener;
                AppLog.tree.log("[app] gesture onFling e1Action:" + e1.getAction() + " e2Action:" + e2.getAction() + " direction:" + DirectionNames.nameOf(state.direction) + " isFlingEnabled:" + state.isFlingEnabled + " interactorListener:" + (listener != null));
                if (state.isFlingEnabled) {
                    // A horizontal fling needs more than 100 px of travel from e1 to e2 and a
                    // horizontal speed above 1100 px per second in either sign. For example, x
                    // going from 500 to 350 at velocityX -1500 is a left fling and sets chartSnap
                    // 2, while the mirror case sets 3. The snap is written only when an interactor
                    // listener exists, and shorter or slower flings leave chartSnap unchanged.
                    if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 1100) {
                        if (listener != null) {
                            state.chartSnap = 2;
                        }
                        AppLog.tree.log("[app] gesture onFling left:  chartSnap:".concat(StringUtils.chartSnapName(state.chartSnap)));
                    } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 1100) {
                        if (listener != null) {
                            state.chartSnap = 3;
                        }
                        AppLog.tree.log("[app] gesture onFling right:  chartSnap:".concat(StringUtils.chartSnapName(state.chartSnap)));
                    }
                }
                // Always false, so the fling is reported as not consumed even when a snap was
                // chosen.
                return false;
            }
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        switch (this.mode) {
            case 0: {
                AppLog.tree.log("[app] onLongPress length: " + ViewConfiguration.getLongPressTimeout());
                ChartGestureState state = (ChartGestureState) this.target;
                ChartInteractorListener listener = state.interactorListener;
                // A long press only takes effect with an interactor listener. It sets
                // isLongPressed, which makes onScroll stop moving the chart, switches the listener
                // into selection mode and hands the touch x to the bar chart's highlightAt.
                if (listener != null) {
                    state.isLongPressed = true;
                    listener.setSelectionMode(true, true);
                    ((BarChart) listener.chart).highlightAt(e.getX());
                }
                return;
            }
            default:
                super.onLongPress(e);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.mode) {
            case 0: {
                ChartGestureState cgs = (ChartGestureState) this.target;
                AppLog.tree.log("[app] gesture onScroll a1: " + e1.getAction() + " a2:" + e2.getAction() + " x1:" + e1.getX() + " x2:" + e2.getX() + " distanceX:" + distanceX + " chartX:" + cgs.chart.getChartNavigator().translateX);
                AppLog.tree.log("[app] gesture onScroll  x1:" + e1.getX() + " x2:" + e2.getX());
                // Travel is measured from the original down event e1 rather than summed from
                // distanceX, so the chart is placed relative to chartPositionAtPress; a 120 px
                // leftward drag from position 800 scrolls to 680.
                int chartWidth = cgs.chart.getWidth();
                float posDiff = Math.abs(e1.getX() - e2.getX());
                if (!cgs.isLongPressed) {
                    // A finger left of its start means direction 1 and a smaller position;
                    // anything else, including no travel, means direction 2 and a larger one.
                    if (e2.getX() < e1.getX()) {
                        cgs.direction = 1;
                        cgs.interactorListener.scrollTo(cgs.chartPositionAtPress - posDiff, false, 1);
                    } else {
                        cgs.direction = 2;
                        cgs.interactorListener.scrollTo(cgs.chartPositionAtPress + posDiff, false, 2);
                    }
                    // Travel beyond 40% of the chart width (width / 2.5) snaps to the neighbouring
                    // page in the drag direction, 2 for left and 3 for right, matching onFling;
                    // shorter travel resets the snap to 1. For a 1000 px chart the threshold is
                    // 400, so a 450 px leftward drag sets 2 and a 300 px one sets 1.
                    float snapThreshold = ((float) chartWidth) / 2.5f;
                    if (posDiff > snapThreshold) {
                        if (cgs.direction == 2) {
                            cgs.chartSnap = 3;
                        } else {
                            cgs.chartSnap = 2;
                        }
                    } else {
                        cgs.chartSnap = 1;
                    }
                    AppLog.tree.log("[app] gesture onScroll chartPositionAtPress:" + cgs.chartPositionAtPress + " getX:" + e2.getX() + " posDiff:" + posDiff + " direction:" + DirectionNames.nameOf(cgs.direction) + " endPos:" + (cgs.chartPositionAtPress + posDiff));
                    AppLog.tree.log("[app] gesture onScroll chartSnap:" + StringUtils.chartSnapName(cgs.chartSnap) + " getTransX:" + cgs.chart.getChartNavigator().translateX + " chartWidth:" + chartWidth + " snapThreshold:" + snapThreshold);
                }
                // Returns true even during a long press, when the chart is not moved, so the
                // scroll is still consumed.
                return true;
            }
            case 2: {
                final DonutChartView donutChartView = (DonutChartView) target;
                final DonutChart donutChart = (DonutChart) donutChartView.chart;
                // While touching, the highlight follows the finger: each slice whose inner hit
                // region contains the current point animates in, and every other slice reverses.
                if (donutChart.touchInProgress) {
                    for (int i = 0; i < donutChart.slices.size(); i++) {
                        final DonutSliceState dss = (DonutSliceState) donutChart.slices.get(i);
                        if (dss.innerHitRegion.contains((int) e2.getX(), (int) e2.getY())) {
                            donutChartView.animateSegmentIn(i);
                        } else {
                            donutChartView.reverseSegmentAnimation(i);
                        }
                    }
                } else {
                    // Before touching starts, the delayed task stored by onDown is removed, so a
                    // quick scroll cancels the pending press.
                    donutChartView.removeCallbacks((DispatchTask2) donutChartView.holder);
                }
                return true;
            }
            case 4: {
                BubbleChart bubbleChart = (BubbleChart) target;
                boolean removeSleep = false;
                // The held body is the one flagged sleepable by onDown. While the finger stays
                // between 0 and chartHeight vertically, the pin target moves to the scaled finger
                // point and the scroll is consumed; x is not bounded. Once the finger leaves that
                // band the flag is cleared, so this and later scrolls find no held body and return
                // false.
                for (int i = 0; i < bubbleChart.world.getBodyCount(); i++) {
                    BubbleBody body = (BubbleBody) bubbleChart.world.getBody(i);
                    if (body.sleepable) {
                        if (e2.getY() >= 0.0F && e2.getY() <= ((float) bubbleChart.chartHeight)) {
                            Vector2 localPoint =
                                    new Vector2(e2.getX() * bubbleChart.scale, e2.getY() * bubbleChart.scale);
                            // setTarget also wakes the held body.
                            bubbleChart.pinJoint.setTarget(localPoint);
                            return true;
                        }
                        body.sleepable = false;
                    }
                }
                return removeSleep;
            }
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        switch (this.mode) {
            case 1: {
                float offsetY = ((BarChart) ((DataLoader) target).handler).getxAxisRenderer().labelsTop;
                if (e.getY() > offsetY - ViewUtils.dpToPx((Context) ((DataLoader) target).context, 20.0F)) {
                    int selectedIdxAbsolute = ((BarChart) ((DataLoader) target).handler).getBarChartInteractor().calculateEntryIndex(e.getX());
                    ((BarChart) ((DataLoader) target).handler).getxAxis().selectedIndices.size();
                    // The renderer is the value of the first entry in the bar data's extras map;
                    // an empty map makes next() throw NoSuchElementException.
                    ChartRenderer renderer = (ChartRenderer) ((Map.Entry) ((BarChart) ((DataLoader) target).handler).getBarData().extras.entrySet().iterator().next()).getValue();
                    ChartTranslator sg = ((BarChart) ((DataLoader) target).handler).getChartNavigator();
                    ArrayList axisIndices = sg.chart.getxAxis().selectedIndices;
                    boolean isFirstLoad = false;
                    // Treated as a first load when the x-axis has no selection list or at most one
                    // selected index.
                    if (axisIndices == null || axisIndices.size() <= 1) {
                        isFirstLoad = true;
                    }
                    BarEntry firstEntry = (BarEntry) renderer.bars.get(0);
                    XAxis xAxis = ((BarChart) ((DataLoader) target).handler).getxAxis();
                    int previousAbsolute = 0;
                    // previousAbsolute is the last selected x-axis index, or 0 when nothing is
                    // selected.
                    if ((xAxis.selectedIndices != null) && (xAxis.selectedIndices.size() > 0)) {
                        int lastPos = xAxis.selectedIndices.size();
                        previousAbsolute = (Integer) xAxis.selectedIndices.get(lastPos - 1);
                    }
                    // translateIdx subtracts the first bar's index from it, and selectionDiff is
                    // how many entries it lies from the tap. For example, previous 14, first bar
                    // index 10 and tapped index 2 give translateIdx 4 and selectionDiff 2, so the
                    // chart translates left by 2 entries; a zero or negative difference translates
                    // right by its absolute value.
                    int translateIdx = previousAbsolute - firstEntry.index;
                    int selectionDiff = translateIdx - selectedIdxAbsolute;
                    if (isFirstLoad) {
                        if (selectionDiff > 0) {
                            sg.translateLeftAnim(Math.abs(selectionDiff), true, isFirstLoad);
                        } else {
                            sg.translateRightAnim(Math.abs(selectionDiff), true, isFirstLoad);
                        }
                    } else {
                        // Otherwise the tapped entry's absolute index is the first bar's index
                        // plus the tapped position, for example 10 + 2 = 12.
                        int index = firstEntry.index + selectedIdxAbsolute;
                        int selectedIdx = index - ((BarChart) ((DataLoader) target).handler).getBarData().index / 2;
                        ArrayList<Integer> idx = new ArrayList<>();
                        idx.add(index);
                        ChartInteractorListener ctr = (ChartInteractorListener) ((DataLoader) target).dependency;
                        // Selection work runs only when the loader's dependency is set and its bar
                        // chart has a selection listener, which is cast to GestureRefreshListener.
                        if (ctr != null) {
                            BarEntry be = (BarEntry) renderer.bars.get(selectedIdxAbsolute);
                            ChartSelectionListener cal = ((BarChart) ctr.chart).selectionListener;
                            if (cal != null) {
                                GestureRefreshListener ctrl = (GestureRefreshListener) cal;
                                Class filterClass = null;
                                // The filter class passed to selectTimespan is
                                // GestureRefreshListener.class when the current timespan is an
                                // IndexedTimeSpan and DayPickerListener.class otherwise.
                                boolean isDaypicker = !(ctrl.fragment.viewModel.timespan instanceof IndexedTimeSpan);
                                if (!isDaypicker) {
                                    filterClass = GestureRefreshListener.class;
                                } else {
                                    filterClass = DayPickerListener.class;
                                }
                                AppLog.tree.log(TextUtils2.builderWithInt(index, "[app] gesture onSingleTapUp onSelectXAxisIndex:  index:", " entry:").append(be.tag).toString());
                                int startDay = ctrl.fragment.settings.currentUser.getStartDay();
                                // be.tag must be a PlanningItem, because its end date anchors the
                                // new financial month, which begins on the user's start day.
                                DateValue dv = TimeCache.getCached(((PlanningItem) be.tag).getTo());
                                PlanningFragment fragment = ctrl.fragment;
                                // the filter that was active before this tap
                                IndexedTimeSpan previousFilter = fragment.viewModel.financialMonth;
                                PeriodCalculator binder = fragment.planningRepository;
                                // The new period is the financial month computed from the tapped
                                // item's end date and the user's start day, wrapped in a fresh
                                // IndexedTimeSpan.
                                IndexedTimeSpan ts = new IndexedTimeSpan();
                                DateRange range = binder.financialMonthRange(dv, startDay, dv);
                                ts.span = range;
                                ctrl.fragment.viewModel.selectTimespan(ts, filterClass);
                                // update the graph model after we set the new data's filters
                                int fromIdx = AppUtils.findMatchingItemId(ctrl.fragment.binding.barChart.getFirstEntrySetList(), (DateValue) range.second);
                                // The x-axis selection is replaced by a one-element list holding
                                // the position, in the first entry set, of the item matching the
                                // new range's end date.
                                ArrayList<Integer> xAxisIdx = new ArrayList<>();
                                xAxisIdx.add(fromIdx);
                                ctrl.fragment.binding.barChart.getxAxis().selectedIndices = xAxisIdx;
                                // direction is 2 when the new end date is after the previous
                                // filter's end and 1 otherwise, and dir turns that into +1 or -1.
                                // For a new end two months later, monthsBetween gives 2 and dir
                                // +1; for one two months earlier it gives -2 and dir -1, so both
                                // give monthDiff 2, and equal ends give 0.
                                int direction = 1;
                                if (((DateValue) range.second).isAfter((DateValue) previousFilter.span.second)) direction = 2;
                                int dir = 1;
                                if (direction == 2) {
                                    dir = 1;
                                } else {
                                    dir = -1;
                                }
                                DateValue previousTo = (DateValue) previousFilter.span.second;
                                DateValue newTo = (DateValue) range.second;
                                int monthDiff = Months.monthsBetween(previousTo, newTo).getMonths() * dir;
                                AppLog.tree.log("[app] planning onFilterChanged from:" + ((DateValue) previousFilter.span.first) + " to:"
                                        + ((DateValue) previousFilter.span.second) + " monthDiff:" + monthDiff + " dir:" + DirectionNames.nameOf(direction));
                            }
                        }
                        Log.i("n", "[app] gesture " +
                                "onSingleTapUp toIndex: " + index + " translateIdx:" + selectedIdx + " selectedIdxAbsolute:" + selectedIdxAbsolute);
                    }
                    Log.i("n", "[app] " +
                            "gesture onSingleTapUp x:" + e.getX() + " y:" + e.getY() + " selectedIdxAbsolute:" + selectedIdxAbsolute + " highlightedIdxAbsolute:" + translateIdx + " previousIdx:" + previousAbsolute + " selectionDiff:" + selectionDiff + " translateIndices:" + isFirstLoad);
                }
                // Mode 1 returns false whether or not a selection was made.
                return false;
            }
            case 2: {
                final DonutChartView donutChartView = (DonutChartView) target;
                final DonutChart donutChart = (DonutChart) donutChartView.chart;
                // A tap ends touching. Each slice whose outer hit region contains the tap starts
                // its animation, and every other slice springs back from the press.
                donutChart.touchInProgress = false;
                for (int i = 0; i < donutChart.slices.size(); i++) {
                    final DonutSliceState dss = (DonutSliceState) donutChart.slices.get(i);
                    if (dss.hitRegion.contains((int) e.getX(), (int) e.getY())) {
                        donutChartView.startSegmentAnimation(i);
                    } else {
                        donutChartView.reverseSegmentAnimation(i);
                    }
                }
                // The donut hole is a circle centred on the chart with radius half the width minus
                // ring thickness and padding, clipped to the square inset by that same amount. For
                // a 400 px chart with thickness 40 and padding 10, that is radius 150 around (200,
                // 200) inside the rectangle 50 to 350.
                int o = (donutChart.ringThickness + donutChart.padding);
                int end = (donutChart.chartWidth - o);
                Region donutRegion = new Region(o, o, end, end);
                final Path path = new Path();
                path.addCircle((float) (donutChart.chartWidth / 2), (float) (donutChart.chartWidth / 2), (float) (donutChart.chartWidth / 2 - o), Path.Direction.CW);
                path.close();
                final Region region = new Region();
                region.setPath(path, donutRegion);
                // a tap inside the donut hole toggles the selection of all slices
                if (region.contains((int) e.getX(), (int) e.getY())) {
                    donutChart.allSelected = !donutChart.allSelected;
                    // Only slices whose selected flag differs from the new allSelected value are
                    // animated, so slices already in that state are left alone.
                    for (int j = 0; j < donutChart.slices.size(); ++j) {
                        if (((DonutSliceState) donutChart.slices.get(j)).selected != donutChart.allSelected) {
                            donutChartView.startSegmentAnimation(j);
                        }
                    }
                }
                return super.onSingleTapUp(e);
            }
            case 3: {
                SwipeLayout swipeLayout = (SwipeLayout) target;
                if (swipeLayout.y && swipeLayout.f(e)) {
                    swipeLayout.b();
                }
                // The default result is returned whether or not the layout acted on the tap.
                return super.onSingleTapUp(e);
            }
            case 4: {
                final BubbleChart bubbleChart = (BubbleChart) target;
                // Uses the same scaled hit test as onDown; a tap on empty space changes nothing.
                final Vector2 localPoint = new Vector2(e.getX() * bubbleChart.scale, e.getY() * bubbleChart.scale);
                BubbleBody body = BubbleChart.findBody(bubbleChart, bubbleChart.world, localPoint);
                if (body != null) {
                    String name = body.name;
                    // A tap toggles the body's destroyed flag. Going from not destroyed to
                    // destroyed appends the body's name and label as a CategoryLabel to the
                    // fragment's bubbleRows and redraws with null as the third argument. Going
                    // back removes that row and redraws with the fragment's selectedRows.
                    boolean wasDestroyed = body.destroyed;
                    body.destroyed = !wasDestroyed;
                    if (!wasDestroyed) {
                        BubbleSelectListener l = bubbleChart.selectListener;
                        if (l != null) {
                            BaseGraphsFragment fragment = ((TagLoaderCallbacks) l).fragment;
                            ArrayList<CategoryLabel> originalTags = fragment.bubbleRows;
                            originalTags.add(new CategoryLabel(name, body.label));
                            BaseGraphsFragment.showBubbleData(fragment, fragment.bubbleRows, null);
                        }
                    } else {
                        // Each branch acts only when its listener is set; the select listener is
                        // cast to TagLoaderCallbacks and the deselect listener to ChartListener.
                        BubbleDeselectListener l = bubbleChart.deselectListener;
                        if (l != null) {
                            BaseGraphsFragment fragment = ((ChartListener) l).fragment;
                            ArrayList<CategoryLabel> originalTags = fragment.bubbleRows;
                            int sliceIndex = 0;
                            // Finds the first row whose categoryId equals the body's name,
                            // treating two nulls as equal; with no match, sliceIndex ends equal to
                            // the list size.
                            for (int i = 0; i < originalTags.size(); i++) {
                                String tag = originalTags.get(i).categoryId;
                                if (tag == null) {
                                    if (name == null) {
                                        break;
                                    }
                                } else {
                                    if (tag.equals(name)) {
                                        break;
                                    }
                                }
                                sliceIndex++;
                            }
                            // Removal is skipped for an empty list.
                            if (!fragment.bubbleRows.isEmpty()) {
                                fragment.bubbleRows.remove(sliceIndex);
                            }
                            BaseGraphsFragment.showBubbleData(fragment, fragment.bubbleRows, fragment.selectedRows);
                        }
                    }
                }
                return super.onSingleTapUp(e);
            }
            default:
                return super.onSingleTapUp(e);
        }
    }
}
