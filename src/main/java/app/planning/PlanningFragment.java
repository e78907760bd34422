/*
 * Shows a planning bar chart of balance, expenses, incomes or net worth per period, with a
 * river-flow stream chart beneath it and pro-only filtering, navigation and load-more. onCreate
 * pulls collaborators from the application's AppComponent. onCreateView wires the chart and its
 * listeners, adds the planning tabs to the host toolbar and may launch a one-time tutorial. It
 * then either binds load-more bars and calls refreshPlanning, for pro users, or posts a
 * ChartLayoutTask, and finally restarts two loaders. refreshPlanning can show a slice of
 * PlanningCache.cachedPlanning at once, and still subscribes the state's store for a fresh result;
 * showPlanning then calls bindChartData, which builds the ESTIMATED, PLANNED and SUM renderers and
 * the indicator labels. The static filterData is shared by every instance and is cleared, together
 * with the cache, in onDestroyView.
 */
package app.planning;

import app.oblanex.Delegate;
import app.oblanex.SummaryReport;
import app.bank3.MultiCallback;
import app.budget.PeriodCalculator;
import app.cache.WidgetRegistry;
import app.chart.animation.ChartTranslator;
import app.util2.LoadMoreBinder;
import cloudbridge.CloudBridgeUtils;
import app.databinding.PlanningChartBaseBinding;
import app.databinding.PlanningNavigationBaseBinding;
import api.requests.ApiRequestQ;
import bank.sync.ResultMapper;
import app.di.AppComponent;
import app.dialog.InjectedFragment;
import app.util.ErrorCodeMapper;
import org.greenrobot.eventbus.EventBus;
import app.export.ExportFormPresenter;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData;
import app.filter.FilterEntry;
import app.options.TimespanOption;
import app.pdf.TimeCache;
import org.joda.time.Chronology;
import org.joda.time.Days;
import org.joda.time.DurationFieldType;
import org.joda.time.chrono.ISOChronology;
import app.labels.LabelHelper;
import app.listeners.SessionManager;
import app.listeners.SummaryUtils;
import app.listeners2.ToggleCheckListener;
import logging.AppLog;
import logging.Logger;
import app.main.BaseToolbarActivity;
import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import app.pdf.PurchasePrefs;
import app.pdf.ViewUtils;
import app.planning.cache.PlanningCache;
import app.planning.chart.BarEntry;
import app.planning.chart.ChartLabels;
import app.planning.chart.ChartPointState;
import app.planning.chart.ChartRenderer;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import app.sync.holder.ItemHolder;
import app.tabs.TabHelper;
import app.text2.SpannedText;
import app.time.DateValue;
import app.timespan.IndexedTimeSpan;
import app.timespan.TimeSpan;
import app.util.pair.ValuePair;
import app.util.values.IntPair;
import app.util3.AppUtils;
import app.wrap.StoreHolder;
import api.requests.Dispatcher;
import ui.Account2;
import ui.Amount;
import ui.BatchOperationList;
import ui.TimespanModel;
import ui.UserRecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.play_billing.r1_2;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.LoaderActionProvider;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.planning.PlanningFilterActivity;
import com.garlalio.android.expensoor.planning.PlanningTutorialActivity;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.garlalio.android.expensoor.widgets.chartStream.StreamChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChartIndicator;
import com.telbelia.api.rest.model.Planning;
import com.telbelia.api.rest.model.PlanningItem;
import com.telbelia.api.rest.model.PlanningRanges;
import com.telbelia.sdk.java.model.Extra;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

public class PlanningFragment extends InjectedFragment {
    /**
     * Static, so it is shared by every instance of this fragment. onCreateView creates it when it
     * is null, onActivityResult replaces it with the filter screen's result, and onDestroyView
     * sets it back to null. showPlanning, bindChartData and onOptionsItemSelected read it without
     * a null check, so they rely on onCreateView having run first.
     */
    public static PlanningFilterData filterData;
    /**
     * Holds the selected timespan, accounts and the includePlanned flag. onPeriodChanged is
     * registered on it in onCreateView and removed in onDestroyView, so the listener never
     * outlives the view.
     */
    public TimespanModel viewModel;
    /**
     * Read from the current user in onCreateView. It decides whether the filter menu, the
     * navigation bar, touch on the chart and any planning request are available.
     */
    public boolean userIsPro;
    /**
     * Set to 1 in onCreateView. The log in bindChartData maps 1 to BALANCE, 2 to EXPENSES, 3 to
     * INCOMES and 4 to NET_WORTH.
     */
    public int chartType;
    /**
     * Captured from the timespan end each time the view is created.
     */
    public DateValue endDate;
    /**
     * Found in the options menu, so it stays null until onCreateOptionsMenu has run; updateLoader
     * checks for that.
     */
    public LoaderActionProvider loaderActions;
    /**
     * The planning most recently passed to showPlanning, from the cache or from a response.
     */
    public Planning planning;
    public SessionManager settings;

    /**
     * Computes financial-month ranges from a date and the user's start day; used for the filter
     * dates, the navigation text and the bar indices.
     */
    public PeriodCalculator planningRepository;

    public LabelHelper labelHelper;
    public PlanningChartBaseBinding binding;
    public DateFormats dateFormatter2;
    public MoneyFormatter textFormatter;
    /**
     * Built in onCreate. Its owner is set to this fragment in onCreateView and cleared in
     * onDestroyView. Its store is subscribed in refreshPlanning and cleared when the view is
     * destroyed.
     */
    public PlanningState presenter2;


    /**
     * Listener objects are created once per fragment, so the same instance can be registered on a
     * view and later removed; the int argument selects which click behaviour the shared listener
     * class runs.
     */
    public final PlanningClickListener onTodayClickListener = new PlanningClickListener(this, 3);

    public final LoadMoreListener onBarChartTapListener = new LoadMoreListener(this);

    /**
     * Registered as the chart's indicator listener for pro users only; non-pro users get null
     * instead.
     */
    public final Delegate onIndicatorListener = new Delegate(this, 12);

    public final GestureRefreshListener onAxisSelectListener = new GestureRefreshListener(this);

    /**
     * Widens the filter window around the chosen dates. The start comes from the first element of
     * the span helper's result for fromValue with -24, and the end from the second element for
     * toValue with 24. Both are then formatted with DateFormats.formatFull and returned as a pair.
     * onCreateView does the same computation for the initial filterData.
     */
    public static ValuePair formatFilterRange(PlanningFragment planningFragment, DateValue fromValue, DateValue toValue) {
        SessionManager sessionManager = planningFragment.settings;
        DateValue dateBase = (DateValue) CloudBridgeUtils.getFinancialMonthSpan(planningFragment.planningRepository, sessionManager, fromValue, -24).first;
        DateValue dateBase2 = (DateValue) CloudBridgeUtils.getFinancialMonthSpan(planningFragment.planningRepository, sessionManager, toValue, 24).second;
        String message = "[app] planning onFilterChanged from:" + fromValue + " to:" + toValue + " fromDate:" + dateBase + " toDate:" + dateBase2;
        Object[] args = new Object[0];
        AppLog.logger.log(message, args);
        String fromText = DateFormats.formatFull(dateBase);
        String toText = DateFormats.formatFull(dateBase2);
        return new ValuePair(fromText, toText);
    }

    /**
     * Passed to the chart as its size-changed callback.
     */
    public final PlanningItemLabelProvider onChartSizeChanged = new PlanningItemLabelProvider(this);

    public final GestureRefreshListener onTranslateListener = new GestureRefreshListener(this);

    public final LoadMoreListener onNavigatorHandler = new LoadMoreListener(this);

    /**
     * A LabelHelper with argument 22 is installed as the chart navigator's listener in
     * onCreateView.
     */
    public final LabelHelper onNavigatorItemHandler = new LabelHelper(22);

    /**
     * Used both as the colour scheme of every renderer built by createPlanningDataSet and as the
     * label provider given to LoadMoreBinder.
     */
    public final PlanningItemLabelProvider onBarSelectListener = new PlanningItemLabelProvider(this);

    public final PlanningClickListener onFirstFilterClick = new PlanningClickListener(this, 0);

    public final PlanningClickListener onSecondFilterClick = new PlanningClickListener(this, 1);

    public final GestureRefreshListener onRefreshListener = new GestureRefreshListener(this);

    public final PlanningClickListener onEmptyClick = new PlanningClickListener(this, 2);

    /**
     * Checked-change listener of loadMoreCheckBox; refreshPlanning does nothing while that box is
     * unchecked.
     */
    public final ToggleCheckListener onPlanningToggle = new ToggleCheckListener(this, 2);

    /**
     * Added to the view model in onCreateView and removed in onDestroyView.
     */
    public final ActivityCallback onPeriodChanged = new ActivityCallback(this, 0);

    /**
     * Moves the bar chart by one step, in response to navigation. Nothing happens while the
     * navigator is still animating, so repeated taps cannot stack animations. Direction 1 animates
     * left and direction 2 animates right. For any other value no animation runs, although the
     * FINANCIAL_MONTH event below is still posted.
     */
    public static void navigateChart(PlanningFragment planningFragment, int direction) {
        ChartTranslator barChartNavigator = planningFragment.binding.barChart.getChartNavigator();
        if (!barChartNavigator.isAnimating) {
            ArrayList arrayList = barChartNavigator.chart.getxAxis().values;
            boolean singleValue;
            // singleValue is true when the x axis has no value list, or only one value, and it is
            // handed on to the translate animation.
            if (arrayList != null && arrayList.size() > 1) {
                singleValue = false;
            } else {
                singleValue = true;
            }
            // Only financial-month timespans announce the move on the default EventBus, as an
            // IntPair of 1 and the direction.
            if (CloudBridgeUtils.getTimespanType(planningFragment.viewModel) == TimespanOption.FINANCIAL_MONTH) {
                EventBus.getDefault().post(new IntPair(1, direction));
            }
            if (direction == 1) {
                planningFragment.binding.barChart.getChartNavigator().translateLeftAnim(1, false, singleValue);
                return;
            }
            if (direction == 2) {
                planningFragment.binding.barChart.getChartNavigator().translateRightAnim(1, false, singleValue);
            }
        }
    }

    public final TabSelectedListener onTabSelected = new TabSelectedListener(this, 1);

    /**
     * Puts the navigator back to a zero translation and replaces its bar metrics with an empty,
     * hidden extras map, so that earlier renderers are not drawn again.
     */
    public static void resetChartNavigator(PlanningFragment planningFragment) {
        ChartTranslator barChartNavigator = planningFragment.binding.barChart.getChartNavigator();
        barChartNavigator.translateX = 0.0f;
        ChartPointState chartPointState = barChartNavigator.barMetrics;
        chartPointState.extras = new LinkedHashMap<>();
        chartPointState.visible = false;
    }

    /**
     * Turns planning items into one renderer. Each item becomes a BarEntry that keeps the item as
     * its tag, with x positions counted up from index; three items with index 5 land at 5, 6 and
     * 7. chartType is passed through ErrorCodeMapper.ordinalOrNeg1, and a result of 0, 1, 2 or 3
     * reads balance, expenses, incomes or net worth. Any other result, or a valueKind outside 1 to
     * 3, gives 0 for that bar. The dispatcher carries the animation flag and the min/max pair
     * prepared by bindChartData.
     */
    public final ChartRenderer createPlanningDataSet(List<PlanningItem> list, Dispatcher dispatcher, int chartType, int valueKind, int index) {
        Context context = getContext();
        ArrayList arrayList = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PlanningItem planningItem = (PlanningItem) it.next();
            int ordinal = ErrorCodeMapper.ordinalOrNeg1(chartType);
            float value;
            // valueKind: 1 = sum, 2 = planned plus sum, 3 = estimated
            if (ordinal == 0) {
                if (valueKind == 1) {
                    value = planningItem.getBalance().getSum().floatValue();
                } else if (valueKind == 2) {
                    // A planned-plus-sum bar stacks both numbers, so planned 20 and sum 80 give a
                    // bar of 100.
                    value = planningItem.getBalance().getPlanned().add(planningItem.getBalance().getSum()).floatValue();
                } else if (valueKind == 3) {
                    value = planningItem.getBalance().getEstimated().floatValue();
                } else {
                    value = 0.0F;
                }
            } else if (ordinal == 1) {
                if (valueKind == 1) {
                    value = planningItem.getExpenses().getSum().floatValue();
                } else if (valueKind == 2) {
                    value = planningItem.getExpenses().getPlanned().add(planningItem.getExpenses().getSum()).floatValue();
                } else if (valueKind == 3) {
                    value = planningItem.getExpenses().getEstimated().floatValue();
                } else {
                    value = 0.0F;
                }
            } else if (ordinal == 2) {
                if (valueKind == 1) {
                    value = planningItem.getIncomes().getSum().floatValue();
                } else if (valueKind == 2) {
                    value = planningItem.getIncomes().getPlanned().add(planningItem.getIncomes().getSum()).floatValue();
                } else if (valueKind == 3) {
                    value = planningItem.getIncomes().getEstimated().floatValue();
                } else {
                    value = 0.0F;
                }
            } else if (ordinal == 3) {
                if (valueKind == 1) {
                    value = planningItem.getNetworth().getSum().floatValue();
                } else if (valueKind == 2) {
                    value = planningItem.getNetworth().getPlanned().add(planningItem.getNetworth().getSum()).floatValue();
                } else if (valueKind == 3) {
                    value = planningItem.getNetworth().getEstimated().floatValue();
                } else {
                    value = 0.0F;
                }
            } else {
                value = 0.0F;
            }
            arrayList.add(new BarEntry(index, value, planningItem));
            index++;
        }
        ChartRenderer chartRenderer = new ChartRenderer(context, arrayList);
        // bindChartData sets busy when the range minimum is below zero, so only charts that have
        // negative values are animated.
        chartRenderer.animated = dispatcher.busy;
        // The min/max pair is both stored on the renderer and used below to colour the sum bars.
        ValuePair minMax = chartRenderer.minMax = (ValuePair) dispatcher.someUselessReference;
        if (valueKind == 1) {
            // Only the sum bars get value-dependent colours; the boolean passed is true only when
            // chartType is 2.
            chartRenderer.updateColors(minMax, chartType == 2, false);
        } else if (valueKind == 3) {
            // Estimated bars are drawn fully opaque, while planned bars use alpha 120 so that they
            // read as a lighter layer.
            chartRenderer.setColorAndAlpha(context.getColor(R.color.chart_planning_estimated), 255);
        } else if (valueKind == 2) {
            chartRenderer.setColorAndAlpha(context.getColor(R.color.chart_planning_planned), 120);
        }
        chartRenderer.colorScheme = this.onBarSelectListener;
        return chartRenderer;
    }

    /**
     * Requests planning for the given filter. It does nothing unless the user is pro and the
     * load-more box is checked. When a cached window covers the requested dates it is shown at
     * once, but a fresh request is always subscribed as well. Afterwards the accounts filter entry
     * is synced with the view model, and the filter summary text is rebuilt.
     */
    public final void refreshPlanning(PlanningFilterData exportRequest) {
        String message = "[app] refreshPlanning onFilterChanged userIsPro:" + this.userIsPro + " checked:" + this.binding.loadMoreCheckBox.isChecked() + " filterData:" + exportRequest;
        Object[] args = new Object[0];
        Logger logger = AppLog.logger;
        logger.log(message, args);
        if (!this.userIsPro || !this.binding.loadMoreCheckBox.isChecked()) {
            return;
        }
        PlanningState planningState = this.presenter2;
        ExportFormPresenter streamPresenter = planningState.store;
        ItemHolder dispatcher = new ItemHolder(exportRequest);
        logger.log("[app] planning request isLoading: " + planningState.dirty);
        // A dirty state clears the store's old entries first, so the new subscription does not
        // deliver stale results.
        if (planningState.dirty) {
            planningState.dirty = false;
            streamPresenter.clearEntries();
        }
        String fromDate = exportRequest.fromDate;
        TreeMap fMap = exportRequest.filterEntries;
        String toDate = exportRequest.toDate;
        Planning result = new Planning();
        Planning cachedPlanning = PlanningCache.cachedPlanning;
        boolean fromFound;
        boolean toFound;
        // Reuse the cached items between the requested from and to dates
        if (cachedPlanning != null) {
            // The slice keeps the cached ranges and averages, which were computed for the whole
            // cached window and not just for the slice.
            result.setRanges(cachedPlanning.getRanges());
            result.setAvg(PlanningCache.cachedPlanning.getAvg());
            ArrayList<PlanningItem> arrayList = new ArrayList<>();
            fromFound = false;
            toFound = false;
            // Walks the cached items in order, skipping them until one starts at fromDate and
            // stopping after one that ends at toDate. With monthly items Jan to Jun, a from of
            // March's start and a to of May's end give March, April and May.
            for (PlanningItem planningItem : PlanningCache.cachedPlanning.getPlanning()) {
                if (planningItem.getFrom().equals(fromDate)) {
                    fromFound = true;
                } else if (planningItem.getTo().equals(toDate)) {
                    toFound = true;
                }
                if (!fromFound) {
                    continue;
                }
                arrayList.add(planningItem);
                if (toFound) {
                    break;
                }
            }
            result.setPlanning(arrayList);
        } else {
            fromFound = false;
            toFound = false;
        }
        // If either bound is missing from the cache, nothing is shown from it and only the network
        // result below will draw the chart.
        if (!fromFound || !toFound) {
            result = null;
        }
        String cacheMessage = "[app] getPlanning cache from:" + exportRequest.fromDate + " to:" + exportRequest.toDate;
        Object[] cacheArgs = new Object[0];
        Logger cacheLogger = AppLog.logger;
        cacheLogger.log(cacheMessage, cacheArgs);
        if (result != null) {
            cacheLogger.log("[app] getPlanning cache size:" + result.getPlanning().size() + " items:" + result.getPlanning());
            // Needs the state's owner; onCreateView sets it before its first call here.
            planningState.owner.showPlanning(result);
        }
        // The fresh result reaches the state through the ResponseObserver, whether or not the
        // cache was used.
        streamPresenter.subscribe(new ResponseObserver(planningState, 0), dispatcher);
        PlanningChartBaseBinding repository = this.binding;
        TimespanModel chartController = this.viewModel;
        List accounts2 = chartController.accounts;
        ArrayList accountNames;
        // An empty or missing account list counts as no accounts filter.
        if (accounts2 != null && accounts2.size() > 0) {
            accountNames = new ArrayList<>();
            for (Account2 account : (List<Account2>) chartController.accounts) {
                accountNames.add(account.name);
            }
        } else {
            accountNames = null;
        }
        String filterMessage = "[app] planning bindFilterText: " + accountNames;
        Object[] filterArgs = new Object[0];
        AppLog.logger.log(filterMessage, filterArgs);
        FilterType filterType = FilterType.ACCOUNTS;
        if (accountNames == null) {
            // With no accounts selected, the ACCOUNTS entry is removed from the filter map, so it
            // does not show in the summary text.
            fMap.remove(Integer.valueOf(LabelHelper.keyOf(filterType)));
        } else {
            Context context = getContext();
            LabelHelper.updateLabel(context, exportRequest, accountNames, filterType, null);
        }
        // Builds a comma-separated list of every filter name, entry after entry. Each name gets
        // its entry's colour, and also a strikethrough when the entry asks for one; the separators
        // get a fixed colour span. Entries [x, y] and [z] give "x, y, z" with pieces starting at
        // offsets 0, 1, 3, 4 and 6.
        StringBuilder builder = new StringBuilder();
        ArrayList spans = new ArrayList<>();
        int size = fMap.keySet().size();
        int keyIndex = 0;
        for (Integer key : (Set<Integer>) fMap.keySet()) {
            FilterEntry entry = (FilterEntry) fMap.get(key);
            int namesCount = entry.names.size();
            int nameIndex = 0;
            for (String name : (List<String>) entry.names) {
                ForegroundColorSpan foreground = new ForegroundColorSpan(entry.color);
                CharacterStyle[] spansArr = {foreground};
                CharacterStyle[] struckSpans = {foreground, new StrikethroughSpan()};
                if (entry.strikethrough) {
                    spansArr = struckSpans;
                }
                if (spansArr.length > 0) {
                    spans.add(new SpannedText(name, builder.length(), spansArr));
                }
                builder.append(name);
                // A separator follows every name except the last of its entry; the check below
                // does the same between entries.
                if (namesCount > 0 && nameIndex < namesCount - 1) {
                    CharacterStyle[] spansArr2 = {new ForegroundColorSpan(-16777216)};
                    if (spansArr2.length > 0) {
                        spans.add(new SpannedText(", ", builder.length(), spansArr2));
                    }
                    builder.append(", ");
                }
                nameIndex++;
            }
            if (size > 0 && keyIndex < size - 1) {
                CharacterStyle[] spansArr3 = {new ForegroundColorSpan(-16777216)};
                if (spansArr3.length > 0) {
                    spans.add(new SpannedText(", ", builder.length(), spansArr3));
                }
                builder.append(", ");
            }
            keyIndex++;
        }
        // The spans are applied only after the whole string exists, since a SpannableStringBuilder
        // can only span text it already holds.
        SpannableStringBuilder spannable = new SpannableStringBuilder(builder.toString());
        int spansCount = spans.size();
        for (int i = 0; i < spansCount; i++) {
            SpannedText textSpan = (SpannedText) spans.get(i);
            for (CharacterStyle span : textSpan.spans) {
                // The start comes from the piece's flags field and the end adds the piece's text
                // length, so each style covers exactly that piece.
                int start = textSpan.flags;
                spannable.setSpan(span, start, textSpan.text.length() + start, 17);
            }
        }
        repository.exampleDataText.setText(spannable);
    }

    /**
     * One flag drives two things: swipe-to-refresh is enabled and the no-network view is shown
     * together, and both are turned off together.
     */
    public final void setProgressVisible(boolean visible) {
        this.binding.refreshLayout.setEnabled(visible);
        this.binding.errorNoNetworkBinding.getRoot().setVisibility(visible ? 0 : 8);
    }

    /**
     * Stores the planning and redraws the chart with the current chartType. It reads the static
     * filterData only for logging, but that read still requires filterData to be set.
     */
    public final void showPlanning(Planning planning) {
        this.planning = planning;
        String message = "[app] planning request showPlanning:  finFrom:" + this.viewModel.timespan.getStart() + " finTo:" + this.viewModel.timespan.getEnd();
        Object[] args = new Object[0];
        Logger logger = AppLog.logger;
        logger.log(message, args);
        logger.log("[app] planning showPlanning:  filterFrom:" + PlanningFragment.filterData.fromDate + " filterTo:" + PlanningFragment.filterData.toDate);
        bindChartData(this.binding.barChart, this.planning, this.chartType);
    }

    /**
     * Scrolls the chart so that the bar holding the end of the selected timespan is centred. It
     * then marks the bars covered by that timespan on the x axis. It returns early when no bar
     * data or renderers exist yet. The target is the bar matching the financial month that
     * contains the timespan end, found with the user's start day.
     */
    public final void updateChartIndices() {
        ChartPointState barData = this.binding.barChart.getBarData();
        if (barData == null) {
            return;
        }
        Map extras = barData.extras;
        if (extras == null || extras.size() <= 0) {
            return;
        }
        List firstEntrySetList1 = this.binding.barChart.getFirstEntrySetList();
        DateValue timeSpanTo = (DateValue) planningRepository.financialMonthRange(this.viewModel.timespan.getEnd(), this.settings.currentUser.getStartDay(), new DateValue()).second;
        int matchingItemId = AppUtils.findMatchingItemId(firstEntrySetList1, timeSpanTo);
        String message = "[app] planning onSizeChanged toIndex: " + matchingItemId + " timeSpanTo:" + timeSpanTo;
        Object[] args = new Object[0];
        Logger logger = AppLog.logger;
        logger.log(message, args);
        TimespanOption timespanType = CloudBridgeUtils.getTimespanType(this.viewModel);
        int presetMonths = CloudBridgeUtils.getPresetMonths(this.viewModel, timespanType);
        int visibleBars = this.binding.barChart.getBarData().index;
        int timeSpanSize = 2;
        // Centres by removing half the visible bars and half the preset span; for example a match
        // at 30, 11 visible bars and 6 preset months give 30 - 5 - 3 = 22. A negative result
        // scrolls in direction 1, and anything else in direction 2.
        int translateIndex = matchingItemId - visibleBars / 2 - presetMonths / 2;
        logger.log("[app] planning onSizeChanged toIndex: " + matchingItemId + " dateRange:" + presetMonths);
        int direction = translateIndex < 0 ? 1 : 2;
        this.binding.barChart.getChartNavigator().translateBy(translateIndex, direction);
        TimespanModel timespanModel = this.viewModel;
        TimeSpan timeSpan = timespanModel.timespan;
        // Number of bars marked on the x axis for the selected time span
        if (timeSpan instanceof IndexedTimeSpan) {
            // An indexed timespan marks just one bar.
            timeSpanSize = 1;
        } else if (timespanType == TimespanOption.LAST_2_MONTHS) {
            timeSpanSize = 3;
        } else if (timespanType == TimespanOption.LAST_3_MONTHS) {
            timeSpanSize = 4;
        } else if (timespanType == TimespanOption.LAST_6_MONTHS) {
            timeSpanSize = 7;
        } else if (timespanType == TimespanOption.LAST_YEAR) {
            timeSpanSize = 13;
        } else if (timespanType == TimespanOption.LAST_30_DAYS) {
            timeSpanSize = 2;
        } else if (timespanType == TimespanOption.LAST_90_DAYS) {
            timeSpanSize = 4;
        } else if (timespanType == TimespanOption.LAST_180_DAYS) {
            timeSpanSize = 7;
        } else if (timespanType == TimespanOption.LAST_365_DAYS) {
            timeSpanSize = 13;
        } else if (timespanType == TimespanOption.ALL_TIME) {
            // ALL_TIME gives -1, so the loop below adds nothing and the axis gets an empty list.
            timeSpanSize = -1;
        } else if (timespanType == TimespanOption.CUSTOM) {
            DateValue start = timeSpan.getStart();
            DateValue end = timespanModel.timespan.getEnd();
            Days zeroDays = Days.ZERO;
            DurationFieldType days = DurationFieldType.days();
            // Both ends are checked before the day difference is computed, and a null end throws
            // the same message Joda itself uses.
            if (start == null || end == null) {
                throw new IllegalArgumentException("ReadableInstant objects must not be null");
            }
            Chronology calendar = start.getChronology();
            // Counts whole days from start to end in the start's chronology, falling back to ISO
            // when it has none, and includes both ends; 1 to 10 January gives 9 + 1 = 10.
            timeSpanSize = Days.days(days.getField(calendar == null ? ISOChronology.getInstance() : calendar).getDifference(end.getMillis(), start.getMillis())).getDays() + 1;
        } else {
            timeSpanSize = 0;
        }
        logger.log("[app] planning showPlanning translateIndices month: " + matchingItemId + " timeSpanType:" + timespanType + " timeSpanSize:" + timeSpanSize);
        BarChart barChart = this.binding.barChart;
        ArrayList arrayList = new ArrayList<>();
        // Axis values count down from the matched bar, so LAST_3_MONTHS with a match at 30 marks
        // 30, 29, 28 and 27.
        for (int index = 0; index < timeSpanSize; index++) {
            arrayList.add(Integer.valueOf(matchingItemId - index));
        }
        barChart.getxAxis().values = arrayList;
        barChart.invalidate();
    }

    /**
     * Shows or hides the toolbar loading indicator. Nothing happens before the options menu has
     * supplied the provider. Stopping is skipped while SyncScheduler is still running, so a
     * background sync keeps the indicator visible.
     */
    public final void updateLoader(boolean z) {
        LoaderActionProvider loaderActionProvider = this.loaderActions;
        if (loaderActionProvider != null) {
            if (z) {
                loaderActionProvider.startLoading();
                return;
            }
            if (!SyncScheduler.isRunning()) {
                this.loaderActions.stopLoading();
            }
        }
    }

    /**
     * Handles the filter screen, which onOptionsItemSelected opens with request code 10. A
     * matching result with extras replaces the static filterData and refreshes planning. It then
     * enables, disables and selects tabs to fit the filter, and shows the navigation bar only when
     * there are no expense, income or location filters.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String message = "[app] onActivityResult :  requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + intent;
        Object[] args = new Object[0];
        Logger logger = AppLog.logger;
        logger.log(message, args);
        if (requestCode == 10 && resultCode == -1 && intent != null && intent.getExtras() != null) {
            refreshPlanning(PlanningFragment.filterData = (PlanningFilterData) intent.getExtras().getSerializable("intent_value_filter_data"));
            logger.log("[app] filterActivity onActivityResult filterData:" + PlanningFragment.filterData);
            PlanningFilterData exportRequest = PlanningFragment.filterData;
            TabLayout tabLayout2 = (TabLayout) getActivity().findViewById(R.id.lPlanningTabs);
            boolean hasExpenses = exportRequest.hasExpenses();
            boolean hasIncome = exportRequest.hasIncomes();
            Map map = exportRequest.filterMap;
            FilterType locations = FilterType.LOCATIONS;
            boolean containsKey = map.containsKey(locations);
            // A location filter counts only when its map holds at least one entry.
            boolean hasLocations = containsKey && !((Map) exportRequest.filterMap.get(locations)).isEmpty();
            logger.log("[app] bindTabs: " + tabLayout2 + " expense:" + hasExpenses + " income:" + hasIncome);
            // Expense-only filters leave just tab 1 usable, and income-only filters leave just tab
            // 2.
            if (hasExpenses && !hasIncome) {
                tabLayout2.getTabAt(1).select();
                TabHelper.enableTab(tabLayout2, 1);
                TabHelper.disableTab(tabLayout2, 0);
                TabHelper.disableTab(tabLayout2, 2);
                TabHelper.disableTab(tabLayout2, 3);
            } else if (!hasExpenses && hasIncome) {
                tabLayout2.getTabAt(2).select();
                TabHelper.enableTab(tabLayout2, 2);
                TabHelper.disableTab(tabLayout2, 0);
                TabHelper.disableTab(tabLayout2, 1);
                TabHelper.disableTab(tabLayout2, 3);
            } else if (hasExpenses && hasIncome || hasLocations) {
                tabLayout2.getTabAt(1).select();
                TabHelper.enableTab(tabLayout2, 1);
                TabHelper.enableTab(tabLayout2, 2);
                TabHelper.disableTab(tabLayout2, 0);
                TabHelper.disableTab(tabLayout2, 3);
            } else {
                TabHelper.enableTab(tabLayout2, 0);
                TabHelper.enableTab(tabLayout2, 1);
                TabHelper.enableTab(tabLayout2, 2);
                TabHelper.enableTab(tabLayout2, 3);
            }
            // Reads the same filter again to decide whether the navigation bar is shown.
            PlanningFilterData exportRequest2 = PlanningFragment.filterData;
            TabLayout tabLayout3 = (TabLayout) getActivity().findViewById(R.id.lPlanningTabs);
            boolean hasExpenses2 = exportRequest2.hasExpenses();
            boolean hasIncome2 = exportRequest2.hasIncomes();
            boolean hasLocations2 = exportRequest2.filterMap.containsKey(locations) && !((Map) exportRequest2.filterMap.get(locations)).isEmpty();
            logger.log("[app] bindTabs: " + tabLayout3 + " expense:" + hasExpenses2 + " income:" + hasIncome2);
            if (!hasExpenses2 && !hasIncome2 && !hasLocations2) {
                this.binding.navigationContainer.setVisibility(0);
                return;
            }
            this.binding.navigationContainer.setVisibility(8);
        }
    }

    /**
     * Opting in here makes the host call onCreateOptionsMenu for this fragment.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        setHasOptionsMenu(true);
    }

    /**
     * Pulls each collaborator from the application's AppComponent providers. presenter2 is built
     * on a ResultMapper over a StoreHolder that wraps an ApiRequestQ for this activity.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent appComponent = ((App) getActivity().getApplicationContext()).appComponent;
        PurchasePrefs purchasePrefs = (PurchasePrefs) appComponent.purchasePrefsProvider.get();
        this.presenter = (TimespanModel) appComponent.timespanModelProvider.get();
        this.dateFormatter = (DateFormats) appComponent.dateFormatsProvider.get();
        this.currencyRepository = (WidgetRegistry) appComponent.widgetRegistryProvider.get();
        this.formatter = (MoneyFormatter) appComponent.moneyFormatterProvider.get();
        this.numberFormatter = (DecimalFormatter) appComponent.decimalFormatterProvider.get();
        this.preferences = (SessionManager) appComponent.sessionManagerProvider.get();
        this.settings = (SessionManager) appComponent.sessionManagerProvider.get();
        this.dateFormatter2 = (DateFormats) appComponent.dateFormatsProvider.get();
        this.textFormatter = (MoneyFormatter) appComponent.moneyFormatterProvider.get();
        this.viewModel = (TimespanModel) appComponent.timespanModelProvider.get();
        this.planningRepository = (PeriodCalculator) appComponent.periodCalculatorProvider.get();
        this.labelHelper = new LabelHelper(24);
        StoreHolder storeHolder = new StoreHolder(new ApiRequestQ(getActivity(), 0));
        this.presenter2 = new PlanningState(new ResultMapper(storeHolder, 2));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Only pro users get the filter action, with its icon tinted for night or day mode.
        if (this.userIsPro) {
            menuInflater.inflate(R.menu.filter, menu);
            MenuItem item = menu.findItem(R.id.action_filter);
            Context context;
            int colorRes;
            if (ViewUtils.isNightMode(getActivity())) {
                context = getContext();
                colorRes = R.color.telbelia_bg_creamy_dark;
            } else {
                context = getContext();
                colorRes = R.color.light;
            }
            ViewUtils.tintMenuIcon(context.getColor(colorRes), item);
        }
        // Looked up whether or not the filter menu was inflated, so the result may be null.
        this.loaderActions = ViewUtils.findLoaderActionProvider(menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Builds the view and starts loading, in an order that matters. userIsPro is read first
     * because most steps below depend on it. The filter dates must be set before refreshPlanning,
     * and presenter2's owner must be set before refreshPlanning can show cached data.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.userIsPro = this.settings.currentUser.hasPro();
        int bindingId = PlanningChartBaseBinding.DATA_VERSION2;
        this.binding = (PlanningChartBaseBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_planning, viewGroup, false);
        Context context = getContext();
        PlanningChartBaseBinding repository = this.binding;
        // Every new view starts on chart type 1.
        this.chartType = 1;
        float inset = context.getResources().getDimension(R.dimen.bar_chart_y_inset);
        float offsetTop = getResources().getDimension(R.dimen.bar_chart_y_offset_top);
        float offsetBottom = getResources().getDimension(R.dimen.bar_chart_y_offset_bottom);
        BarChart chart = repository.barChart;
        View upgradeChartContainer = repository.upgradeChartContainer;
        View upgradeContainer = repository.upgradeContainer;
        View exampleDataText = repository.exampleDataText;
        // The same inset on both sides keeps the bars symmetric; the top and bottom offsets come
        // from dimension resources.
        chart.getViewPortHandler().insetLeft = inset;
        chart.getViewPortHandler().insetRight = inset;
        chart.getViewPortHandler().offsetTop = offsetTop;
        chart.getViewPortHandler().offsetBottom = offsetBottom;
        chart.getyAxis().labelCount = 4;
        chart.setOnChartTranslateListener(this.onTranslateListener);
        chart.setOnChartIndicatorListener(this.onIndicatorListener);
        chart.setOnChartSelectAxisListener(this.onAxisSelectListener);
        chart.setOnChartSizeChanged(this.onChartSizeChanged);
        chart.setChartIndicator(repository.chartIndicator);
        // The navigator centres on its target and reports load-more requests and item changes to
        // the fields set here.
        chart.getChartNavigator().isCentered = true;
        chart.getChartNavigator().loadMoreListener = this.onNavigatorHandler;
        chart.getChartNavigator().listener = this.onNavigatorItemHandler;
        // A fresh ChartPointState is installed before any data exists, so later code reading the
        // bar data finds an object with no renderers yet.
        ChartPointState chartPointState = new ChartPointState();
        chartPointState.index = 11;
        chartPointState.value = 0.15f;
        chart.setBarData(chartPointState);
        PlanningNavigationBaseBinding bindingNavigation = repository.navigationBinding;
        View previousContainer = bindingNavigation.previousContainer;
        View navigationRoot = bindingNavigation.getRoot();
        previousContainer.setBackgroundColor(context.getColor(R.color.telbelia_bg_creamy));
        View nextContainer = bindingNavigation.nextContainer;
        nextContainer.setBackgroundColor(context.getColor(R.color.telbelia_bg_creamy));
        repository.loadMoreCheckBox.setOnCheckedChangeListener(this.onPlanningToggle);
        SwipeRefreshLayout refreshLayout = repository.refreshLayout;
        refreshLayout.setOnRefreshListener(this.onRefreshListener);
        // Swipe-to-refresh starts disabled; setProgressVisible(false) later keeps it that way.
        refreshLayout.setEnabled(false);
        this.viewModel.addListener(this.onPeriodChanged);
        if (this.userIsPro) {
            upgradeContainer.setVisibility(8);
            upgradeChartContainer.setVisibility(8);
            exampleDataText.setVisibility(0);
            // Pro users can tap the filter text and step the period with the previous and next
            // containers; the period text comes from the view model and the user's financial-month
            // settings.
            exampleDataText.setOnClickListener(this.onTodayClickListener);
            navigationRoot.setVisibility(0);
            bindingNavigation.previousContainer.setOnClickListener(this.onFirstFilterClick);
            nextContainer.setOnClickListener(this.onSecondFilterClick);
            bindingNavigation.periodText.setText(CloudBridgeUtils.getNavigationText(context, planningRepository, this.viewModel, this.settings, this.dateFormatter2));
        } else {
            // Non-pro users get a static chart with no fling, touch or indicator callbacks, and an
            // upgrade button in place of the filter text.
            chart.setFlingEnabled(false);
            chart.setTouchEnabled(false);
            chart.setOnChartIndicatorListener(null);
            upgradeContainer.setVisibility(0);
            upgradeChartContainer.setVisibility(0);
            exampleDataText.setVisibility(8);
            repository.upgradeButton.setOnClickListener(this.onEmptyClick);
            navigationRoot.setVisibility(8);
        }
        Object[] args = new Object[0];
        Logger callback2 = AppLog.logger;
        callback2.log("[app] translate bindViews", args);
        getContext();
        bindRiverFlowData(this.binding);
        TimespanModel chart2 = this.viewModel;
        TimeSpan timeSpan = chart2.timespan;
        this.endDate = timeSpan.getEnd();
        CloudBridgeUtils.getTimespanType(chart2);
        SessionManager localSaveHandler = this.settings;
        // Same widening as in formatFilterRange: the span helper is called with -24 around the
        // start and 24 around the end.
        DateValue startValue = (DateValue) CloudBridgeUtils.getFinancialMonthSpan(planningRepository, localSaveHandler, timeSpan.getStart(), -24).first;
        DateValue endValue = (DateValue) CloudBridgeUtils.getFinancialMonthSpan(planningRepository, localSaveHandler, timeSpan.getEnd(), 24).second;
        String startDate = DateFormats.formatFull(startValue);
        String endDate3 = DateFormats.formatFull(endValue);
        callback2.log("[app] translate loadMore bindFilterData fromTs:" + timeSpan.getStart() + " toTs:" + timeSpan.getEnd());
        callback2.log("[app] translate loadMore bindFilterData from:" + startDate + " to:" + endDate3);
        callback2.log("[app] bindFilterData: " + PlanningFragment.filterData);
        callback2.log("[app] bindFilterData: " + PlanningFragment.filterData);
        // onDestroyView nulls filterData, so each new view normally starts from a new
        // PlanningFilterData; only the date window is filled in here.
        if (PlanningFragment.filterData == null) {
            PlanningFragment.filterData = new PlanningFilterData();
        }
        PlanningFilterData exportRequest = PlanningFragment.filterData;
        exportRequest.fromDate = startDate;
        exportRequest.toDate = endDate3;
        callback2.log("[app] translate onCreateView:  fromDate:" + startDate + " toDate:" + endDate3 + " spanFrom:" + timeSpan.getStart() + " spanTo:" + timeSpan.getEnd());
        Context context2 = getContext();
        boolean isNightMode = ViewUtils.isNightMode(getActivity());
        String label = getResources().getString(R.string.planning_title);
        int titleBackground;
        if (isNightMode) {
            titleBackground = getActivity().getColor(R.color.telbelia_dark_mode_black);
        } else {
            titleBackground = context2.getColor(R.color.telbelia_grey_2);
        }
        // Night mode uses the dark-mode black for this colour, and day mode uses grey 3.
        int i9 = isNightMode ? getActivity().getColor(R.color.telbelia_dark_mode_black) : context2.getColor(R.color.telbelia_grey_3);
        int toolbarColor;
        if (isNightMode) {
            toolbarColor = getContext().getColor(R.color.telbelia_bg_creamy_dark);
        } else {
            toolbarColor = context2.getColor(R.color.white);
        }
        int darkMode = Color.parseColor("#8afafaf5");
        host.showDialog(label, titleBackground, i9, true);
        ((BaseToolbarActivity) host).setFilterInfoColor(toolbarColor);
        ((BaseToolbarActivity) host).tintToolbarIcons(toolbarColor);
        ((BaseToolbarActivity) host).setToolbarTitleColor(toolbarColor);
        ((BaseToolbarActivity) host).setFilterInfoColor(darkMode);
        // The tabs are inflated on their own and added to the host's app bar; onDestroyView
        // removes them again by the lPlanningTabs id.
        TabLayout tabLayout2 = (TabLayout) View.inflate(context2, R.layout.layout_planning_tabs, null);
        tabLayout2.setBackgroundColor(titleBackground);
        host.addAdditionalView(tabLayout2);
        tabLayout2.addOnTabSelectedListener(onTabSelected);
        callback2.log("[app] onCreateView dateFormatter: " + this.dateFormatter2);
        if (this.userIsPro) {
            UserRecord currentUser = this.settings.currentUser;
            if (currentUser != null) {
                // The user's extra values are parsed as JSON, and an "_android" object is added
                // when it is missing, so the skip flag always has a place to be read from.
                JsonElement element = JsonParser.parseString(currentUser.getExtra().getValues().toString());
                MultiCallback multi;
                if (element instanceof JsonObject) {
                    JsonObject asJsonObject2 = element.getAsJsonObject();
                    if (!asJsonObject2.has("_android")) {
                        asJsonObject2.add("_android", new JsonObject());
                    }
                    multi = new MultiCallback(asJsonObject2.getAsJsonObject("_android"));
                } else {
                    multi = new MultiCallback(new JsonObject());
                }
                JsonObject androidValues = ((JsonElement) multi.getTarget()).getAsJsonObject();
                // Show the tutorial once, then remember it in the user's extra data
                if (!androidValues.has("planning_tutorial_skip")
                        || !((JsonPrimitive) androidValues.get("planning_tutorial_skip")).getAsBoolean()) {
                    // The extra data is parsed again and the flag is written into this second
                    // tree, which is then stored back into the user's extra data.
                    UserRecord user = this.settings.currentUser;
                    Extra extra = user.getExtra();
                    JsonElement element2 = JsonParser.parseString(extra.getValues().toString());
                    MultiCallback multi2;
                    if (element2 instanceof JsonObject) {
                        JsonObject asJsonObject3 = element2.getAsJsonObject();
                        if (!asJsonObject3.has("_android")) {
                            asJsonObject3.add("_android", new JsonObject());
                        }
                        multi2 = new MultiCallback(asJsonObject3.getAsJsonObject("_android"));
                    } else {
                        multi2 = new MultiCallback(new JsonObject());
                    }
                    JsonObject androidObject = ((JsonElement) multi2.getTarget()).getAsJsonObject();
                    Boolean skip = Boolean.TRUE;
                    androidObject.add("planning_tutorial_skip", new JsonPrimitive(skip));
                    extra.setValues(element2.getAsJsonObject());
                    user.user.setExtra(extra);
                    // The change is marked dirty, committed to the content resolver as a batch
                    // update, and pushed to the server by a single MODIFY_SINGLE sync of
                    // MeResource.
                    this.settings.currentUser.markDirty();
                    BatchOperationList uri = new BatchOperationList();
                    this.settings.currentUser.addUpdateOperation(uri, null);
                    uri.commit(getActivity().getContentResolver());
                    ArrayList batch3 = new ArrayList<>();
                    Class<MeResource> resourceClass = MeResource.class;
                    SyncOperation operation = SyncOperation.MODIFY_SINGLE;
                    batch3.add(new SyncAdapterRequest(resourceClass, operation, null));
                    SyncScheduler.schedule(getActivity(), batch3, null);
                    Context context3 = getContext();
                    int tutorialId = PlanningTutorialActivity.TUTORIAL_ID;
                    // The tutorial starts only after the skip flag has been saved.
                    context3.startActivity(new Intent(context3, PlanningTutorialActivity.class));
                }
            }
        }
        // Must come before refreshPlanning, because a cache hit calls owner.showPlanning straight
        // away.
        presenter2.owner = this;
        setProgressVisible(false);
        if (userIsPro) {
            BarChart barChart2 = this.binding.barChart;
            DateValue spanStart = this.viewModel.timespan.getStart();
            SessionManager localSaveHandler4 = this.settings;
            // Lays out load-more bars from the timespan start with mode 1 before any response, so
            // bindChartData can read the first bar's index.
            LoadMoreBinder.bindLoadMore(barChart2, planningRepository, localSaveHandler4, this.chartType, onBarSelectListener, spanStart, 1, 0, 0);
            refreshPlanning(PlanningFragment.filterData);
        } else {
            int chartType2 = this.chartType;
            // Non-pro users get their chart laid out by a ChartLayoutTask, which runs after the
            // chart has been laid out.
            this.binding.barChart.post(new ChartLayoutTask(chartType2, 1, this));
        }
        initLoaders();
        return this.binding.getRoot();
    }

    /**
     * Releases everything tied to this view. The state loses its owner and its store entries, so
     * late results are not delivered to a dead view. The static filter and the cached planning are
     * cleared, so the next view starts fresh. The period listener is removed and the planning tabs
     * leave the host toolbar.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        PlanningState planningState = presenter2;
        planningState.owner = null;
        planningState.store.clearEntries();
        PlanningFragment.filterData = null;
        PlanningCache.lastFilter = null;
        PlanningCache.cachedPlanning = null;
        viewModel.removeListener(this.onPeriodChanged);
        // Stops the chart's endless loading pulse, which would otherwise outlive the view.
        binding.barChart.getBarChartRenderer().reset();
        View view = ((BaseToolbarActivity) this.host).appBarLayout.findViewById(R.id.lPlanningTabs);
        String message = "[app] onDestroyView: " + view;
        Object[] args = new Object[0];
        AppLog.logger.log(message, args);
        // The tabs may already be gone from the app bar, so removal is attempted only when the
        // view is found.
        if (view != null) {
            ((BaseToolbarActivity) this.host).appBarLayout.removeView(view);
        }
    }

    /**
     * Opens the filter screen with the current filterData, with request code 10 so that
     * onActivityResult can spot its result. Returning true for every item marks each one as
     * handled here.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_filter) {
            startActivityForResult(PlanningFilterActivity.createIntent(getContext(), PlanningFragment.filterData, false), 10);
        }
        return true;
    }

    /**
     * Draws the planning on the chart. Without a planning, it shows load-more bars in mode 3 and
     * clears the indicator. Otherwise it builds the estimated, planned and sum layers from the
     * same items, starting at the first bar's index. Each new layer takes the old sum layer's
     * min/max and is merged from the matching old renderer, and the indicator gets one label per
     * bar.
     */
    public final void bindChartData(BarChart barChart, Planning planning, int i2) {
        Float zero = 0.0F;
        DateValue spanStart = this.viewModel.timespan.getStart();
        DateValue spanEnd = this.viewModel.timespan.getEnd();
        String message = "[app] translate bindData  from:" + spanStart + " to:" + spanEnd + " planning:" + planning;
        Object[] args = new Object[0];
        Logger logger = AppLog.logger;
        logger.log(message, args);
        if (planning == null) {
            SessionManager localSaveHandler6 = this.settings;
            PlanningItemLabelProvider labelProvider = this.onBarSelectListener;
            LoadMoreBinder.bindLoadMore(barChart, planningRepository, localSaveHandler6, this.chartType, labelProvider, spanStart, 3, 0, 0);
            this.binding.chartIndicator.setValues(null);
        } else {
            Map barData3 = barChart.getBarData().extras;
            StringBuilder sizeMessage = new StringBuilder("[app] bindChartData size:").append(barData3.size()).append(" chartType:");
            int currentType = this.chartType;
            // Maps the chart type to a readable name for the log only.
            logger.log(sizeMessage.append(currentType != 1 ? currentType != 2 ? currentType != 3 ? currentType != 4 ? "null" : "NET_WORTH" : "INCOMES" : "EXPENSES" : "BALANCE").append(" dateFrom:").append(spanStart).toString());
            // When no renderers exist yet, load-more bars are laid out in mode 1 and the chart is
            // re-centred before the layers are built.
            if (barData3.size() == 0) {
                SessionManager localSaveHandler6 = this.settings;
                PlanningItemLabelProvider labelProvider = this.onBarSelectListener;
                LoadMoreBinder.bindLoadMore(barChart, planningRepository, localSaveHandler6, this.chartType, labelProvider, spanStart, 1, 0, 0);
                this.binding.chartIndicator.setValues(null);
                updateChartIndices();
            }
            PlanningRanges planningRanges = planning.getRanges();
            Dispatcher dispatcher = new Dispatcher();
            int i3 = ErrorCodeMapper.ordinalOrNeg1(i2);
            float maxValue;
            float minValue;
            // The y range comes from the API's ranges for the selected type; an unknown type gives
            // 0 to 0.
            if (i3 == 0) {
                minValue = planningRanges.getBalance().getMin().floatValue();
                maxValue = planningRanges.getBalance().getMax().floatValue();
            } else if (i3 == 1) {
                minValue = planningRanges.getExpenses().getMin().floatValue();
                maxValue = planningRanges.getExpenses().getMax().floatValue();
            } else if (i3 == 2) {
                minValue = planningRanges.getIncomes().getMin().floatValue();
                maxValue = planningRanges.getIncomes().getMax().floatValue();
            } else if (i3 == 3) {
                minValue = planningRanges.getNetworth().getMin().floatValue();
                maxValue = planningRanges.getNetworth().getMax().floatValue();
            } else {
                maxValue = 0.0F;
                minValue = 0.0F;
            }
            Float minValueFloat = minValue;
            Float maxValueFloat = maxValue;
            ValuePair range = new ValuePair(minValueFloat, maxValueFloat);
            dispatcher.someUselessReference = range;
            // A negative minimum switches on the renderer animation in createPlanningDataSet.
            dispatcher.busy = minValue < 0.0F;
            List<PlanningItem> planning2 = planning.getPlanning();
            List firstEntrySetList3 = barChart.getFirstEntrySetList();
            firstEntrySetList3.size();
            // All three layers start at the x index of the first bar already on the chart, so new
            // data lines up with the existing bars; the list must hold at least one entry.
            int i14 = ((BarEntry) firstEntrySetList3.get(0)).index;
            ChartRenderer chartRenderer3 = createPlanningDataSet(planning2, dispatcher, i2, 3, i14);
            ChartRenderer chartRenderer4 = createPlanningDataSet(planning2, dispatcher, i2, 2, i14);
            ChartRenderer chartRenderer5 = createPlanningDataSet(planning2, dispatcher, i2, 1, i14);
            ChartRenderer chartRenderer6 = barChart.getRenderer("ESTIMATED");
            ChartRenderer chartRenderer7 = barChart.getRenderer("PLANNED");
            ChartRenderer chartRenderer8 = barChart.getRenderer("SUM");
            logger.log("[app] translate bindData  size:" + planning2.size() + " index:" + i14 + " estimated:" + PlanningFragment.filterData.includeEstimated);
            // The old sum layer's min/max, or 0 to 0 when there is none, becomes the range of
            // every new layer.
            ValuePair minMax = new ValuePair(zero, zero);
            if (chartRenderer8 != null) {
                minMax = chartRenderer8.minMax;
            }
            logger.log("[app] translate bindData  minMaxOld" + minMax);
            // Insertion order fixes the draw order: estimated first, then planned, then sum. Only
            // the sum layer is always present.
            LinkedHashMap linkedHashMapOf = new LinkedHashMap<>();
            if (PlanningFragment.filterData.includeEstimated) {
                chartRenderer3.range = minMax;
                // Values from the previous renderer of the same name are carried into the new one.
                ChartRenderer.copyValues(chartRenderer6, chartRenderer3);
                linkedHashMapOf.put("ESTIMATED", chartRenderer3);
            }
            if (this.viewModel.includePlanned) {
                chartRenderer4.range = minMax;
                ChartRenderer.copyValues(chartRenderer7, chartRenderer4);
                linkedHashMapOf.put("PLANNED", chartRenderer4);
            }
            chartRenderer5.range = minMax;
            ChartRenderer.copyValues(chartRenderer8, chartRenderer5);
            linkedHashMapOf.put("SUM", chartRenderer5);
            ChartPointState barData = this.binding.barChart.getBarData();
            barData.extras = linkedHashMapOf;
            barData.visible = true;
            barChart.getyAxis().range = range;
            BarChartIndicator barChartIndicator = this.binding.chartIndicator;
            Context context3 = getContext();
            ChartPointState extras2 = this.binding.barChart.getBarData();
            int indicatorType = this.chartType;
            PlanningFilterData exportRequest = PlanningFragment.filterData;
            TimespanModel timespanModel = this.viewModel;
            MoneyFormatter moneyFormatter = this.textFormatter;
            DateFormats dateFormats = this.dateFormatter2;
            SessionManager sessionManager = this.settings;
            LinkedHashMap extrasMap = extras2.extras;
            ArrayList<ChartLabels> labels = new ArrayList<>();
            if (extrasMap != null) {
                String currencyCode = sessionManager.createDataSet().name;
                // Labels are read from the first layer in the map, which is estimated when it is
                // included, otherwise planned, otherwise sum; every layer holds the same items.
                ChartRenderer chartRenderer13 = (ChartRenderer) ((Map.Entry) extras2.extras.entrySet().iterator().next()).getValue();
                if (chartRenderer13 != null && chartRenderer13.bars != null) {
                    for (int i = 0; i < chartRenderer13.bars.size(); i++) {
                        PlanningItem planningItem2 = (PlanningItem) ((BarEntry) chartRenderer13.bars.get(i)).tag;
                        long now = new DateValue().getMillis();
                        String itemTo = planningItem2.getTo();
                        // Future months show the estimate instead of the average
                        boolean estimatedMonth = now < TimeCache.getCached(itemTo).getMillis() && exportRequest.includeEstimated;
                        BigDecimal average;
                        BigDecimal estimated;
                        BigDecimal amount;
                        BigDecimal plannedAmount;
                        // Unlike the y range, which gives zero for an unknown type, any type other
                        // than 1, 2 or 3 is labelled with net-worth figures.
                        if (indicatorType == 1) {
                            // With includePlanned, the shown amount is the sum plus the planned
                            // part, for example sum 80 and planned 20 show 100.
                            if (timespanModel.includePlanned) {
                                amount = planningItem2.getBalance().getSum().add(planningItem2.getBalance().getPlanned());
                            } else {
                                amount = planningItem2.getBalance().getSum();
                            }
                            plannedAmount = planningItem2.getBalance().getPlanned().add(amount);
                            average = planning.getAvg().getBalance();
                            estimated = planningItem2.getBalance().getEstimated();
                        } else if (indicatorType == 2) {
                            if (timespanModel.includePlanned) {
                                amount = planningItem2.getExpenses().getSum().add(planningItem2.getExpenses().getPlanned());
                            } else {
                                amount = planningItem2.getExpenses().getSum();
                            }
                            plannedAmount = planningItem2.getExpenses().getPlanned().add(amount);
                            average = planning.getAvg().getExpenses();
                            estimated = planningItem2.getExpenses().getEstimated();
                        } else if (indicatorType == 3) {
                            if (timespanModel.includePlanned) {
                                amount = planningItem2.getIncomes().getSum().add(planningItem2.getIncomes().getPlanned());
                            } else {
                                amount = planningItem2.getIncomes().getSum();
                            }
                            plannedAmount = planningItem2.getIncomes().getPlanned().add(amount);
                            average = planning.getAvg().getIncomes();
                            estimated = planningItem2.getIncomes().getEstimated();
                        } else {
                            if (timespanModel.includePlanned) {
                                amount = planningItem2.getNetworth().getSum().add(planningItem2.getNetworth().getPlanned());
                            } else {
                                amount = planningItem2.getNetworth().getSum();
                            }
                            plannedAmount = planningItem2.getNetworth().getPlanned().add(amount);
                            average = planning.getAvg().getNetworth();
                            estimated = planningItem2.getNetworth().getEstimated();
                        }
                        BigDecimal zeroAmount = BigDecimal.ZERO;
                        // When the r1_2.N check on the amount and zero holds, the amount is
                        // replaced by plannedAmount with includePlanned, and by zero without it.
                        if (r1_2.N(amount, zeroAmount)) {
                            if (timespanModel.includePlanned) {
                                amount = plannedAmount;
                            } else {
                                amount = zeroAmount;
                            }
                        }
                        String amountText = moneyFormatter.formatCurrency(amount, currencyCode, -1);
                        // Future months with estimates turned on show the estimate under the
                        // estimated caption; every other month shows the type's average under the
                        // month-average caption.
                        String averageText = moneyFormatter.formatCurrency(estimatedMonth ? estimated : average, currencyCode, -1);
                        String text = context3.getString(R.string.planning_month_average);
                        String estimatedText = context3.getString(R.string.planning_estimated);
                        if (estimatedMonth) {
                            text = estimatedText;
                        }
                        String to2 = planningItem2.getTo();
                        String dateText;
                        // Periods that end outside the current year show month and year, and the
                        // others show only the month name.
                        if (TimeCache.getCached(to2).getYear() != new DateValue().getYear()) {
                            String to3 = planningItem2.getTo();
                            DateValue date = TimeCache.getCached(to3);
                            dateText = DateFormats.formatMonthYear(date);
                        } else {
                            String to3 = planningItem2.getTo();
                            DateValue date = TimeCache.getCached(to3);
                            dateText = DateFormats.formatMonthName(date);
                        }
                        labels.add(new ChartLabels(dateText, amountText, text, averageText));
                    }
                }
            }
            barChartIndicator.setValues(labels);
            Object[] setupArgs = new Object[0];
            AppLog.logger.log("[app] translate setup", setupArgs);
        }
        // Both branches end by updating the renderer and invalidating, so the chart is redrawn
        // whether or not a planning was given.
        barChart.getBarChartRenderer().updateRenderer();
        barChart.invalidate();
    }

    /**
     * Fills the river-flow chart for pro users and hides the navigation container for everyone
     * else. A summary report is built over the selected timespan and accounts, with a null account
     * list becoming an empty one. The report and the currency amount are stored on the chart's
     * fields, and then the same values are passed to the chart's update.
     */
    public final void bindRiverFlowData(PlanningChartBaseBinding planningChartBaseBinding) {
        if (!this.userIsPro) {
            planningChartBaseBinding.navigationContainer.setVisibility(8);
            return;
        }
        ArrayList accountNames = this.viewModel.getAccountNames();
        ArrayList accounts = accountNames == null ? new ArrayList<>() : accountNames;
        String message = "[app] bindRiverFlowData from:" + this.viewModel.timespan.getStart() + " to:" + this.viewModel.timespan.getEnd();
        Object[] args = new Object[0];
        AppLog.logger.log(message, args);
        // The flags passed to the report say whether the timespan is indexed, for the current
        // user, measured from now.
        SummaryReport buildReport2 = SummaryUtils.buildReport(getActivity(), this.viewModel.timespan.getStart(), this.viewModel.timespan.getEnd(), this.viewModel.timespan instanceof IndexedTimeSpan, accounts, this.settings.currentUser, new DateValue(), true);
        StreamChart dateValue3 = planningChartBaseBinding.riverFlowChart;
        Amount netWorthMinus = this.settings.createDataSet();
        TimespanModel timespanModel = this.viewModel;
        boolean includePlanned = timespanModel.includePlanned;
        boolean indexedSpan = timespanModel.timespan instanceof IndexedTimeSpan;
        dateValue3.renderAnimated = buildReport2;
        dateValue3.currencyAmount = netWorthMinus;
        dateValue3.includePlanned = includePlanned;
        dateValue3.txnDataset = indexedSpan;
        StreamChart streamChart = planningChartBaseBinding.riverFlowChart;
        Amount currencyFormat = this.settings.createDataSet();
        TimespanModel timespanModel2 = this.viewModel;
        streamChart.update(buildReport2, currencyFormat, timespanModel2.includePlanned, timespanModel2.timespan instanceof IndexedTimeSpan);
    }


    /**
     * Restarts loaders 1 and 2, each with a PlanningLoaderCallbacks over the same state and view
     * model but a different variant, 0 or 1. restartLoader drops any earlier loader with the same
     * id, so each new view starts its loads fresh.
     */
    public final void initLoaders() {
        PlanningState xyz = this.presenter2;
        TimespanModel mData = this.viewModel;
        getLoaderManager().restartLoader(1, null, new PlanningLoaderCallbacks(xyz, this, mData, 0));
        PlanningState mData2 = this.presenter2;
        TimespanModel mData3 = this.viewModel;
        getLoaderManager().restartLoader(2, null, new PlanningLoaderCallbacks(mData2, this, mData3, 1));
    }
}
