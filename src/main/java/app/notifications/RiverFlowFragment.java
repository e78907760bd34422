/*
 * Shows the left-to-spend figures, a stream chart and an optional notice for the presenter's
 * current timespan. onCreate schedules a sync of accounts, and of entries and budgets inside that
 * timespan. onViewCreated registers a presenter listener that onDestroyView removes again, and
 * initLoaders restarts the summary and budget-total loaders. bindRiverFlow builds the summaries
 * and pushes them into the views, so onCreateView must run before it. viewReady is set when the
 * view is created and cleared on pause, unless skipPause asks for that one pause to be ignored.
 */
package app.notifications;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.LoaderActionProvider;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton;
import com.garlalio.android.expensoor.widgets.LeftToSpendView;
import com.garlalio.android.expensoor.widgets.chartStream.StreamChart;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.ui.widgets.OnAddEntryListener;
import app.ui.widgets.TransactionKind;
import app.dialog.InjectedFragment;
import app.dispatch.StringUtils;
import app.layout.ValueHolder;
import app.planning.ActivityCallback;
import loaders.BudgetsTotalLoader;
import loading.SummaryLoader;
import app.sync.action.SyncOperation;
import app.callback2.DelegatingCallback;
import app.oblanex.SummaryReport;
import app.sync.batch.SyncScheduler;
import app.listeners.SummaryUtils;
import app.util.JsonFields;
import app.ui.extras.TypedHelper;
import app.pdf.ViewUtils;
import app.timespan.IndexedTimeSpan;
import app.time.DateValue;
import app.main.BaseToolbarActivity;
import app.main.ContentViewHost;
import ui.Amount;
import ui.BudgetRecord;
import ui.TimespanModel;
import app.common.ActionRunnable;

public class RiverFlowFragment
extends InjectedFragment {

    public AddWithSwipeButton addButton;

    public ActivityCallback dataListener;

    public LeftToSpendView leftToSpendView;

    public StreamChart streamChart;

    public LinearLayout noticeLayout;

    public TextView noticeText;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Kept from onCreateOptionsMenu so onDestroyView can reset its tint.
     */
    public LoaderActionProvider actionProvider;

    /**
     * True from onViewCreated until the next pause that is not skipped.
     */
    public boolean viewReady = false;

    /**
     * One-shot flag: onPause consumes it and leaves viewReady set for that pause.
     */
    public boolean skipPause = false;

    public final TypedHelper loadTask = new TypedHelper(this, 16);

    /**
     * Reads the presenter's timespan, the account names and the preferences at call time, so each
     * call reflects the current filter.
     */
    public static void bindRiverFlow(RiverFlowFragment fragment) {
        ArrayList accountNames = fragment.presenter.getAccountNames();
        // A null account list from the presenter is replaced by an empty one before the reports
        // are built.
        ArrayList accounts = accountNames == null ? new ArrayList<>() : accountNames;
        boolean indexed = fragment.presenter.timespan instanceof IndexedTimeSpan;
        SummaryReport summary = SummaryUtils.buildReport(fragment.getActivity(), fragment.presenter.timespan.getStart(), fragment.presenter.timespan.getEnd(), indexed, accounts, fragment.preferences.currentUser, new DateValue(), false);
        // Same inputs as the first report except the last flag, which is true here; this report
        // feeds the chart and the other feeds the left-to-spend view.
        SummaryReport chartSummary = SummaryUtils.buildReport(fragment.getActivity(), fragment.presenter.timespan.getStart(), fragment.presenter.timespan.getEnd(), indexed, accounts, fragment.preferences.currentUser, new DateValue(), true);
        fragment.leftToSpendView.bind(summary, fragment.presenter.includePlanned, fragment.preferences);
        StreamChart chart = fragment.streamChart;
        Amount currency = fragment.preferences.createDataSet();
        TimespanModel presenter = fragment.presenter;
        boolean includePlanned = presenter.includePlanned;
        boolean chartIndexed = presenter.timespan instanceof IndexedTimeSpan;
        chart.summaryData = chartSummary;
        chart.currency = currency;
        chart.includePlanned = includePlanned;
        chart.indexed = chartIndexed;
        StreamChart chartToDraw = fragment.streamChart;
        Amount chartCurrency = fragment.preferences.createDataSet();
        TimespanModel chartPresenter = fragment.presenter;
        chartToDraw.setData(chartSummary, chartCurrency, chartPresenter.includePlanned, chartPresenter.timespan instanceof IndexedTimeSpan);
        // The notice is only shown for indexed timespans without income or with a budget above the income.
        TimespanModel noticePresenter = fragment.presenter;
        boolean noticeIndexed = noticePresenter.timespan instanceof IndexedTimeSpan;
        int showNotice;
        if (noticeIndexed) {
            // The presenter's includePlanned setting picks which total is compared, both here and
            // in the budget check below.
            boolean noIncome = r1_2.N(summary.getTotal(noticePresenter.includePlanned), BigDecimal.ZERO);
            // Starts as shown; only the budget branch without a higher limit, or a non-indexed
            // timespan, switches it off.
            showNotice = 1;
            if (noIncome) {
                fragment.noticeText.setText(fragment.getResources().getString(R.string.left_to_spend_no_income));
            } else {
                BudgetRecord budget = (BudgetRecord) summary.budget;
                // compareTo returns 1 only when the rounded limit is strictly above the total: a
                // limit of 500 against a total of 400 shows the notice, while equal values of 400
                // hide it.
                if (budget != null && 1 == budget.getRoundedLimit(fragment.presenter.includePlanned).compareTo(summary.getTotal(fragment.presenter.includePlanned))) {
                    fragment.noticeText.setText(fragment.getResources().getString(R.string.left_to_spend_budget_higher_income));
                } else {
                    showNotice = 0;
                }
            }
        } else {
            showNotice = 0;
        }
        // 8 is View.GONE and 0 is View.VISIBLE.
        fragment.noticeLayout.setVisibility(showNotice == 0 ? 8 : 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Sync is requested as soon as the fragment is created, before its view exists, so it uses
        // the presenter's timespan at that moment.
        this.requestSync();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Context context;
        int colorRes;
        // The timespan icon takes the creamy dark tint in night mode and the medium grey tint
        // otherwise, the same colors onCreateView uses for the toolbar tint.
        if (ViewUtils.isNightMode(this.getActivity())) {
            context = this.getContext();
            colorRes = R.color.telbelia_bg_creamy_dark;
        } else {
            context = this.getContext();
            colorRes = R.color.telbelia_grey_medium;
        }
        ViewUtils.tintMenuIcon(context.getColor(colorRes), menu.findItem(R.id.action_timespan));
        ((BaseToolbarActivity) this.host).tintToolbarButtons();
        ContentViewHost contentViewHost = this.host;
        Context menuContext = this.getContext();
        // The returned provider is stored because onDestroyView resets its tint.
        this.actionProvider = ((BaseToolbarActivity) contentViewHost).tintLoaderMenu(menuContext, menu, R.color.telbelia_grey_light_80);
        // The superclass call comes after all of the tinting.
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Inflated without attaching; the container attaches the returned view.
        View view = layoutInflater.inflate(R.layout.fragment_river_flow, viewGroup, false);
        this.noticeLayout = (LinearLayout) view.findViewById(R.id.lNotice);
        this.noticeText = (TextView) view.findViewById(R.id.tvNotice);
        this.leftToSpendView = (LeftToSpendView) view.findViewById(R.id.ltsView);
        this.streamChart = (StreamChart) view.findViewById(R.id.cRiverFlow);
        JsonFields.styleRefreshLayout(this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout));
        this.refreshLayout.setOnRefreshListener(new DelegatingCallback(this, 10));
        (this.addButton = (AddWithSwipeButton) view.findViewById(R.id.addItemButton)).setActivity(this.getActivity());
        // The add button offers expense, income and transaction entries.
        this.addButton.setVisibleActions(new Object[]{TransactionKind.EXPENSE, TransactionKind.INCOME, TransactionKind.TRANSACTION});
        OnAddEntryListener onAddEntryListener = this.addButton.getOnAddEntryListener();
        // The button's current listener is passed into the ValueHolder that replaces it.
        this.addButton.setOnAddEntryListener(new ValueHolder(19, this, onAddEntryListener, false));
        boolean nightMode = ViewUtils.isNightMode(this.getActivity());
        String title = this.getResources().getString(R.string.river_flow_title);
        Context activity = this.getActivity();
        // In night mode the background and the toolbar both use the dark-mode black; in day mode
        // the background is transparent and the toolbar is light grey.
        int backgroundColor = nightMode ? activity.getColor(R.color.telbelia_dark_mode_black) : activity.getColor(R.color.transparent);
        int toolbarColor = nightMode ? this.getContext().getColor(R.color.telbelia_dark_mode_black)
                : this.getContext().getColor(R.color.telbelia_grey_light_70);
        Context context = this.getContext();
        int tintColor;
        if (nightMode) {
            tintColor = context.getColor(R.color.telbelia_bg_creamy_dark);
        } else {
            tintColor = context.getColor(R.color.telbelia_grey_medium);
        }
        int filterInfoColor = nightMode ? Color.parseColor("#8afafaf5") : this.getContext().getColor(R.color.telbelia_grey_medium);
        // The host gets the title and colors before the toolbar tints below are applied.
        this.host.showDialog(title, backgroundColor, toolbarColor, true);
        ((BaseToolbarActivity) this.host).setFilterInfoColor(tintColor);
        ((BaseToolbarActivity) this.host).tintToolbarIcons(tintColor);
        ((BaseToolbarActivity) this.host).setToolbarTitleColor(tintColor);
        ((BaseToolbarActivity) this.host).setFilterInfoColor(filterInfoColor);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        this.setHasOptionsMenu(true);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LoaderActionProvider loaderActionProvider = this.actionProvider;
        if (loaderActionProvider != null) {
            // Resets the loader provider's tint to the light color when the view goes away.
            loaderActionProvider.tintColor = this.getContext().getColor(R.color.light);
        }
        ((BaseToolbarActivity) this.host).setTransparentStatusBar();
        // Pairs with the registration in onViewCreated, so the presenter stops calling into this
        // fragment once its view is gone.
        this.presenter.removeListener(this.dataListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A pending skip is used up by exactly one pause.
        if (this.skipPause) {
            this.skipPause = false;
            return;
        }
        this.viewReady = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewReady = true;
        // The posted runnable runs later on the UI thread once the view is attached, not during
        // this call.
        view.post(new ActionRunnable(this, 20));
        TimespanModel timespanModel = this.presenter;
        ActivityCallback activityCallback = new ActivityCallback(this, 4);
        timespanModel.listeners.add(activityCallback);
        // Kept so onDestroyView can remove this listener from the presenter.
        this.dataListener = activityCallback;
    }

    public final void initLoaders() {
        TimespanModel summaryPresenter = this.presenter;
        // Each loader is restarted only while the fragment is added to its activity; otherwise
        // that loader is skipped.
        if (this.isAdded()) {
            // restartLoader drops any loader with the same id (1 for the summary, 2 for budget
            // totals) and starts a new one.
            this.getLoaderManager().restartLoader(1, null, new SummaryLoader(19, this, summaryPresenter, false));
        }
        TimespanModel budgetsPresenter = this.presenter;
        if (this.isAdded()) {
            this.getLoaderManager().restartLoader(2, null, new BudgetsTotalLoader(this, this, budgetsPresenter, 9, false));
        }
    }

    public final void requestSync() {
        FragmentActivity activity = this.getActivity();
        ArrayList requests = new ArrayList<>();
        // Accounts are fetched in full, with no parameters.
        Class<AccountsResource> accountsResource = AccountsResource.class;
        SyncOperation syncOperation = SyncOperation.GET_LIST;
        requests.add(new SyncAdapterRequest(accountsResource, syncOperation, null));
        Action.SyncParams entriesParams = new Action.SyncParams();
        // Entries and budgets are both limited to the timespan's formatted start and end and
        // exclude deleted records.
        entriesParams.put("from", this.presenter.timespan.formatStart());
        entriesParams.put("to", this.presenter.timespan.formatEnd());
        entriesParams.setIncludeDeleted(false);
        requests.add(new SyncAdapterRequest(EntriesResource.class, syncOperation, entriesParams));
        Action.SyncParams budgetsParams = new Action.SyncParams();
        budgetsParams.put("from", this.presenter.timespan.formatStart());
        budgetsParams.put("to", this.presenter.timespan.formatEnd());
        budgetsParams.setIncludeDeleted(false);
        // All three requests are scheduled together in one call.
        StringUtils.addRequest(BudgetsResource.class, syncOperation, budgetsParams, requests);
        SyncScheduler.schedule(activity, requests, null);
    }
}
