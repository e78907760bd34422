/*
 * Hosts the monthly overview screen: creation schedules a sync of notifications, the user,
 * accounts, entries and budgets, and view creation inflates the layout, gathers the chart widgets
 * into a ChartViews and restarts loader 1 with ChartLoaderCallbacks. The loader's finish step
 * writes into entries, leftToSpendView and chartViews, so onCreateView must have run before a
 * result arrives. A listener added to the presenter in onCreateView is removed in onDestroyView.
 * The options menu and toolbar are tinted by night mode.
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
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.LoaderActionProvider;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.garlalio.android.expensoor.sync.resource.NotificationsResource;
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton;
import com.garlalio.android.expensoor.widgets.LeftToSpendView;
import com.garlalio.android.expensoor.widgets.overviewChart.Background;
import com.garlalio.android.expensoor.widgets.overviewChart.Columns;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorStatic;

import java.util.ArrayList;

import app.callbacks.TaggedDelegate;
import app.dialog.InjectedFragment;
import app.main.BaseToolbarActivity;
import app.planning.ActivityCallback;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.ViewUtils;
import app.util.JsonFields;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncBatch;
import app.sync.batch.SyncScheduler;
import app.time.DateValue;
import app.ui.widgets.TransactionKind;

import ui.PeriodBalance;
import ui.TimespanModel;

public class MonthlyOverviewFragment extends InjectedFragment {
    public AddWithSwipeButton addButton;
    public ActivityCallback dynamicCallback;
    public LeftToSpendView leftToSpendView;
    /**
     * Daily balances, rebuilt on each loader finish with one item per day of the chart range.
     */
    public ArrayList<PeriodBalance> entries;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set in onCreateOptionsMenu; null until the menu is built, which onDestroyView checks before
     * using it.
     */
    public LoaderActionProvider actionProvider = null;
    /**
     * Created with the fragment, so the same callbacks object and its last query outlive view
     * recreation.
     */
    public final ChartLoaderCallbacks loaderCallbacks = new ChartLoaderCallbacks(this);
    /**
     * Null until onCreateView; onLoadFinished dereferences it.
     */
    public ChartViews chartViews = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mode 0 makes the sync's completion run the one-time tutorial check.
        loadData(new SyncCallback(this, 0));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Context context;
        int colorRes;
        // Night mode picks a different icon tint for the timespan action.
        if (ViewUtils.isNightMode(getActivity())) {
            context = getContext();
            colorRes = R.color.telbelia_bg_creamy_dark;
        } else {
            context = getContext();
            colorRes = R.color.telbelia_grey_medium;
        }
        ViewUtils.tintMenuIcon(context.getColor(colorRes), menu.findItem(R.id.action_timespan));
        ((BaseToolbarActivity) this.host).tintToolbarButtons();
        this.actionProvider = ((BaseToolbarActivity) this.host).tintLoaderMenu(getContext(), menu, R.color.telbelia_grey_light_80);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.fragment_monthly_overview, viewGroup, false);
        this.leftToSpendView = (LeftToSpendView) inflate.findViewById(R.id.ltsView);
        this.refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.refreshLayout);
        this.addButton = (AddWithSwipeButton) inflate.findViewById(R.id.addItemButton);
        JsonFields.styleRefreshLayout(this.refreshLayout);
        this.refreshLayout.setOnRefreshListener(new TaggedDelegate(this, 12));
        this.addButton.setActivity(getActivity());
        this.addButton.setVisibleActions(new Object[]{TransactionKind.EXPENSE, TransactionKind.INCOME, TransactionKind.TRANSACTION});
        boolean isNightMode = ViewUtils.isNightMode(getActivity());
        String string = getResources().getString(R.string.monthly_overview_title);
        Context activity = getActivity();
        int color = isNightMode ? activity.getColor(R.color.telbelia_dark_mode_black) : activity.getColor(R.color.transparent);
        int color2 = isNightMode ? getContext().getColor(R.color.telbelia_dark_mode_black) : getContext().getColor(R.color.telbelia_grey_light_70);
        int color3 = getContext().getColor(isNightMode ? R.color.telbelia_bg_creamy_dark : R.color.telbelia_grey_medium);
        int parseColor = Color.parseColor(isNightMode ? "#8afafaf5" : "#818181");
        this.host.showDialog(string, color, color2, !ViewUtils.isNightMode(getActivity()));
        ((BaseToolbarActivity) this.host).setFilterInfoColor(color3);
        ((BaseToolbarActivity) this.host).tintToolbarIcons(color3);
        ((BaseToolbarActivity) this.host).setToolbarTitleColor(color3);
        ((BaseToolbarActivity) this.host).setFilterInfoColor(parseColor);
        Context context = getContext();
        DateFormats dateFormats = this.dateFormatter;
        TimespanModel timespanModel = this.presenter;
        MoneyFormatter moneyFormatter = this.formatter;
        // Collects the helpers and widgets ChartLoaderCallbacks needs; budget is the presenter
        // itself, so includePlanned follows the presenter.
        ChartViews chartViews = new ChartViews();
        chartViews.context = context;
        chartViews.formatter = dateFormats;
        chartViews.budget = timespanModel;
        chartViews.categoryFormatter = moneyFormatter;
        this.chartViews = chartViews;
        chartViews.background = (Background) inflate.findViewById(R.id.background);
        chartViews.bottomIndicator = (IndicatorStatic) inflate.findViewById(R.id.bottomIndicator);
        DateValue today = new DateValue();
        IndicatorStatic bottomIndicator = chartViews.bottomIndicator;
        // The bottom indicator starts labeled with today's date.
        bottomIndicator.setText(DateFormats.formatSmartDate(context, today, true));
        chartViews.topIndicator = (IndicatorStatic) inflate.findViewById(R.id.topIndicator);
        chartViews.dynamicIndicator = (IndicatorDynamic) inflate.findViewById(R.id.dynamicIndicator);
        chartViews.columns = (Columns) inflate.findViewById(R.id.columns);
        chartViews.bottomLeftText = (TextView) inflate.findViewById(R.id.bottomLeftText);
        chartViews.bottomRightText = (TextView) inflate.findViewById(R.id.bottomRightText);
        chartViews.topLeftText = (TextView) inflate.findViewById(R.id.topLeftText);
        chartViews.topRightText = (TextView) inflate.findViewById(R.id.topRightText);
        // Destroying before init makes createLoader run again on each view creation instead of
        // reusing a loader left from an earlier view.
        getLoaderManager().destroyLoader(1);
        getLoaderManager().initLoader(1, null, this.loaderCallbacks);
        setHasOptionsMenu(true);
        // Kept in a field so onDestroyView can remove this exact listener.
        ActivityCallback activityCallback = new ActivityCallback(this, 3);
        this.presenter.listeners.add(activityCallback);
        this.dynamicCallback = activityCallback;
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LoaderActionProvider loaderActionProvider = this.actionProvider;
        if (loaderActionProvider != null) {
            // Resets the tint given to the action provider when the menu was built.
            loaderActionProvider.tintColor = getContext().getColor(R.color.light);
        }
        ((BaseToolbarActivity) this.host).setTransparentStatusBar();
        // Undoes the add in onCreateView, so repeated view creation does not leave extra listeners
        // on the presenter.
        this.presenter.removeListener(this.dynamicCallback);
    }

    /**
     * Queues the requests in one batch and hands them to SyncScheduler with the given callback;
     * entries and budgets are limited to the presenter's start and end as read at call time.
     */
    public final void loadData(SyncCallback syncCallback) {
        SyncBatch syncBatch = new SyncBatch(0);
        // Notifications appear twice: a list modification first, then a non-silent fetch.
        syncBatch.enqueueRequest(NotificationsResource.class, SyncOperation.MODIFY_LIST, null);
        syncBatch.enqueueRequest(MeResource.class, SyncOperation.GET_SINGLE, null);
        SyncOperation syncOperation = SyncOperation.GET_LIST;
        Action.SyncParams syncParams = new Action.SyncParams();
        syncParams.setSilent(false);
        syncBatch.enqueueRequest(NotificationsResource.class, syncOperation, syncParams);
        syncBatch.enqueueRequest(AccountsResource.class, syncOperation, null);
        // Each ranged request gets its own params object carrying the same from and to.
        Action.SyncParams syncParams2 = new Action.SyncParams();
        syncParams2.put("from", this.presenter.timespan.formatStart());
        syncParams2.put("to", this.presenter.timespan.formatEnd());
        syncParams2.setSilent(false);
        syncBatch.enqueueRequest(EntriesResource.class, syncOperation, syncParams2);
        Action.SyncParams syncParams3 = new Action.SyncParams();
        syncParams3.put("from", this.presenter.timespan.formatStart());
        syncParams3.put("to", this.presenter.timespan.formatEnd());
        syncParams3.setSilent(false);
        syncBatch.enqueueRequest(BudgetsResource.class, syncOperation, syncParams3);
        SyncScheduler.schedule(getActivity(), syncBatch.entries, syncCallback);
    }
}
