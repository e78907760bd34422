/*
 * Runs one of three UI tasks that kind selects, with four untyped slots whose meaning depends on
 * that kind. Kind 0 shows the add-row dialog built by ItemSelectionHandler. Kind 1 reacts to a
 * planning filter change: for a new timespan it updates the period label, animates or reloads the
 * bar chart, records the new end date, stops any running sync and schedules accounts, entries and
 * budgets requests for the new range; for account or unchanged events it refreshes or rebinds
 * instead, then reinitializes the loaders. Kind 3 refreshes the accounts drawer and stores the
 * selected account names in the user's settings. The static PlanningFragment.filterData and
 * SyncScheduler.syncThread are shared state written here.
 */
package app.listeners;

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
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import app.dispatch.StringUtils;
import app.timespan.IndexedTimeSpan;
import app.timespan.TimeSpan;
import app.ui.extras.TypedHelper;
import app.util.values.IntPair;
import cloudbridge.CloudBridgeUtils;


import org.joda.time.chrono.ISOChronology;

import app.options.TimespanOption;

import logging.AppLog;
import logging.Logger;

import app.util.pair.ValuePair;

import org.joda.time.DurationFieldType;
import app.time.DateValue;


import org.joda.time.Chronology;

import ui.AccountsChangedEvent;
import ui.ActivityTargetWrapper;
import ui.TimespanChangedEvent;
import ui.TimespanModel;
import ui.UnchangedEvent;

public final class PlanningTask implements Runnable {
    /**
     * Kinds 0, 1 and 3 have branches in run; 2 and every other value throw IllegalStateException.
     */
    public final int kind;

    /**
     * For kind 0 owner is an ItemSelectionHandler and first the ScrollView; for kind 1 owner is an
     * ActivityCallback on a PlanningFragment, first the sender, change the event and filter the
     * TimespanModel; for kind 3 first is the event, change the model and filter the sender.
     */
    public final Object owner;
    public final Object first;
    public final Object change;
    public final Object filter;

    public PlanningTask(Object target, Object param1, Object param2, Object param3, int kind) {
        this.kind = kind;
        this.owner = target;
        this.first = param1;
        this.change = param2;
        this.filter = param3;
    }

    @Override
    public final void run() {
        int i;
        switch (this.kind) {
            case 0 : {
                TableDialogHost host = (TableDialogHost) ((ItemSelectionHandler) this.owner).target;
                // Nothing is shown once the activity is finishing.
                if (!host.databaseManager.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(host.databaseManager);
                    // Both buttons get an AddRowDialogListener wrapping this task, mode 1 for Add
                    // and 0 for close; with setCancelable(false), back presses do not close the
                    // dialog, so these buttons are the way out.
                    builder.setTitle("values").setCancelable(false).setView((ScrollView) this.first).setPositiveButton("Add", new AddRowDialogListener(this, 1)).setNegativeButton("close", new AddRowDialogListener(this, 0)).create().show();
                }
                return;
            }
            case 1 : {
                Logger logger = AppLog.logger;
                logger.log("[app] planning onFilterChanged sender:" + this.first + " change:" + this.change + " filterFrom:" + ((TimespanModel) this.filter).timespan.getStart() + " filterTo:" + ((TimespanModel) this.filter).timespan.getEnd() + " class:" + ((this.first instanceof IntPair)));
                // Change is matched against one event type per run, and initLoaders runs at the
                // end whichever branch, if any, was taken.
                if ((this.change instanceof TimespanChangedEvent)) {
                    TimespanOption timespandType = CloudBridgeUtils.getTimespanType((TimespanModel) this.filter);
                    TextView textView = ((PlanningFragment) ((ActivityCallback) this.owner).target).binding.navigationBinding.periodText;
                    Context context = ((PlanningFragment) ((ActivityCallback) this.owner).target).getContext();
                    PlanningFragment planningFragment = (PlanningFragment) ((ActivityCallback) this.owner).target;
                    textView.setText(CloudBridgeUtils.getNavigationText(context, planningFragment.planningRepository, planningFragment.viewModel, planningFragment.settings, planningFragment.dateFormatter2));
                    TimeSpan newTimespan = ((TimespanChangedEvent) this.change).newTimespan;
                    TimeSpan oldTimespan = ((TimespanChangedEvent) this.change).oldTimespan;
                    DateValue newFrom = newTimespan.getStart();
                    DateValue newTo = newTimespan.getEnd();
                    logger.log("[app] planning onFilterChanged newFrom:" + newFrom + " newTo:" + newTo + " oldFrom:" + oldTimespan.getStart() + " oldTo:" + oldTimespan.getEnd());
                    logger.log("[app] planning onFilterChanged currentDate:" + ((PlanningFragment) ((ActivityCallback) this.owner).target).endDate + " class:" + newTimespan.getClass().getSimpleName() + " classOld:" + oldTimespan.getClass().getSimpleName());
                    // i is the direction sign: 1 when the new end lies before the fragment's
                    // current endDate, otherwise -1, including when the two are equal.
                    i = -1;
                    if (newTimespan.getEnd().isBefore(((PlanningFragment) ((ActivityCallback) this.owner).target).endDate)) {
                        i = 1;
                    }
                    DateValue currentDate = ((PlanningFragment) ((ActivityCallback) this.owner).target).endDate;
                    DateValue newEnd = newTimespan.getEnd();
                    DurationFieldType monthField = DurationFieldType.months();
                    // Null ends are rejected with IllegalArgumentException before the month
                    // difference is taken, and a null chronology falls back to ISO.
                    if (currentDate == null || newEnd == null) {
                        throw new IllegalArgumentException("ReadableInstant objects must not be null");
                    }
                    Chronology chronology = currentDate.getChronology();
                    // Number of whole months between the previous and the new end date
                    int monthDiff = monthField.getField(chronology == null ? ISOChronology.getInstance() : chronology).getDifference(currentDate.getMillis(), newEnd.getMillis()) * i;
                    logger.log("[app] planning onFilterChanged timeSpanType: " + timespandType + " monthDiff:" + monthDiff);
                    // An IntPair sender skips chart animation and data refresh, but endDate, the
                    // sync stop and the new sync request below still happen.
                    if (!(this.first instanceof IntPair)) {
                        ChartTranslator transform = ((PlanningFragment) ((ActivityCallback) this.owner).target).binding.barChart.getChartNavigator();
                        logger.log("[app] planning onFilterChanged isFinancialMonthTimeSpan: " + (((TimespanModel) this.filter).timespan instanceof IndexedTimeSpan) + " oldTimeSpan:" + oldTimespan);
                        if (((TimespanModel) this.filter).timespan instanceof IndexedTimeSpan) {
                            // The chart is only animated when both the new and old spans are
                            // IndexedTimeSpan and the sender is not the TimespanOption class
                            // itself; every other combination resets the navigator and reloads the
                            // data.
                            if ((oldTimespan instanceof IndexedTimeSpan) && this.first != TimespanOption.class) {
                                // This comparison reads endDate before it is overwritten with the
                                // new end, so it still compares against the previous period.
                                if (newTimespan.getEnd().isBefore(((PlanningFragment) ((ActivityCallback) this.owner).target).endDate)) {
                                    transform.translateLeftAnim(monthDiff, false, true);
                                } else {
                                    transform.translateRightAnim(monthDiff, false, true);
                                }
                            } else {
                                PlanningFragment.resetChartNavigator((PlanningFragment) ((ActivityCallback) this.owner).target);
                                ValuePair stringPair = PlanningFragment.formatFilterRange((PlanningFragment) ((ActivityCallback) this.owner).target, newFrom, newTo);
                                // filterData is static on PlanningFragment, so the formatted range
                                // written here is shared state, then passed to refreshPlanning.
                                PlanningFragment.filterData.fromDate = (String) stringPair.first;
                                PlanningFragment.filterData.toDate = (String) stringPair.second;
                                ((PlanningFragment) ((ActivityCallback) this.owner).target).refreshPlanning(PlanningFragment.filterData);
                            }
                        } else {
                            PlanningFragment.resetChartNavigator((PlanningFragment) ((ActivityCallback) this.owner).target);
                            ValuePair stringPair = PlanningFragment.formatFilterRange((PlanningFragment) ((ActivityCallback) this.owner).target, newFrom, newTo);
                            PlanningFragment.filterData.fromDate = (String) stringPair.first;
                            PlanningFragment.filterData.toDate = (String) stringPair.second;
                            logger.log("[app] planning onFilterChanged timeSpanType: " + timespandType + " fromDate:" + ((String) stringPair.first) + " toDate:" + ((String) stringPair.second));
                            ((PlanningFragment) ((ActivityCallback) this.owner).target).refreshPlanning(PlanningFragment.filterData);
                        }
                    }
                    ((PlanningFragment) ((ActivityCallback) this.owner).target).endDate = newTimespan.getEnd();
                    // The sync range strings come from the view model's timespan, not from newFrom
                    // and newTo.
                    PlanningFragment fragment = (PlanningFragment) ((ActivityCallback) this.owner).target;
                    String from = fragment.viewModel.timespan.formatStart();
                    String to = fragment.viewModel.timespan.formatEnd();
                    logger.log("[app] planning sync: " + SyncScheduler.isRunning());
                    // Stop a running sync before requesting data for the new range
                    synchronized (SyncScheduler.class) {
                        // Locking on SyncScheduler.class covers checking, quitting and clearing
                        // syncThread together; a missing or stopped thread is left as it is.
                        if (SyncScheduler.syncThread != null && SyncScheduler.isRunning()) {
                            SyncScheduler.syncThread.quit();
                            SyncScheduler.syncThread = null;
                        }
                    }
                    FragmentActivity activity = fragment.getActivity();
                    ArrayList requests = new ArrayList<>();
                    SyncOperation operation = SyncOperation.GET_LIST;
                    // Accounts are requested as a whole list with no params, while entries and
                    // budgets carry the same from/to range with forceSync off.
                    requests.add(new SyncAdapterRequest(AccountsResource.class, operation, null));
                    Action.SyncParams entriesParams = new Action.SyncParams();
                    entriesParams.put("from", from);
                    entriesParams.put("to", to);
                    entriesParams.setForceSync(false);
                    requests.add(new SyncAdapterRequest(EntriesResource.class, operation, entriesParams));
                    Action.SyncParams budgetsParams = new Action.SyncParams();
                    budgetsParams.put("from", from);
                    budgetsParams.put("to", to);
                    budgetsParams.setForceSync(false);
                    // Budgets are added through StringUtils.addRequest with the same requests
                    // list, and the whole batch is then scheduled in one call.
                    StringUtils.addRequest(BudgetsResource.class, operation, budgetsParams, requests);
                    SyncScheduler.schedule(activity, requests, null);
                } else if ((this.change instanceof AccountsChangedEvent)) {
                    // The ids are copied into a new HashSet, so filterData holds its own
                    // collection; null ids clear the account filter.
                    if (((TimespanModel) this.filter).getAccountIds() != null) {
                        PlanningFragment.filterData.accountIds = new HashSet(((TimespanModel) this.filter).getAccountIds());
                    } else {
                        PlanningFragment.filterData.accountIds = null;
                    }
                    ((PlanningFragment) ((ActivityCallback) this.owner).target).refreshPlanning(PlanningFragment.filterData);
                } else if ((this.change instanceof UnchangedEvent)) {
                    PlanningFragment fragment = (PlanningFragment) ((ActivityCallback) this.owner).target;
                    // An unchanged filter only rebinds the chart from the fragment's current
                    // planning data and chart type, without reloading.
                    fragment.bindChartData(fragment.binding.barChart, fragment.planning, fragment.chartType);
                }
                ((PlanningFragment) ((ActivityCallback) this.owner).target).initLoaders();
                return;
            }
            case 3 : {
                Object content = this.filter;
                TimespanModel model = (TimespanModel) this.change;
                AccountsDrawerFragment fragment = (AccountsDrawerFragment) ((ActivityCallback) this.owner).target;
                // Only an AccountsChangedEvent is acted on; any other event leaves the drawer
                // untouched.
                if ((this.first instanceof AccountsChangedEvent)) {
                    fragment.refreshAccounts(model, content);
                    // Account names are written to user settings only when the sender is a
                    // FilterPagerFragment or an AccountsDrawerFragment.
                    if (((content instanceof FilterPagerFragment)) || ((content instanceof AccountsDrawerFragment))) {
                        ActivityTargetWrapper object = fragment.currencyStore.currentUser.getUserSettings();
                        ArrayList names = model.getAccountNames();
                        JsonObject obj = (JsonObject) object.target;
                        JsonArray json;
                        // Names become a JSON array in their list order, with null names kept as
                        // JsonNull; a null list stores null, which Gson's JsonObject.add records
                        // as JsonNull under accounts.
                        if (names != null) {
                            json = new JsonArray();
                            for (String name : (ArrayList<String>) names) {
                                JsonElement element;
                                if (name == null) {
                                    element = JsonNull.INSTANCE;
                                } else {
                                    element = new JsonPrimitive(name);
                                }
                                json.add(element);
                            }
                        } else {
                            json = null;
                        }
                        obj.add("accounts", json);
                        fragment.currencyStore.currentUser.getUserSettings();
                        // The settings object modified above is the one reached through
                        // currentUser, which is then passed to attachResolver.
                        ActivityTargetWrapper.attachResolver(fragment.currencyStore.currentUser);
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown task kind " + this.kind);
        }
    }
}
