/*
 * Runs one small job per instance, picked by kind in a switch, with its arguments held in the
 * untyped first, second and third slots and cast to whatever that kind expects, so a slot of the
 * wrong type throws ClassCastException. The jobs are unrelated: conditional DispatchTask posts,
 * loader and filter refreshes after timespan events, WorkManager proxy toggling, a sync queue run,
 * sync screen rotation, a donut chart rebuild, result routing, a report with backoff wait and an
 * app bar fling step. Kind 4 posts follow-ups to the main handler, kind 14 posts its result to
 * another handler, and the default kind reposts itself each animation frame.
 */
package app.oblanex;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.internal.play_billing.r1_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.assetpacks.bs;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.sync.SyncActivity;
import com.garlalio.android.expensoor.widgets.charts.donut.DonutChart;

import events.NetworkUtils;
import ui.Account2;
import ui.AccountsChangedEvent;
import ui.TimespanChangedEvent;
import ui.TimespanModel;
import ui.UnchangedEvent;
import worklog.Logger;
import components.ComponentToggler;
import syncmessages.SyncMessage;
import app.sync.batch.SyncScheduler;
import app.sync.queue.SyncQueue;
import applog.AppLog;
import app.maps.internal.CoroutineUtils;
import app.chart.donut.DonutSliceData;
import app.chart.donut.DonutSliceState;
import collections.ListUtils;
import colors.ColorUtils;
import app.entries2.BaseGraphsFragment;
import app.entries2.CategoryLoaderCallbacks;
import app.entries2.EntriesBrowserFragment;
import app.entries2.EntriesFragment;
import app.entries2.TaskRunnable;
import app.accountsdrawer.FilterPagerAdapter;
import app.accountsdrawer.FilterPagerFragment;
import app.planning.ActivityCallback;
import app.callback2.DelegatingCallback;
import app.callbacks.CallbackDispatcher;
import app.callbacks.ExecutorHolder;
import app.layout.ValueHolder;
import app.entries.DataBatch;
import lifecycle.ScreenLifecycle;
import callables.CallableTask;
import results.ResultHelper;
import results.ResultTarget;
import reports.ReportScheduler;
import installations.InstallationInfo;
import tasks.ReportRequest;
import results.RequestResult;
import appbar.AppBarScroller;
import app.ui.compat.CompatCallback;
import format.FormatEvent;
import valuecallbacks.ValueCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

// Runs one of several small tasks, chosen by kind.
public final class RunnableTask implements Runnable {
    /**
     * Chooses the switch case in run; being final, an instance always runs the same job.
     */
    public final int kind;
    /**
     * Type and meaning of first, second and third depend on kind; the five-argument constructor
     * fills them in a rotated order.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Kinds 0 to 15 each have a case, but 6 and 13 stand in RunnableTaskInternals.java. Any other
     * value, including a negative one, runs the app bar fling step in default.
     */
    @Override
    public final void run() {
        int i = this.kind;
        Bundle bundle = null;
        Integer num = null;
        Object value = null;
        switch (i) {
            case 0:
                FragmentHost fragmentHost = (FragmentHost) this.first;
                Bundle bundle2 = (Bundle) this.second;
                bs assetPack = (bs) this.third;
                ExtractorSessionStoreView dispatcher = fragmentHost.dispatcher;
                // Only a true result from dispatcher.b on a ValueHolder of the bundle leads to the
                // post; on false the task ends with no effect. The data channel is cleared once
                // the post is queued, not after the posted task runs.
                if (((Boolean) dispatcher.b(new ValueHolder(1, dispatcher, bundle2))).booleanValue()) {
                    fragmentHost.handler.post(new DispatchTask(fragmentHost, assetPack, 0));
                    ((DataChannel) fragmentHost.dataChannel.get()).clear();
                    return;
                }
                return;
            case 1:
                ActivityHost activityHost = (ActivityHost) this.first;
                Bundle bundle3 = (Bundle) this.second;
                bs assetPack2 = (bs) this.third;
                ExtractorSessionStoreView dispatcher2 = activityHost.dispatcher;
                if (((Boolean) dispatcher2.b(new ValueHolder(1, dispatcher2, bundle3))).booleanValue()) {
                    ChartHolder chartHolder = activityHost.chartHolder;
                    // Unlike kind 0, the DispatchTask wraps the chart holder, goes through that
                    // holder's handler and carries kind 1.
                    chartHolder.handler.post(new DispatchTask(chartHolder, assetPack2, 1));
                    ((DataChannel) activityHost.dataChannel.get()).clear();
                    return;
                }
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) this.third;
                mainActivity.applyTimespan((TimespanModel) this.first);
                NetworkUtils event = (NetworkUtils) this.second;
                if ((event instanceof TimespanChangedEvent) || (event instanceof UnchangedEvent) || (event instanceof AccountsChangedEvent)) {
                    // initLoader reuses an existing loader with the same id, so destroying 101 and
                    // 102 first makes them start fresh with the current callbacks. For other event
                    // types applyTimespan still runs but the loaders are kept.
                    mainActivity.getSupportLoaderManager().destroyLoader(101);
                    mainActivity.getSupportLoaderManager().destroyLoader(102);
                    mainActivity.getSupportLoaderManager().initLoader(101, null, mainActivity.getOnLoaderCallbacks());
                    mainActivity.getSupportLoaderManager().initLoader(102, null, mainActivity.getOffLoaderCallbacks());
                    return;
                }
                return;
            case 3:
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                Context context = (Context) this.second;
                Intent intent = (Intent) this.first;
                try {
                    // Each flag defaults to false when its extra is absent, so a missing key
                    // disables that proxy component.
                    boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    String message = "Updating proxies: (BatteryNotLowProxy (" + booleanExtra
                            + "), BatteryChargingProxy (" + booleanExtra2 + "), StorageNotLowProxy ("
                            + booleanExtra3 + "), NetworkStateProxy (" + booleanExtra4 + "), ";
                    Logger.getInstance().log(androidx.work.Logger.tagWithPrefix("ConstrntProxyUpdtRecvr"), message);
                    ComponentToggler.setComponentEnabled(context, "androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy", booleanExtra);
                    ComponentToggler.setComponentEnabled(context, "androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy", booleanExtra2);
                    ComponentToggler.setComponentEnabled(context, "androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy", booleanExtra3);
                    ComponentToggler.setComponentEnabled(context, "androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy", booleanExtra4);
                    return;
                } finally {
                    // Runs even when logging or a component change throws, since finish is what
                    // ends the asynchronous broadcast held by this PendingResult.
                    pendingResult.finish();
                }
            case 4:
                // The inner catch handles a failure of the queue run; the outer finally posts
                // SyncMessage(2) on every path, success included.
                try {
                    try {
                        Context context2 = (Context) this.first;
                        SyncQueue syncQueue = new SyncQueue(context2);
                        List results = (List) this.second;
                        // Each request holds its result once the queue has run it.
                        syncQueue.enqueue(results);
                        Handler handler2 = SyncScheduler.mainHandler;
                        // Posted before the finally block's SyncMessage on the same handler, so
                        // the DispatchTask2 is handled first.
                        handler2.post(new DispatchTask2(14, this, results, false));
                        return;
                    } catch (Exception e2) {
                        Object[] objArr = new Object[0];
                        AppLog.logger.error(e2, "Sync queue produced runtime exception.", objArr);
                        // The third slot is an optional failure callback, told false; a null slot
                        // skips it.
                        CoroutineUtils errorCallback = (CoroutineUtils) this.third;
                        if (errorCallback != null) {
                            errorCallback.onComplete(false);
                            return;
                        }
                        return;
                    }
                } finally {
                    final Handler handler3 = SyncScheduler.mainHandler;
                    handler3.post(new SyncMessage(2));
                }
            case 5:
                final SyncActivity syncActivity = (SyncActivity) this.third;
                TextView textView = syncActivity.messageText;
                String[] strArr = (String[]) this.first;
                // An empty message or image array makes nextInt throw IllegalArgumentException,
                // since it needs a positive bound.
                textView.setText(strArr[new Random().nextInt(strArr.length)]);
                ImageView imageView = syncActivity.illustrationImage;
                Resources resources = syncActivity.getResources();
                int[] iArr = (int[]) this.second;
                imageView.setImageDrawable(resources.getDrawable(iArr[new Random().nextInt(iArr.length)]));
                // The next rotation goes through the activity's own handler, so removing
                // messageRunnable from that handler stops it.
                syncActivity.handler.postDelayed(syncActivity.messageRunnable, 5000);
                return;
            case 7:
                ActivityCallback callback = (ActivityCallback) this.third;
                // A timespan change also runs syncEntries before the new filter is built; other
                // events only refilter, and without a browser fragment the filter step is skipped.
                if (((NetworkUtils) this.first) instanceof TimespanChangedEvent) {
                    ((EntriesFragment) callback.target).syncEntries();
                }
                EntriesFragment entriesFragment = (EntriesFragment) callback.target;
                EntriesBrowserFragment entriesBrowserFragment = entriesFragment.entriesBrowser;
                if (entriesBrowserFragment != null) {
                    entriesBrowserFragment.applyFilter(entriesFragment.createFilter((TimespanModel) this.second));
                    return;
                }
                return;
            case 8:
                CategoryLoaderCallbacks categoryLoaderCallbacks = (CategoryLoaderCallbacks) this.third;
                BaseGraphsFragment baseGraphsFragment = categoryLoaderCallbacks.fragment;
                // A detached fragment leaves the chart untouched.
                if (baseGraphsFragment.isAdded()) {
                    DonutChart donutChart = baseGraphsFragment.donutChart;
                    ArrayList arrayList = (ArrayList) this.first;
                    String selectedLabel = (String) this.second;
                    ArrayList slices = donutChart.slices;
                    // Stop running animations and drop the previous slices
                    int oldCount = slices.size();
                    for (int index = 0; index < oldCount; index++) {
                        DonutSliceState oldSlice = (DonutSliceState) slices.get(index);
                        oldSlice.visible = true;
                        oldSlice.selected = false;
                        oldSlice.collapsing = false;
                        oldSlice.expanding = false;
                        ValueAnimator collapseAnimator = oldSlice.collapseAnimator;
                        if (collapseAnimator != null) {
                            collapseAnimator.cancel();
                            oldSlice.collapseAnimator.setupStartValues();
                            oldSlice.collapseAnimator = null;
                        }
                        ValueAnimator expandAnimator = oldSlice.expandAnimator;
                        if (expandAnimator != null) {
                            expandAnimator.cancel();
                            oldSlice.expandAnimator.setupStartValues();
                            oldSlice.expandAnimator = null;
                        }
                    }
                    // The list is cleared in place, so anything holding donutChart.slices sees the
                    // new slices; hasSelection is reset because no new slice starts selected.
                    slices.clear();
                    donutChart.hasSelection = false;
                    // Build one slice for every data entry
                    int dataCount = arrayList.size();
                    for (int index = 0; index < dataCount; index++) {
                        DonutSliceData data = (DonutSliceData) arrayList.get(index);
                        String title = data.title;
                        String subtitle = data.subtitle;
                        BigDecimal amount = data.amount;
                        long id = data.id;
                        int padding = donutChart.padding;
                        int ringThickness = donutChart.ringThickness;
                        int chartWidth = donutChart.chartWidth;
                        DonutSliceState newSlice = new DonutSliceState();
                        newSlice.expanding = false;
                        newSlice.collapsing = false;
                        newSlice.visible = true;
                        newSlice.tagId = title;
                        newSlice.label = subtitle;
                        newSlice.amount = amount;
                        newSlice.count = id;
                        newSlice.selected = false;
                        newSlice.left = padding;
                        newSlice.inset = ringThickness;
                        newSlice.right = chartWidth;
                        int innerInset = ringThickness + padding;
                        // Both rectangles are squares built from chartWidth: with padding 10,
                        // ringThickness 20 and width 200, inner is (30,30,170,170) and outer is
                        // (10,10,190,190).
                        newSlice.innerBounds = new RectF(innerInset, innerInset, chartWidth - innerInset, chartWidth - innerInset);
                        newSlice.outerBounds = new RectF(padding, padding, chartWidth - padding, chartWidth - padding);
                        slices.add(newSlice);
                    }
                    // Every new slice starts visible, so the total covers all of them and each
                    // share below is taken against it.
                    donutChart.total = new BigDecimal(0);
                    int sumCount = slices.size();
                    for (int index = 0; index < sumCount; index++) {
                        DonutSliceState slice = (DonutSliceState) slices.get(index);
                        donutChart.total = donutChart.total.add(slice.amount);
                    }
                    // Lay the visible slices out around the circle and build their touch regions
                    int usedDegrees = 0;
                    int sliceTotal = slices.size();
                    for (int index = 0; index < sliceTotal; index++) {
                        DonutSliceState slice = (DonutSliceState) slices.get(index);
                        if (!slice.visible) {
                            continue;
                        }
                        // A zero total makes each share NaN; Math.round turns NaN into 0, and the
                        // remainder step below then gives all 360 degrees to the last slice.
                        float share = slice.amount.floatValue() / donutChart.total.floatValue();
                        float startAngle = usedDegrees;
                        slice.baseAngle = startAngle - 0.0F;
                        int sweep = Math.round(share * 360.0F);
                        // Rounding can overshoot: if earlier slices used 181 degrees and this one
                        // rounds to 180, it is cut to 179 so the sum stays at 360.
                        if (sweep + usedDegrees > 360) {
                            sweep = 360 - usedDegrees;
                        }
                        float sweepAngle = slice.sweepAngle = sweep;
                        slice.currentStartAngle = startAngle;
                        slice.currentSweepAngle = sweepAngle;
                        Region clip = new Region(0, 0, donutChart.chartWidth, donutChart.chartHeight);
                        RectF bounds = new RectF(0.0F, 0.0F, donutChart.chartWidth, donutChart.chartHeight);
                        Path outerPath = new Path();
                        // The hit region is a wedge over the whole chart rectangle minus the wedge
                        // over innerBounds, leaving the ring segment and the area beyond it out to
                        // the chart edge, clipped to the chart rectangle.
                        outerPath.moveTo(bounds.centerX(), bounds.centerY());
                        outerPath.arcTo(bounds, slice.getStartAngle(), slice.currentSweepAngle);
                        outerPath.close();
                        Region touchRegion = new Region();
                        touchRegion.setPath(outerPath, clip);
                        Path innerPath = new Path();
                        innerPath.moveTo(slice.innerBounds.centerX(), slice.innerBounds.centerY());
                        innerPath.arcTo(slice.innerBounds, slice.getStartAngle(), slice.currentSweepAngle);
                        innerPath.close();
                        Region innerRegion = new Region();
                        innerRegion.setPath(innerPath, clip);
                        Region.Op op = Region.Op.DIFFERENCE;
                        touchRegion.op(innerRegion, op);
                        slice.hitRegion = touchRegion;
                        // The highlight ring reaches past the normal ring on both sides
                        int padding = donutChart.padding;
                        int ringThickness = donutChart.ringThickness;
                        // With padding 10 and ringThickness 20 the highlight runs from inset -10,
                        // past the chart edge and cut back by the clip, to inset 70, inside the
                        // normal inner edge at 30.
                        int outerInset = padding - ringThickness;
                        int innerInset = ringThickness * 2 + (padding + ringThickness);
                        RectF highlightOuter = new RectF(outerInset, outerInset, donutChart.chartWidth - outerInset, donutChart.chartHeight - outerInset);
                        RectF highlightInner = new RectF(innerInset, innerInset, donutChart.chartWidth - innerInset, donutChart.chartHeight - innerInset);
                        Path highlightPath = new Path();
                        highlightPath.moveTo(highlightOuter.centerX(), highlightOuter.centerY());
                        highlightPath.arcTo(highlightOuter, slice.getStartAngle(), slice.currentSweepAngle);
                        highlightPath.close();
                        Region highlightRegion = new Region();
                        highlightRegion.setPath(highlightPath, clip);
                        Path highlightInnerPath = new Path();
                        highlightInnerPath.moveTo(highlightInner.centerX(), highlightInner.centerY());
                        highlightInnerPath.arcTo(highlightInner, slice.getStartAngle(), slice.currentSweepAngle);
                        highlightInnerPath.close();
                        Region highlightInnerRegion = new Region();
                        highlightInnerRegion.setPath(highlightInnerPath, clip);
                        highlightRegion.op(highlightInnerRegion, op);
                        slice.innerHitRegion = highlightRegion;
                        slice.setPadding(0);
                        usedDegrees += sweep;
                    }
                    // Give the degrees lost to rounding to the last slice
                    if (!slices.isEmpty() && usedDegrees < 360) {
                        DonutSliceState lastSlice = (DonutSliceState) ListUtils.elementFromEnd(1, slices);
                        // Seven equal slices each round to 51 degrees, using 357, so the last one
                        // grows by 3 to 54.
                        lastSlice.currentSweepAngle = lastSlice.sweepAngle = lastSlice.sweepAngle + 360.0F - usedDegrees;
                    }
                    // Hide visible slices that ended up without any sweep
                    boolean hidSlice;
                    // After each slice it hides, the scan starts over from the front, and it stops
                    // after a full pass hides nothing; only sweepAngle decides, so the slice that
                    // got the remainder stays visible.
                    do {
                        hidSlice = false;
                        int scanCount = slices.size();
                        for (int index = 0; index < scanCount; index++) {
                            DonutSliceState slice = (DonutSliceState) slices.get(index);
                            if (slice.sweepAngle == 0.0F && slice.visible) {
                                slice.visible = false;
                                hidSlice = true;
                                break;
                            }
                        }
                    } while (hidSlice);
                    ArrayList visibleSlices = new ArrayList<>();
                    int allCount = slices.size();
                    for (int index = 0; index < allCount; index++) {
                        DonutSliceState slice = (DonutSliceState) slices.get(index);
                        if (!slice.visible) {
                            continue;
                        }
                        visibleSlices.add(slice);
                    }
                    // Shade neighbouring slices alternately from the chart's base color
                    float visibleCount = visibleSlices.size();
                    int visibleTotal = visibleSlices.size();
                    int position = 0;
                    for (int index = 0; index < visibleTotal; index++) {
                        DonutSliceState slice = (DonutSliceState) visibleSlices.get(index);
                        // An odd count is raised to the next even number once, before the first
                        // slice is shaded, so every position has a partner.
                        if (1.0F == visibleCount % 2.0F) {
                            visibleCount += 1.0F;
                        }
                        // Neighbours swap places, 0 with 1 and 2 with 3, so adjacent slices fall
                        // apart in the shade range. With three visible slices the count becomes 4,
                        // the fractions are 1/3, 0 and 1, the scale is min(3 × 0.3, 1) = 0.9, and
                        // ColorUtils.shade gets 0.3, 0 and 0.9 with the base color.
                        int pairedPosition = position % 2 == 0 ? position + 1 : position - 1;
                        float fraction = visibleCount == 1.0F ? 0.5F : pairedPosition / (visibleCount - 1.0F);
                        slice.sourceColor = slice.color = ColorUtils.shade(Math.min((visibleCount - 1.0F) * 0.3F, 1.0F) * fraction, donutChart.baseColor);
                        position++;
                    }
                    donutChart.selectedLabel = selectedLabel;
                    donutChart.canvasView.invalidate();
                    baseGraphsFragment.donutChart.setEnabled(!r1_2.N(baseGraphsFragment.totalAmount, BigDecimal.ZERO));
                    if (!baseGraphsFragment.isAdded()) {
                        return;
                    }
                    BaseGraphsFragment.updateDonutText(baseGraphsFragment);
                    BaseGraphsFragment.restartLoaders(baseGraphsFragment);
                    return;
                }
                return;
            case 9:
                // Like kind 7 but for the graphs fragment: after an optional sync, a chart config
                // is rebuilt from the timespan and loader 1 is destroyed and re-created so it
                // loads with that config rather than being reused.
                BaseGraphsFragment barGraphFragment = (BaseGraphsFragment) ((ActivityCallback) this.third).target;
                if (((NetworkUtils) this.first) instanceof TimespanChangedEvent) {
                    barGraphFragment.syncEntries();
                }
                barGraphFragment.chartConfig = barGraphFragment.createChartConfig((TimespanModel) this.second);
                barGraphFragment.getLoaderManager().destroyLoader(1);
                barGraphFragment.getLoaderManager().initLoader(1, null, barGraphFragment.entriesLoaderCallbacks);
                return;
            case 10:
                Object obj = this.first;
                FilterPagerFragment filterPagerFragment = (FilterPagerFragment) ((ActivityCallback) this.third).target;
                // Nothing moves when the first slot is this same fragment.
                if (obj != filterPagerFragment) {
                    List<Account2> list = ((TimespanModel) this.second).accounts;
                    // Null accounts select the page at center offset plus filter count minus 1,
                    // one account selects that account's page, and any other count, empty
                    // included, the page one before. With center offset 100 and three filters,
                    // null gives 102 and several accounts give 101.
                    if (list == null) {
                        ViewPager viewPager = filterPagerFragment.viewPager;
                        FilterPagerAdapter filterPagerAdapter = (FilterPagerAdapter) filterPagerFragment.pagerAdapter;
                        viewPager.setCurrentItem((filterPagerAdapter.getCenterOffset() + filterPagerAdapter.filters.size()) - 1);
                        return;
                    } else if (1 == list.size()) {
                        filterPagerFragment.viewPager.setCurrentItem(((FilterPagerAdapter) filterPagerFragment.pagerAdapter).indexOfAccount((Account2) list.get(0)));
                        return;
                    } else {
                        ViewPager viewPager2 = filterPagerFragment.viewPager;
                        FilterPagerAdapter filterPagerAdapter2 = (FilterPagerAdapter) filterPagerFragment.pagerAdapter;
                        viewPager2.setCurrentItem((filterPagerAdapter2.getCenterOffset() + filterPagerAdapter2.filters.size()) - 2);
                        return;
                    }
                } else {
                    return;
                }
            case 11:
                // Kinds 11 and 12 pass the slots straight to ResultHelper's static handlers.
                ResultHelper.onCallbackResult((ResultHelper) this.first, (DelegatingCallback) this.second, (CompatCallback) this.third);
                return;
            case 12:
                ResultHelper.onFormatResult((ResultHelper) this.first, (FormatEvent) this.second, (ValueCallback) this.third);
                return;
            case 14:
                try {
                    CallableTask callableTask = (CallableTask) this.first;
                    // An exception from call is dropped and value stays null, so the result target
                    // is still posted, with null, on the third slot's handler.
                    value = callableTask.call();
                } catch (Exception ignored) {
                }
                ((Handler) this.third).post(new TaskRunnable(15, (ResultTarget) this.second, value, false));
                return;
            case 15:
                InstallationInfo installationInfo = (InstallationInfo) this.first;
                ReportRequest reportRequest = (ReportRequest) this.second;
                ReportScheduler reportScheduler = (ReportScheduler) this.third;
                // The retry counter is reset to zero right after the report is sent, before the
                // wait is computed.
                reportScheduler.sendReport(installationInfo, reportRequest);
                ((AtomicInteger) reportScheduler.retryState.counter).set(0);
                // Delay in milliseconds is 60000 / ratePerMinute times base to the backoff
                // exponent, capped at one hour: rate 10, base 2 and exponent 3 give 6000 × 8 =
                // 48000 ms, logged as 48.00 s. A rate of zero makes baseDelay infinite, so the cap
                // of 3600000 applies.
                double baseDelay = 60000.0d / ((double) reportScheduler.ratePerMinute);
                double min = Math.min(3600000.0d, Math.pow((double) reportScheduler.base, (double) reportScheduler.getBackoffExponent()) * baseDelay);
                String delayMessage = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(min / 1000.0d))
                        + " s for report: " + installationInfo.reportId;
                // Level 3 is Log.DEBUG, so the message is built every time but only logged when
                // debug logging is on for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", delayMessage, null);
                }
                try {
                    // The wait blocks whichever thread runs this task; an interrupt ends it early
                    // and the task returns.
                    Thread.sleep((long) min);
                    return;
                } catch (InterruptedException ignored) {
                    return;
                }
            default:
                // Kinds 6 and 13, like any kind without a case, end here.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.first;
                AppBarScroller animator = (AppBarScroller) this.third;
                View findViewById = (View) this.second;
                if (findViewById != null) {
                    OverScroller overScroller = animator.scroller;
                    // With no view or no scroller the task ends without touching the layout.
                    if (overScroller != null) {
                        // While the fling is still moving, each frame applies the scroller's
                        // current Y as the header offset.
                        if (overScroller.computeScrollOffset()) {
                            animator.setHeaderOffset(coordinatorLayout, findViewById, animator.scroller.getCurrY());
                            // Reposting this same instance runs the default case again on the next
                            // frame with the same slots.
                            findViewById.postOnAnimation(this);
                            return;
                        }
                        // Once the scroller has finished, the second slot must be an AppBarLayout,
                        // or this cast throws.
                        AppBarLayout appBarLayout = (AppBarLayout) findViewById;
                        animator.onFlingFinished(coordinatorLayout, appBarLayout);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Sets kind 14 but leaves all slots null; they must be set before run, or posting the result
     * on a null third slot throws NullPointerException.
     */
    public RunnableTask() {
        this.kind = 14;
    }

    public RunnableTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Rotates the arguments: new RunnableTask(a, b, c, 4, false) stores b in first, c in second
     * and a in third. The boolean only selects this overload and is not stored.
     */
    public RunnableTask(Object obj, Object obj2, Object obj3, int i, boolean z) {
        this.kind = i;
        this.third = obj;
        this.first = obj2;
        this.second = obj3;
    }
}
