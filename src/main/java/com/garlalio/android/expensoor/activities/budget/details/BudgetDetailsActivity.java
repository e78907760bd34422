/*
 * Shows one budget's details: remaining amount, limit, rollover, recurrence, account and category
 * filters, errors, and charts for the current period and its history. onCreate reads the id from
 * the intent and loads the record locally. If that works, it calls computePeriods, then initViews,
 * then loadBudget, and loadBudget ends in showBudget. computePeriods must run first because
 * loadBudget reads remainingOffset and showBudget writes to views and chart helpers that initViews
 * creates. Each load also schedules sync requests for the budget, its entries and, for recurring
 * budgets, its history.
 */
package com.garlalio.android.expensoor.activities.budget.details;

import app.dispatch.StringUtils;


import app.click.DrawerClickHandler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.joda.time.DateTime;

import app.budget.history.BudgetChartLoaderCallbacks;
import app.budget.history.BudgetChartViews;
import app.budget.history.BudgetClickListener;
import app.budget.history.BudgetModelTask;

import app.callbacks.TaggedDelegate;

import app.listeners.ActionClickListener;

import app.main.BaseToolbarActivity;
import app.main.FragmentAttachListener;

import app.pdf.TimeCache;
import app.time.DateValue;
import app.pdf.ViewUtils;

import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;

import budget.ui.DeleteBudgetDialogFragment;

import budget.types.AccountScope;
import budget.types.CategoryScope;
import budget.types.ItemStatus;
import budget.types.RecurrenceInterval;

import errors.ErrorMessages;

import resources.ResourceLoader;

import com.garlalio.android.expensoor.LoaderActionProvider;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.BudgetsHistoryResource;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.garlalio.android.expensoor.widgets.overviewChart.Background;
import com.garlalio.android.expensoor.widgets.overviewChart.Columns;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorStatic;
import com.garlalio.android.expensoor.widgets.overviewChart.OverviewChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ui.Account2;
import ui.BudgetRecord;
import ui.TagRecord;
import ui.CategoryModel;
import ui.DataSource;

public class BudgetDetailsActivity extends BaseToolbarActivity implements FragmentAttachListener {

  /**
   * Request code exposed for callers that start this screen for a result; nothing in this class
   * reads it.
   */
  public static final int DEFAULT_REQUEST_CODE = 0;

  /**
   * Built at field initialization with this activity, so it exists before onCreate runs.
   */
  public final BudgetChartLoaderCallbacks helper = new BudgetChartLoaderCallbacks(this);

  public LinearLayout errorLayout;

  public TextView errorView;

  public ViewGroup amountsLayout;

  public OverviewChart historyChart;

  public TextView leftValueView;

  public TextView leftLabelView;

  public TextView limitView;

  public TextView budgetedView;

  public TextView historicalBudgetView;

  public TextView frequencyView;

  public TextView accountsView;

  public ImageView categoriesIcon;

  public TextView categoriesView;

  public TextView includedExpensesButton;

  public TextView historyButton;

  /**
   * Null when the budget could not be loaded locally in onCreate; the edit menu action checks for
   * this.
   */
  public BudgetRecord budget;

  /**
   * Iteration of the budget's recurrence, copied in computePeriods and added to remainingOffset in
   * loadBudget.
   */
  public int currentPeriodIndex;

  /**
   * Number of periods the charts cover: 31 for daily-scale recurrences, otherwise 12 (see
   * computePeriods).
   */
  public int periodCount;

  /**
   * Position of the current period within periodCount; remainingOffset is the span after it.
   */
  public int centerOffset;

  public int remainingOffset;

  public BudgetChartViews chartsHelper;

  public BudgetHistoryChart historyChartHelper;

  public LoaderActionProvider loader;

  /**
   * The "model_id" key here must match the extra that onCreate reads back.
   */
  public static Intent createIntent(Context context, String budgetId) {
    Intent intent = new Intent(context, BudgetDetailsActivity.class);
    intent.putExtra("model_id", budgetId);
    return intent;
  }

  /**
   * Pass true for showPeriod only when the views have not been inflated yet, because initViews
   * inflates the layout again. onCreate has already called initViews, so it passes false.
   */
  public final void loadBudget(BudgetRecord budget, boolean showPeriod) {

    if (showPeriod) {
      initViews(budget);
    }

    // The entries request always covers exactly the budget's current period, from periodStart to
    // periodEnd.
    ArrayList<SyncAdapterRequest> requests = new ArrayList<>();
    Action.SyncParams entriesParams = new Action.SyncParams();
    entriesParams.put("from", budget.periodStart);
    entriesParams.put("to", budget.periodEnd);
    StringUtils.addRequest(EntriesResource.class, SyncOperation.GET_LIST, entriesParams, requests);

    // One-time budgets have no history, so no history request is sent; showBudget hides the
    // history chart for them to match.
    if (!budget.recurrence.frequency.equals(RecurrenceInterval.ONE_TIME)) {

      // An empty parentId means this record is the root of its recurrence chain and its own
      // entityId is used. Otherwise the parent's entity id is looked up, so history is fetched for
      // the whole chain.
      String parentId = budget.parentId.isEmpty() ?
          budget.entityId : budget.getEntityIdById(budget.parentId);

      Action.SyncParams historyParams = new Action.SyncParams();
      historyParams.setId(parentId);
      // The history upper bound is the date of recurrence index currentPeriodIndex +
      // remainingOffset + 1. With iteration 5 and remainingOffset 15, that is index 21, one past
      // the last period the chart shows.
      historyParams.put(
          "to",
          periodCalculator.recurrenceText(
              currentPeriodIndex + remainingOffset + 1,
              TimeCache.getCached((String) budget.recurrence.start),
              (RecurrenceInterval) budget.recurrence.frequency,
              budget.recurrence.interval,
              (String) budget.recurrence.byDay,
              (String) budget.recurrence.byMonthDay,
              (String) budget.recurrence.bySetPos));
      StringUtils.addRequest(BudgetsHistoryResource.class, SyncOperation.GET_LIST, historyParams, requests);
    }

    // No completion callback is passed, so the screen is drawn right away from local data.
    SyncScheduler.schedule(this, requests, null);
    showBudget(budget);
  }

  /**
   * Fills every view from the record. Whether planned amounts count is taken from
   * filterState.includePlanned, and this affects the balance, the limit and the rollover.
   */
  public final void showBudget(BudgetRecord budget) {

    // A negative balance means overspent. The value is shown as an absolute amount, and the label
    // and colour carry the sign: -20 shows as 20 under the overspent label in red.
    BigDecimal left = budget.getBalance(filterState.includePlanned);
    leftValueView.setText(moneyFormatter.formatCurrency(left.abs(), budget.currency.clone().name, -1));
    leftLabelView.setText(getString(
        -1 == left.compareTo(BigDecimal.ZERO) ? R.string.budget_details_amount_overspent : R.string.budget_details_amount_left));

    if (-1 == left.compareTo(BigDecimal.ZERO)) {

      leftValueView.setTextColor(getColor(R.color.telbelia_red));
      leftLabelView.setTextColor(getColor(R.color.telbelia_red));
    } else {

      leftValueView.setTextColor(getColor(R.color.telbelia_blue_2));
      leftLabelView.setTextColor(getColor(R.color.telbelia_blue_2));
    }

    setToolbarTitle(budget.name);

    limitView.setText(moneyFormatter.formatCurrency(budget.getTotalLimit(filterState.includePlanned), budget.currency.clone().name, -1));

    // The rollover is reduced by the planned rollover part when planned amounts are excluded.
    if (budget.rollover) {

      BigDecimal rolloverAmount = budget.rolloverAmount.subtract(filterState.includePlanned ? BigDecimal.ZERO : budget.plannedRolloverAmount);
      String amount = moneyFormatter.formatCurrency(rolloverAmount.abs(), budget.currency.clone().name, -1);
      String label = "";

      // Label of the previous period the rollover comes from
      RecurrenceInterval interval = (RecurrenceInterval) budget.recurrence.frequency;
      if (interval.equals(RecurrenceInterval.DAILY)) {

        label = dateFormats.formatDayMonth(new DateValue().minusDays(1));
      } else if (interval.equals(RecurrenceInterval.WEEKLY2)) {

        // Joda's withDayOfWeek(1) and (7) give Monday and Sunday of last week, so the label is
        // that Monday-to-Sunday range.
        DateTime lastWeek = DateTime.now().minusWeeks(1);
        label = StringUtils.concat(dateFormats.formatDayMonth(new DateValue(lastWeek.withDayOfWeek(1).getMillis())), "-", dateFormats.formatDayMonth(new DateValue(lastWeek.withDayOfWeek(7).getMillis())));
      } else if (interval.equals(RecurrenceInterval.MONTHLY2)) {

        DateTime lastMonth = DateTime.now().minusMonths(1);
        // Minimum and maximum day-of-month give the first and last day of the previous month,
        // whatever its length.
        label = StringUtils.concat(dateFormats.formatDayMonth(new DateValue(lastMonth.dayOfMonth().withMinimumValue().getMillis())), "-", dateFormats.formatDayMonth(new DateValue(lastMonth.dayOfMonth().withMaximumValue().getMillis())));
      } else if (interval.equals(RecurrenceInterval.YEARLY2)) {

        label = String.valueOf(DateTime.now().minusYears(1).getYear());
      }

      label = getString(R.string.budget_rollover_from, label);

      // Only a strictly positive rollover is worded as left; zero and negative amounts use the
      // used wording.
      String description = rolloverAmount.signum() > 0 ?
          getString(R.string.budget_list_amount_left, amount) : getString(R.string.budget_list_amount_used, amount);
      budgetedView.setText(description + " " + label);
    } else {

      budgetedView.setText(R.string.budget_details_budgeted);
    }

    // Shown only when this check of the period end against the current time passes. Nothing here
    // hides the view again, so it relies on its default visibility from the layout.
    if (TimeCache.getCached(budget.periodEnd).v().e(new app.time.DateTimeValue().v())) {

      historicalBudgetView.setText(getResources().getString(
          R.string.budget_details_historical_budget,
          dateFormats.formatSmartDate(
              this,
              TimeCache.getCached(budget.periodStart),
              true),
          dateFormats.formatSmartDate(
              this,
              TimeCache.getCached(budget.periodEnd),
              true)));

      historicalBudgetView.setVisibility(View.VISIBLE);
    }

    String frequencyStr = "";
    // The interval both picks the plural form and fills the number in the sentence, for example 2
    // with weekly gives the every-2-weeks form.
    int number = budget.recurrence.interval;
    RecurrenceInterval recurrenceInterval = (RecurrenceInterval) budget.recurrence.frequency;
    if (recurrenceInterval.equals(RecurrenceInterval.DAILY)) {
      frequencyStr = getResources().getQuantityString(R.plurals.recurrence_daily_start_sentence, number, number);
    } else if (recurrenceInterval.equals(RecurrenceInterval.WEEKLY2)) {
      frequencyStr = getResources().getQuantityString(R.plurals.recurrence_weekly_start_sentence, number, number);
    } else if (recurrenceInterval.equals(RecurrenceInterval.MONTHLY2)) {
      frequencyStr = getResources().getQuantityString(R.plurals.recurrence_monthly_start_sentence, number, number);
    } else if (recurrenceInterval.equals(RecurrenceInterval.YEARLY2)) {
      frequencyStr = getResources().getQuantityString(R.plurals.recurrence_yearly_start_sentence, number, number);
    } else if (recurrenceInterval.equals(RecurrenceInterval.ONE_TIME)) {
      frequencyStr = getResources().getString(R.string.recurrence_onetime_start_sentence);
    }
    frequencyView.setText(frequencyStr);

    // AccountScope.NONE means no account filter, so all accounts count. Any other scope lists the
    // linked account names joined by ", ".
    String accountsText;
    if (budget.accountsFilter.equals(AccountScope.NONE)) {
      accountsText = getResources().getString(R.string.budget_details_all_accounts);
    } else {
      List<Account2> linkedAccounts = budget.accountLinks.getSources();
      List<String> names = new ArrayList<>();
      for (Account2 account : linkedAccounts) {
        names.add(account.name);
      }
      String[] accountsNames = names.toArray(new String[names.size()]);

      StringBuilder stringBuilder = new StringBuilder();
      for (int i = 0; i < accountsNames.length; i++) {
        String name = accountsNames[i];
        if (i > 0) {
          stringBuilder.append(", ");
        }
        stringBuilder.append(name);
      }
      accountsText = stringBuilder.toString();
    }
    accountsView.setText(accountsText);
    // An exclusion filter is shown by striking through the listed names instead of using different
    // text.
    if (budget.accountsFilter.equals(AccountScope.EXCEPT_ACCOUNTS)) {
      accountsView.setPaintFlags(accountsView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    // Category and tag scopes both fill the same view, each with its own icon. A scope not matched
    // below leaves the text empty and the icon unchanged.
    String categoriesText = "";
    if (budget.categoriesFilter.equals(CategoryScope.NONE)) {
      categoriesText = getResources().getString(R.string.budget_details_all_expenses);
    } else if (budget.categoriesFilter.equals(CategoryScope.CATEGORIES)
        || budget.categoriesFilter.equals(CategoryScope.EXCEPT_CATEGORIES)) {
      List<CategoryModel> linkedCategories = budget.categoryLinks.getSources();
      List<String> names = new ArrayList<>();
      for (CategoryModel category : linkedCategories) {
        names.add(category.name);
      }
      String[] categoriesNames = names.toArray(new String[names.size()]);

      StringBuilder stringBuilder = new StringBuilder();
      for (int i = 0; i < categoriesNames.length; i++) {
        String name = categoriesNames[i];
        if (i > 0) {
          stringBuilder.append(", ");
        }
        stringBuilder.append(name);
      }
      categoriesText = stringBuilder.toString();
      categoriesIcon.setImageResource(2131231287);
    } else if (budget.categoriesFilter.equals(CategoryScope.TAGS)
        || budget.categoriesFilter.equals(CategoryScope.EXCEPT_TAGS)) {
      List<TagRecord> linkedCategories = budget.tagLinks.getSources();
      List<String> names = new ArrayList<>();
      for (TagRecord category : linkedCategories) {
        names.add(category.name);
      }
      String[] tagNames = names.toArray(new String[names.size()]);

      StringBuilder stringBuilder = new StringBuilder();
      for (int i = 0; i < tagNames.length; i++) {
        String name = tagNames[i];
        if (i > 0) {
          stringBuilder.append(", ");
        }
        stringBuilder.append(name);
      }
      categoriesText = stringBuilder.toString();
      categoriesIcon.setImageResource(2131231322);
    }
    // Excluded categories or tags are struck through, the same way as excluded accounts.
    if (budget.categoriesFilter.equals(CategoryScope.EXCEPT_CATEGORIES)
        || budget.categoriesFilter.equals(CategoryScope.EXCEPT_TAGS)) {
      categoriesView.setPaintFlags(categoriesView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    categoriesView.setText(categoriesText);

    // An inactive budget hides every amount, chart and navigation button. A budget with a problem
    // keeps its amounts but hides the period chart.
    if (budget.status.equals(ItemStatus.INACTIVE)) {
      amountsLayout.setVisibility(View.GONE);
      chartsHelper.chart.setVisibility(View.GONE);
      includedExpensesButton.setVisibility(View.GONE);
      historyChart.setVisibility(View.GONE);
      historyButton.setVisibility(View.GONE);
    } else if (budget.hasProblem()) {
      chartsHelper.chart.setVisibility(View.GONE);
    } else {
      chartsHelper.chart.setVisibility(View.VISIBLE);
    }

    // Runs after the status branch, so one-time budgets lose the history chart and button even
    // when active. This matches loadBudget not requesting history for them.
    if (budget.recurrence.frequency.equals(RecurrenceInterval.ONE_TIME)) {
      historyChart.setVisibility(View.GONE);
      historyButton.setVisibility(View.GONE);
    }

    // The error area is visible for either a sync error or a problem, and a sync error's message
    // wins when both hold.
    errorLayout.setVisibility(budget.hasSyncError() || budget.hasProblem() ? View.VISIBLE : View.GONE);

    if (budget.hasSyncError()) {

      String errorMessage = null;
      // Only an API error with the category-overlap code gets the dedicated message. Every other
      // sync error is passed to ErrorMessages.showError.
      if (budget.syncError.getDataSource().equals(DataSource.API)
          && "error.object.forbidden.budget.category_overlap".equals(budget.syncError.details().code())) {

        errorMessage = getString(R.string.error_budget_overlapping);
      }

      if (errorMessage != null) {

        errorView.setText(errorMessage);
      } else {

        ErrorMessages.showError(this, budget, errorView);
      }
    } else if (budget.hasProblem()) {
      errorView.setText(getString(R.string.budget_details_categories_tags_deleted));
    }
    // The history chart is refreshed last, after all visibility changes above.
    historyChartHelper.show(budget);
  }

  public final void initViews(BudgetRecord budget) {

    // The layout is inflated into mainContent and attached at once. Later lookups by findViewById
    // and detailsView search the views it just added.
    final View detailsView = getLayoutInflater().inflate(R.layout.activity_budget_details,
        (FrameLayout) findViewById(R.id.mainContent), true);

    errorLayout = (LinearLayout) findViewById(R.id.lError);
    errorView = (TextView) findViewById(R.id.tvError);
    amountsLayout = (ViewGroup) findViewById(R.id.lAmounts);
    historyChart = (OverviewChart) findViewById(R.id.historyOverview);
    leftValueView = (TextView) findViewById(R.id.tvLeftValue);
    leftLabelView = (TextView) findViewById(R.id.tvLeftLabel);
    limitView = (TextView) findViewById(R.id.tvLimit);
    budgetedView = (TextView) findViewById(R.id.tvBudgeted);
    historicalBudgetView = (TextView) findViewById(R.id.tvHistoricalBudget);
    frequencyView = (TextView) findViewById(R.id.tvFrequency);
    accountsView = (TextView) findViewById(R.id.tvAccounts);
    categoriesIcon = (ImageView) findViewById(R.id.ivCategories);
    categoriesView = (TextView) findViewById(R.id.tvCategories);
    includedExpensesButton = (TextView) findViewById(R.id.bIncludedExpenses);
    historyButton = (TextView) findViewById(R.id.bHistory);

    // Both buttons share one listener type and differ only by the tag, 0 or 1, which decides what
    // each click does.
    includedExpensesButton.setOnClickListener(new BudgetClickListener(this, budget, 0));
    historyButton.setOnClickListener(new BudgetClickListener(this, budget, 1));

    // chartsHelper owns the current-period chart. Its views must all be assigned before showBudget
    // makes the chart visible or hides it.
    chartsHelper = new BudgetChartViews(this, dateFormats, filterState, moneyFormatter);
    chartsHelper.chart = (OverviewChart) detailsView.findViewById(R.id.mothlyOverview);
    chartsHelper.background = (Background) detailsView.findViewById(R.id.background);
    chartsHelper.indicator = (IndicatorStatic) detailsView.findViewById(R.id.bottomIndicator);
    // The bottom indicator is labelled with today's date when it is created, and nothing here
    // refreshes it later.
    chartsHelper.indicator.setText(dateFormats.formatSmartDate(this, new DateValue(), true));
    chartsHelper.secondIndicator = (IndicatorStatic) detailsView.findViewById(R.id.topIndicator);
    chartsHelper.dynamicIndicator = (IndicatorDynamic) detailsView.findViewById(R.id.dynamicIndicator);
    chartsHelper.columns = (Columns) detailsView.findViewById(R.id.columns);
    chartsHelper.amountLabel = (TextView) detailsView.findViewById(R.id.topLeftText);
    chartsHelper.statusLabel = (TextView) detailsView.findViewById(R.id.topRightText);
    chartsHelper.periodStartLabel = (TextView) detailsView.findViewById(R.id.bottomLeftText);
    chartsHelper.periodEndLabel = (TextView) detailsView.findViewById(R.id.bottomRightText);
    chartsHelper.totalLabel = (TextView) detailsView.findViewById(R.id.tvYearlySum);
    chartsHelper.remainingLabel = (TextView) detailsView.findViewById(R.id.tvYearlyLeft);
    chartsHelper.overlay = (Background) detailsView.findViewById(R.id.historyBackground);
    TextView categoriesLabel = (TextView) detailsView.findViewById(R.id.tvCategories);

    // The history helper gets the same formatters and filter state as the period chart, so both
    // charts format amounts and dates the same way.
    historyChartHelper = new BudgetHistoryChart();
    historyChartHelper.activity = this;
    historyChartHelper.dateFormats = dateFormats;
    historyChartHelper.timespanModel = filterState;
    historyChartHelper.moneyFormatter = moneyFormatter;

    historyChartHelper.columns = (Columns) detailsView.findViewById(R.id.historyColumns);
    historyChartHelper.cursor = (IndicatorDynamic) detailsView.findViewById(R.id.historyCursor);

    // Each chart draws the dynamic indicator it is given here, so the period chart and the history
    // chart have separate cursors.
    chartsHelper.chart.indicator = chartsHelper.dynamicIndicator;
    historyChart.indicator = historyChartHelper.cursor;
    // Loader id 3 is routed through a delegate tagged 7; initLoader reuses an existing loader with
    // that id instead of restarting it.
    getSupportLoaderManager().initLoader(3, null, new TaggedDelegate(this, 7));
  }

  /**
   * Picks the chart length from the recurrence. Day lengths are 1, 7, 31 and 366 for daily,
   * weekly, monthly and yearly, and 1 for anything else. If duration × interval × 31 is above 31,
   * there are 12 periods; otherwise 31. Daily every 1 day gives 31, so 31 periods. Daily every 2
   * days gives 62, so 12. Weekly every 1 gives 217, so 12.
   */
  public final void computePeriods(BudgetRecord budget) {

    currentPeriodIndex = budget.recurrence.iteration;

    // duration of the specified interval in days
    int periodDurationDays = (this.budget.recurrence.frequency.equals(RecurrenceInterval.DAILY)) ?
        1 : ((this.budget.recurrence.frequency.equals(RecurrenceInterval.WEEKLY2)) ?
        7 : ((this.budget.recurrence.frequency.equals(RecurrenceInterval.MONTHLY2)) ?
            31 : ((this.budget.recurrence.frequency.equals(RecurrenceInterval.YEARLY2)) ?
                366 : 1)));
    periodCount = (periodDurationDays * this.budget.recurrence.interval * 31 > 31) ?
        12 : 31;

    // For monthly budgets the current period's position comes from the period start, and the rest
    // of the periodCount periods follow it.
    if (budget.recurrence.frequency.equals(RecurrenceInterval.MONTHLY2)) {

      centerOffset = TimeCache.getCached(budget.periodStart).j();
      remainingOffset = periodCount - centerOffset;
    } else {

      // Other recurrences center the current period: 31 gives 15 on each side, and 12 gives 6.
      centerOffset = periodCount / 2;
      remainingOffset = centerOffset;
    }
  }

  @Override
  public final void attachFragment(Fragment fragment) {

    ((DeleteBudgetDialogFragment) fragment).deleteListener = new ActionClickListener(this, 4);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    String budgetId = getIntent().getStringExtra("model_id");

    // The record is first looked up locally by the id from the intent; loaded reports whether that
    // worked.
    budget = new BudgetRecord(getBaseContext());
    budget.reloadById(budgetId);

    // Not found locally: the field is cleared so the screen draws nothing yet, and the budget is
    // fetched by the intent id with a completion task tagged 0.
    if (!budget.loaded) {

      budget = null;

      ArrayList<SyncAdapterRequest> requests = new ArrayList<>();
      Action.SyncParams params = new Action.SyncParams();
      params.setId(budgetId);
      requests.add(new SyncAdapterRequest(
          BudgetsResource.class,
          SyncOperation.GET_LIST_ITEM,
          params));
      SyncScheduler.schedule(this, requests, new BudgetModelTask(this, budgetId, 0));
    } else {

      // Found locally: a refresh is still scheduled, keyed by the stored entityId, with a
      // completion task tagged 1.
      ArrayList<SyncAdapterRequest> requests = new ArrayList<>();
      Action.SyncParams params = new Action.SyncParams();
      params.setId(budget.entityId);
      requests.add(new SyncAdapterRequest(
          BudgetsResource.class,
          SyncOperation.GET_LIST_ITEM,
          params));
      SyncScheduler.schedule(this, requests, new BudgetModelTask(this, budgetId, 1));
    }

    // Only a locally loaded budget is drawn here, in the required order: periods, then views, then
    // data.
    if (budget != null) {

      computePeriods(budget);
      initViews(budget);
      loadBudget(budget, false);
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {

    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.loader, menu);
    inflater.inflate(R.menu.entry_details_menu, menu);

    // Icon tint follows night mode, so delete and edit stay readable on either toolbar background.
    int tintColor = getColor(ViewUtils.isNightMode(this) ? R.color.telbelia_bg_creamy_dark : R.color.telbelia_grey_medium);
    ViewUtils.tintMenuIcon(tintColor, menu.findItem(R.id.action_delete));
    ViewUtils.tintMenuIcon(tintColor, menu.findItem(R.id.action_edit));

    tintToolbarButtons();

    // The loader menu item's provider is kept so it can be reached after the menu is built.
    loader = tintLoaderMenu(this, menu, R.color.telbelia_grey_light_80);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {

    // super runs first, but its result is ignored, and every item counts as handled by returning
    // true.
    super.onOptionsItemSelected(item);

    int itemId = item.getItemId();
    if (itemId == R.id.action_delete) {
      // The dialog gets this activity directly. Its delete listener is set separately in
      // attachFragment when it attaches.
      DeleteBudgetDialogFragment fragment = new DeleteBudgetDialogFragment();
      fragment.activity = this;
      fragment.show(getSupportFragmentManager(), "delete");
    } else if (itemId == R.id.action_edit && budget != null) {
      startActivity(
          EditBudgetActivity.createIntent(
              getBaseContext(),
              budget.localId));
    }

    return true;
  }

  @Override
  public final void onResume() {

    super.onResume();

    // Colours are set again on each resume, so a night-mode change made while the screen was
    // paused is picked up.
    boolean nightMode = ViewUtils.isNightMode(this);

    setContentPadding(
        nightMode ?
            getColor(R.color.telbelia_dark_mode_black) :
            getColor(R.color.transparent), true,
        nightMode ?
            getColor(R.color.telbelia_dark_mode_black) :
            getColor(R.color.telbelia_grey_light_70));
    // The navigation button gets a handler tagged 16 and is labelled with the back string.
    setNavigationClickListener(new DrawerClickHandler(this, 16));
    setToolbarTitleColor(getColor(R.color.telbelia_grey_medium));
    setNavigationIcon(2131231284, R.color.telbelia_grey_medium);
    setNavigationDescription(getString(R.string.back));
  }

}
