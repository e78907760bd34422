/*
 * Runs one UI action chosen by the kind code fixed at construction, casting the Object operands
 * first and second to whatever that action needs. Kinds 5, 9, 12, 14, 21, 22, 23 and 27 adjust a
 * button margin, animate donut slices, scroll a navigation pane, report sync batch results, reload
 * fragment loaders, hand off to DelayedAction or restyle toolbar menu items. Every other kind
 * replaces an entries adapter's item list and then notifies a thread waiting on this instance. A
 * kind paired with operands of the wrong types fails only when run is called, with a
 * ClassCastException.
 */
package app.oblanex;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;

import com.garlalio.android.expensoor.activities.settings.PasscodeActivity;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton;
import com.garlalio.android.expensoor.widgets.charts.donut.DonutChart;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import app.entries3.EntriesAdapter;
import app.planning.ActivityCallback;
import app.chart2.ChartGestureListener;
import app.chart.donut.DonutSliceState;
import app.chart.DonutChartView;
import app.entries2.EntriesListFragment;
import app.notifications.MonthlyOverviewFragment;
import app.notifications.RiverFlowFragment;
import app.click.DrawerClickHandler;
import app.main.BaseToolbarActivity;
import app.sync.batch.BatchStatus;
import app.tasks.Task;
import app.common.DelayedAction;
import ui.TimespanChangedEvent;
import app.maps.internal.CoroutineUtils;
import app.pdf.ViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import timber.log.Timber;

/**
 * Runnable whose action is picked by kind; first and second are the two operands, cast differently
 * per kind. The library kinds nothing here constructs stand in DispatchTask2Internals.java.
 */
public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run; a value with no case of its own falls to the default
     * list-replacement branch.
     */
    public final int kind;
    /**
     * Unlike second this can be reassigned; it holds, for example, a MotionEvent for kind 9 or the
     * new item list for the default branch.
     */
    public Object first;
    public final Object second;

    public DispatchTask2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                AddWithSwipeButton button = (AddWithSwipeButton) this.first;
                // The toolbar's measured height is added to the current vertical margin; if the
                // toolbar has not been measured yet this adds 0.
                int i = ((BaseToolbarActivity) this.second).toolbar.getMeasuredHeight();

                button.setMarginVertical(button.getMarginVertical() + i);
                button.loadIcons();
                return;
            }
            case 9: {
                MotionEvent event = (MotionEvent) this.first;
                ChartGestureListener listener = (ChartGestureListener) this.second;

                DonutChart mDonutChart = (DonutChart) ((DonutChartView) listener.target).chart;
                mDonutChart.touchInProgress = true;

                ArrayList<DonutSliceState> states = mDonutChart.slices;
                // i counts the position in slices, so each animation call receives the index of
                // the slice being tested.
                int i = 0;
                for (final DonutSliceState state : states) {
                    // Touch coordinates are truncated to ints for the hit test; a slice whose
                    // inner region contains the point animates in, and every slice that misses has
                    // its animation reversed.
                    if (state.innerHitRegion.contains((int) event.getX(), (int) event.getY())) {
                        ((DonutChartView) listener.target).animateSegmentIn(i);
                    } else {
                        ((DonutChartView) listener.target).reverseSegmentAnimation(i);
                    }
                    i++;
                }
                return;
            }
            case 12: {
                ScrollView viewNavigation = (ScrollView) this.first;
                HorizontalListView drawerList = (HorizontalListView) ((DrawerClickHandler) this.second).target;
                View list = (View) drawerList.getParent();
                // Adds up getTop of each ancestor, starting at the list's parent and stopping
                // before viewNavigation, giving that parent's offset inside the scroll content; a
                // parent at top 40 inside a container at top 100 gives diff 140.
                int diff = 0;
                while (!list.equals(viewNavigation)) {
                    diff += list.getTop();
                    list = (View) list.getParent();
                }
                // The target is diff minus (scroll view height minus parent height), which puts
                // the parent's bottom edge at the bottom of the visible area: with diff 600,
                // height 500 and parent height 120 it scrolls to 220, showing 220 to 720.
                viewNavigation.smoothScrollTo(0, diff - (viewNavigation.getHeight() - ((View) (((HorizontalListView) ((DrawerClickHandler) this.second).target).getParent())).getHeight()));
                return;
            }
            case 14: {
                RunnableTask task = (RunnableTask) this.second;

                // With no progress manager in task.third, nothing is reported.
                CoroutineUtils progressManager = (CoroutineUtils) task.third;
                if (progressManager != null) {
                    for (final SyncAdapterRequest request : (List<SyncAdapterRequest>) this.first) {
                        // A request with no result yet is skipped; the first non-OK status reports
                        // false and returns at once, so true is reported only when no result
                        // failed, including for an empty list.
                        if (request.getResult() != null && request.getResult().getStatus() != BatchStatus.OK) {
                            progressManager.onComplete(false);
                            return;
                        }
                    }
                    progressManager.onComplete(true);
                }
                return;
            }
            case 21: {
                MonthlyOverviewFragment f = (MonthlyOverviewFragment) ((ActivityCallback) this.second).target;

                // Loader 1 is destroyed and then restarted with the fragment's callbacks, so it
                // always begins a fresh load.
                f.getLoaderManager().destroyLoader(1);
                f.getLoaderManager().restartLoader(1, null, f.loaderCallbacks);

                // Only a TimespanChangedEvent also triggers loadData(null); any other event just
                // restarts the loader.
                if (this.first instanceof TimespanChangedEvent) {
                    f.loadData(null);
                }
                return;
            }
            case 22: {
                ActivityCallback callback = (ActivityCallback) this.second;

                // A timespan change requests a sync before the loaders are initialised; other
                // events only initialise them.
                if (this.first instanceof TimespanChangedEvent) {
                    ((RiverFlowFragment) callback.target).requestSync();
                }
                ((RiverFlowFragment) callback.target).initLoaders();
                return;
            }
            case 23: {
                // Stores the confirmed passcode and closes the screen, as DelayedAction kind 23 does.
                new DelayedAction(23, this.second, this.first, false).run();
                return;
            }
            case 27: {
                BaseToolbarActivity activity = (BaseToolbarActivity) this.second;
                ActionMenuView actionMenuView = (ActionMenuView) this.first;
                // Each ActionMenuItemView child gets the selectable background for this activity,
                // once more for every non-null compound drawable; other children are left
                // unchanged.
                for (int i = 0; i < actionMenuView.getChildCount(); i++) {
                    View child = actionMenuView.getChildAt(i);
                    if (child instanceof ActionMenuItemView) {
                        ActionMenuItemView menuItemView = (ActionMenuItemView) child;
                        ViewUtils.setSelectableBackground(activity, menuItemView);
                        for (int j = 0; j < menuItemView.getCompoundDrawables().length; j++) {
                            if (menuItemView.getCompoundDrawables()[j] != null) {
                                ViewUtils.setSelectableBackground(activity, menuItemView);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                Timber.v("List will be replaced with new data.", new Object[0]);

                EntriesAdapter adapter = ((EntriesListFragment) this.second).entriesAdapter;
                ArrayList items = (ArrayList) this.first;
                // Copies the incoming items into a new ArrayList, so the adapter gets a list
                // separate from first; a null first throws NullPointerException here.
                ArrayList list = new ArrayList<>();
                for (Object item : items) {
                    list.add(item);
                }
                // The new list is in place before refresh so that the refresh shows it.
                adapter.items = list;
                ((EntriesListFragment) this.second).entriesAdapter.refresh();
                ((EntriesListFragment) this.second).entriesList.post(new Task(this, 3));
                Timber.v("List replaced.", new Object[0]);
                // notify requires holding this object's monitor, hence the synchronized block; it
                // wakes one thread that called wait on this task.
                synchronized (this) {
                    this.notify();
                }
                return;
            }
        }
    }

    /**
     * Takes the operands in second-then-first order; the boolean only makes this signature
     * distinct from the three-argument constructor.
     */
    public DispatchTask2(int kind, Object second, Object first, boolean swapped) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
