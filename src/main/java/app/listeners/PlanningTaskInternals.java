package app.listeners;

// The roles of PlanningTask that nothing in the app constructs: kind 2 belongs to the cascading menu
// popup of AppCompat and kind 4 to the insets animation of AndroidX core (both package-private there).
// Moved here from PlanningTask; this file stays out of the build (README).

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import java.util.ArrayList;
import java.util.HashSet;
import app.accountsdrawer.AccountsDrawerFragment;
import app.accountsdrawer.FilterPagerFragment;
import app.chart.animation.ChartTranslator;
import app.planning.ActivityCallback;
import app.planning.PlanningFragment;
import app.popup.ActionViewHolder;
import app.popup.MenuItemHolder;
import app.popup.MenuPresenter;
import app.popup.PopupMenuHost;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import app.timespan.IndexedTimeSpan;
import app.timespan.TimeSpan;
import app.ui.delegate.MultiTypeDelegate;
import app.ui.extras.TypedHelper;
import app.util.values.IntPair;
import cloudbridge.CloudBridgeUtils;
import binder.DelegateBinder;
import binder.ExtensionRegistry;
import logging.AppLog;
import logging.Logger;
import app.time.DateValue;
import ui.AccountsChangedEvent;
import ui.ActivityTargetWrapper;
import ui.TimespanChangedEvent;
import ui.TimespanModel;
import ui.UnchangedEvent;

final class PlanningTaskInternals {

    /**
     * Was the constructor PlanningTask(View, ExtensionRegistry, MultiTypeDelegate, ValueAnimator):
     * kind 4, which run() handled in its default branch: bind the view, then start the animator.
     */
    static PlanningTask create(View view, ExtensionRegistry registry, MultiTypeDelegate delegate, ValueAnimator animator) {
        return new PlanningTask(animator, view, registry, delegate, 4);
    }

    static void run(PlanningTask task) {
        int kind = task.kind;
        switch (kind) {
            case 2 : {
                // Kind 2 unchecks the previous item, then opens the sub-menu of the new one.
                PopupMenuHost host = (PopupMenuHost) ((TypedHelper) task.owner)._target;
                ActionViewHolder item = (ActionViewHolder) task.change;
                MenuItemHolder holder = (MenuItemHolder) task.first;
                if (holder != null) {
                    // ignoreSelection is true only while this item is being unchecked.
                    host.ignoreSelection = true;
                    holder.supportActionItem.setChecked(false);
                    host.ignoreSelection = false;
                }
                // The sub-menu opens only for an enabled item that has one.
                if ((item.isEnabled()) && (item.hasSubMenu())) {
                    MenuPresenter popUp = (MenuPresenter) task.filter;
                    popUp.showMenu(item, null, 4);
                }
                return;
            }
            default : {
                // Binding comes before start, so the animator runs on a view that is already
                // bound.
                DelegateBinder.bind((View) task.first, (ExtensionRegistry) task.change, (MultiTypeDelegate) task.filter);
                ((ValueAnimator) task.owner).start();
                return;
            }
        }
    }
}
