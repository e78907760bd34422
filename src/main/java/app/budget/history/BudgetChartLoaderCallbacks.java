/*
 * Loads the budget's entries for its period as one summed row per date and turns them into the
 * budget details chart: columns, indicators, background and text labels. createLoader maps the
 * budget's account, tag and category scopes onto an EntriesQuery. EntriesBrowserFragment turns
 * that query into the projection, WHERE clause, bind arguments and HAVING clause, and the grouping
 * goes on the provider URI. onLoadFinished reads the returned cursor, groups the daily sums into
 * columns of 1, 7 or 30 days, and writes the results into the activity's BudgetChartViews. Both
 * methods reach all their state through the activity: its budget, filterState, loader,
 * sessionManager and chartsHelper.
 */
package app.budget.history;

import static java.math.BigDecimal.ZERO;

import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import app.database.EntriesProvider;
import app.entries2.EntriesBrowserFragment;
import app.listeners.SessionManager;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;

import budget.types.CategoryScope;
import budget.types.RecurrenceInterval;
import budget.types.AccountScope;

import app.chart.ChartEntry;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import com.garlalio.android.expensoor.widgets.overviewChart.Columns;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;

import app.click.EntriesQuery;

import app.loading.LoaderCallbacks;

import app.loader.ContentQuery;
import app.loader.ReportLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.time.DateValue;
import org.joda.time.Days;

import ui.Account2;
import ui.BaseEntity;
import ui.PeriodBalance;
import ui.BudgetRecord;
import ui.CategoryModel;
import ui.TimespanModel;

import app.util.WidgetUpdater;

@SuppressWarnings("ArbitraryRef")
public final class BudgetChartLoaderCallbacks implements LoaderCallbacks {

    /**
     * Activity whose budget, filter state, session and chart views both callbacks read. It is set
     * once in the constructor.
     */
    public final BudgetDetailsActivity activity;

    public BudgetChartLoaderCallbacks(BudgetDetailsActivity a) {
        activity = a;
    }

    /**
     * Load data for graph.
     * @return ReportLoader
     */
    @Override
    public final ReportLoader createLoader() {

        BudgetDetailsActivity a = activity;
        EntriesQuery filter = new EntriesQuery();
        // With AccountScope.NONE, filter.entries is left unset and no account list is passed to
        // the query builders.
        if (!a.budget.accountsFilter.equals(AccountScope.NONE)) {
            List<String> accountList = a.budget.accountLinks.getResult();
            if (a.budget.accountsFilter.equals(AccountScope.EXCEPT_ACCOUNTS)) {
                // The filter has no exclusion flag for accounts, so it lists every other account.
                List<String> otherAccounts = new ArrayList<>();
                // Only rows with deleted = 0 are read, so deleted accounts never enter the
                // complement. For example, if the budget excludes A and the live accounts are A, B
                // and C, the list becomes [B, C].
                for (BaseEntity account : new Account2(a).queryList("deleted = ?", null, new String[]{String.valueOf(0)})) {
                    if (!accountList.contains(account.localId)) {
                        otherAccounts.add(account.localId);
                    }
                }
                accountList = otherAccounts;
            }
            filter.entries = accountList;
        }
        // categoriesFilter holds one value, so at most one of the tag block and the category block
        // below runs. Exclusion scopes store 2 and inclusion scopes store 1 in position (tags) or
        // precision (categories).
        if (a.budget.categoriesFilter.equals(CategoryScope.TAGS) || a.budget.categoriesFilter.equals(CategoryScope.EXCEPT_TAGS)) {
            List<String> tagsList = a.budget.tagLinks.getResult();
            boolean isDefault = false;
            if (a.budget.categoriesFilter.equals(CategoryScope.EXCEPT_TAGS)) {
                isDefault = true;
            }
            filter.rates = tagsList;
            filter.position = isDefault? 2 : 1;
        }
        if (a.budget.categoriesFilter.equals(CategoryScope.CATEGORIES) || a.budget.categoriesFilter.equals(CategoryScope.EXCEPT_CATEGORIES)) {
            List<String> categoriesFilterList = a.budget.categoryLinks.getResult();
            boolean isDefault = false;
            if (a.budget.categoriesFilter.equals(CategoryScope.EXCEPT_CATEGORIES)) {
                isDefault = true;
            }
            filter.history = categoriesFilterList;
            filter.precision = isDefault? 2 : 1;
        }
        filter.hidden = true;
        filter.isDefault = true;
        // hide reconciliation type category records
        CategoryModel system = (CategoryModel) new CategoryModel(a).findByEntityId(
                com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString());
        // If no reconciliation category exists locally, filter.symbol keeps its default.
        if (system != null) {
            filter.symbol = system.localId;
        }

        String from = a.budget.periodStart;
        String to;
        // Planned entries use the full period end. Otherwise the end is the earlier of the period
        // end and the start of today, so a period that ends after today is cut at today.
        if (a.filterState.includePlanned) {
            to = a.budget.periodEnd;
        } else {
            // the period end, but not later than today
            DateValue modelEnd = TimeCache.getCached(a.budget.periodEnd);
            DateValue today = new DateValue().startOfDay();
            to = DateFormats.formatFull(modelEnd.isBefore(today) ? modelEnd : today);
        }
        filter.code = from;
        filter.name = to;
        // All four builders read the same filter, so every filter field must be set before this
        // point or the projection, WHERE clause, bind arguments and HAVING clause will disagree.
        String[] projection = EntriesBrowserFragment.buildSummaryQuery(filter, a.sessionManager.currentUser);
        String[] bindArgs = EntriesBrowserFragment.buildBindArgs(filter.code, filter.name, filter.note);
        String selection =  EntriesBrowserFragment.buildWhereClause(filter);
        String having = EntriesBrowserFragment.buildTagCondition(filter);
        // Grouping by date gives one row per day, which onLoadFinished keys by its "date" column.
        String groupBy = "tmp.date";
        Uri uri = EntriesProvider.CONTENT_URI;
        Uri.Builder uriBuilder = uri.buildUpon();
        // HAVING and GROUP BY are not arguments of ContentQuery here, so they travel as query
        // parameters on the content URI.
        uriBuilder = uriBuilder.appendQueryParameter("having", having);
        uriBuilder = uriBuilder.appendQueryParameter("group_by", groupBy);
        uri = uriBuilder.build();
        ReportLoader t = new ContentQuery(a, uri,  selection, null, projection, bindArgs);
        t.prepare();
        return t;

    }

    /**
     * Prepare data for graph.
     *
     * @param response the result of the load request
     */
    @Override
    public final void onLoadFinished(Object response) {
        Cursor data = (Cursor) response;
        // Rewinds to before the first row so the moveToNext loop below starts at row 0 even if the
        // cursor was read earlier.
        data.moveToPosition(-1);
        BudgetDetailsActivity a = activity;
        BudgetRecord budget = a.budget;
        // The activity's running loader is stopped once results arrive; a null loader is skipped.
        if (a.loader != null) {
            a.loader.stopLoading();
        }
        HashMap<String, PeriodBalance> amountsByDate = new HashMap<>();
        // The amount column index is looked up once, outside the loop. Each amount string is
        // parsed with new BigDecimal, so a null or non-numeric value throws.
        int columnIndex = data.getColumnIndex("sumAmountMain");
        while (data.moveToNext()) {
            String date = data.getString(data.getColumnIndex("date"));
            data.getString(data.getColumnIndex("entityId"));
            // If two rows carry the same date, the later row replaces the earlier one in the map.
            amountsByDate.put(date, new PeriodBalance(date, date, new BigDecimal(data.getString(columnIndex))));
        }
        // Inclusive day count of the period. A period that starts and ends on the same day gives
        // 1.
        int dataLength = Days.daysBetween(TimeCache.getCached(budget.periodStart).startOfDay(),
                TimeCache.getCached(budget.periodEnd).startOfDay()).getDays() + 1;
        // days per column
        int counter;
        // Examples: a 31-day period gives 1 day per column (31 columns). A 120-day period gives
        // 120 / 7 = 17, which is not above 50, so weekly columns (18 of them). A 400-day period
        // gives 400 / 7 = 57, so 30-day columns (14 of them).
        if (50 >= dataLength) {
            counter = 1;
        } else if ((dataLength / 7) > 50) {
            counter = 30;
        } else {
            counter = 7;
        }
        List<PeriodBalance> statsList = new ArrayList<>();
        PeriodBalance statModel = null;
        DateValue day = TimeCache.getCached(budget.periodStart).startOfDay();
        DateValue toDate = TimeCache.getCached(budget.periodEnd).startOfDay();
        int dayIndex = 0;

        // Walks every day from start to end inclusive. statModel is never null inside the loop
        // because dayIndex 0 always opens the first bucket.
        while (!day.isAfter(toDate)) {
            String date = DateFormats.formatFull(day);
            // Every counter-th day opens a new bucket whose end label is start + counter − 1 days,
            // so the last bucket's end can fall after the period end. With counter 7, days 0–6 go
            // to the first bucket and day 7 opens the second.
            if (dayIndex % counter == 0) {
                statModel = new PeriodBalance(date, DateFormats.formatFull(day.plusDays(counter - 1)), ZERO);
                statsList.add(statModel);
            }
            // Days with no row in the map add zero, so every bucket exists even when nothing was
            // spent.
            if (amountsByDate.containsKey(date)) {
                statModel.balance = statModel.balance.add(amountsByDate.get(date).balance);
            } else {
                statModel.balance = statModel.balance.add(ZERO);
            }
            day = day.plusDays(1);
            dayIndex++;
        }

        BudgetDetailsActivity b = a;
        BudgetChartViews chartViewHelper = b.chartsHelper;
        BudgetRecord model = b.budget;
        BigDecimal spending;
        BigDecimal limit;
        BigDecimal left;
        DateValue today;

        today = new DateValue();
        BudgetChartViews c = chartViewHelper;

        c.periodStartLabel.setText(DateFormats.formatDayMonthName(TimeCache.getCached(model.periodStart)));
        c.periodEndLabel.setText(DateFormats.formatDayMonthName(TimeCache.getCached(model.periodEnd)));

        TimespanModel summaryModel = c.summary;
        // These three amounts use the chart views' summary.includePlanned flag. The query's end
        // date used the activity's filterState instead.
        spending = model.getBalance(summaryModel.includePlanned);
        limit = model.getTotalLimit(summaryModel.includePlanned);
        left = model.getAmountDifference(summaryModel.includePlanned);

        MoneyFormatter chartFormatter = c.chartFormatter;
        c.secondIndicator.setText(chartFormatter.formatCurrency(
                spending.abs(), model.currency.clone().name, -1));
        // The spending text is always shown as an absolute value, so only the colour marks
        // overspending: red when spending is negative, blue otherwise.
        c.secondIndicator.setColorAndRefresh(c.activity.getColor(
                spending.compareTo(ZERO) == -1 ? R.color.telbelia_red : R.color.telbelia_blue_2
        ));

        boolean isDaily = ((RecurrenceInterval) model.recurrence.frequency).equals(RecurrenceInterval.DAILY);

        // The per-day status appears only when today lies inside the period, the budget is not a
        // daily budget with interval 1, and r1_2.V on the limit and zero holds. Otherwise the
        // label is hidden but keeps its space.
        if (WidgetUpdater.isBetween(TimeCache.getCached(model.periodStart), TimeCache.getCached(model.periodEnd), today)
                && (!isDaily || model.recurrence.interval > 1)
                && r1_2.V(limit, ZERO))
        {
            String status;
            BigDecimal perDay;
            int daysLeft;

            // if there is still budget, indicate in blue that user could still spend X
            if (spending.compareTo(ZERO) >= 0) {
                daysLeft = WidgetUpdater.daysBetween(TimeCache.getCached(model.periodEnd), today);
                perDay = r1_2.M(spending, new BigDecimal(daysLeft)).abs(); // amount per day
                status = c.activity.getString(R.string.left_to_spend_per_day,
                        chartFormatter.formatCurrency(perDay,
                                        model.currency.clone().name, -1) + "\n");
                c.statusLabel.setTextColor(c.activity.getColor(R.color.telbelia_blue));
            } else {
                daysLeft = WidgetUpdater.daysBetween(TimeCache.getCached(model.periodEnd), TimeCache.getCached(model.periodStart));
                perDay = r1_2.M(limit, new BigDecimal(daysLeft)).abs(); // amount per day
                status = c.activity.getString(R.string.left_to_spend_reduce_spending,
                        chartFormatter
                                .formatCurrency(perDay,
                                        model.currency.clone().name, -1) + "\n");
                c.statusLabel.setTextColor(c.activity.getColor(R.color.telbelia_red));
            }
            c.statusLabel.setText(status);
            c.statusLabel.setVisibility(View.VISIBLE);
        } else {
            c.statusLabel.setVisibility(View.INVISIBLE);
        }

        // The label shows the remaining amount on the first line and, on the second, a caption
        // chosen by includePlanned. Its colour is always red.
        String amount = chartFormatter
                .formatCurrency(left, model.currency.clone().name, -1) + "\n";
        int id = summaryModel.includePlanned ? R.string.budget_details_amount : R.string.budget_details_amount_used;
        amount += c.activity.getString(id);
        c.amountLabel.setText(amount);
        c.amountLabel.setTextColor(c.activity.getColor(R.color.telbelia_red));
        c.amountLabel.setVisibility(View.VISIBLE);

        ArrayList<ChartEntry> statModelGraphEntries = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        // The argument order matches the other daysBetween calls. The result feeds one
        // average-per-day text that every chart entry shares.
        int days = WidgetUpdater.daysBetween(TimeCache.getCached(model.periodEnd), TimeCache.getCached(model.periodStart));

        String statusText = c.activity.getResources().getString(R.string.chart_average_per_day);

        String averagePerDaySum = chartFormatter
                .formatCurrency(r1_2.M(left, new BigDecimal(days)), model.currency.clone().name, -1);

        // Entry balances are formatted in the currency from the session's createDataSet(), while
        // the other amounts in this method use the budget's currency.
        SessionManager sessionManager = ((App) c.activity.getApplicationContext()).appComponent.sessionManager();
        for (PeriodBalance entry: statsList) {
            // intValue() drops the fraction, so a bucket balance of 12.75 becomes a column value
            // of 12.
            values.add(entry.balance.intValue());
            String label;
            // Each bucket was built with its start date as code and its end date as label. The two
            // are equal only for one-day buckets, which get a single smart date. Wider buckets get
            // a range, with the end date parsed once and kept in baseCurrency.
            if (entry.code.equals(entry.label)) {
                label = DateFormats.formatSmartDate(c.activity, entry.getCurrency(), true);
            } else {
                DateValue start = entry.getCurrency();
                if (entry.baseCurrency == null) {
                    entry.baseCurrency = TimeCache.getCached(entry.label);
                }
                label = DateFormats.formatDateRange(start,
                        entry.baseCurrency, false);
            }
            statModelGraphEntries.add(new ChartEntry(
                            String.valueOf(entry.getCurrency().getMillis()),
                            chartFormatter
                                    .formatCurrency(entry.balance, sessionManager.createDataSet().name, -1),
                    label, statusText, averagePerDaySum));
        }
        IndicatorDynamic indicator = c.dynamicIndicator;
        indicator.setValues(statModelGraphEntries);

        Columns columns = c.columns;
        ArrayList<Double> columnHeights = new ArrayList<>(statsList.size());
        for (PeriodBalance stat : statsList) {
            // Buckets for which r1_2.N with zero holds are left out of the list given to r1_2.Y.
            if (r1_2.N(stat.balance, ZERO)) {
                continue;
            }
            columnHeights.add(stat.balance.doubleValue());
        }
        double averageValue = r1_2.Y(columnHeights.toArray(new Double[columnHeights.size()]));
        int averageColumnValue;
        // A non-negative result is multiplied by 5 and rounded, so 3.3 becomes 16.5 and then 17. A
        // negative result becomes −1.
        averageColumnValue = Math.round((float) (averageValue >= 0.0 ? averageValue * 5.0 : -1.0));
        columns.setColumns(averageColumnValue, values);

        // Offset of today from the period start, passed through columns.positionFor to place the
        // today marker. The marker is visible only when today is inside the period.
        int position = WidgetUpdater.daysBetween(today, TimeCache.getCached(model.periodStart));

        c.indicator.setVisibility(WidgetUpdater.isBetween(
                TimeCache.getCached(model.periodStart), TimeCache.getCached(model.periodEnd), today) ?
                View.VISIBLE : View.INVISIBLE);
        c.indicator.setPosition(c.columns.positionFor(position, c.indicator.getLineWidth()));

        // A positive limit with negative spending gives a red negative background, and the
        // background and second indicator share the position r1_2.M(|spending|, limit).
        if (1 == limit.compareTo(ZERO)) {
            if (-1 == spending.compareTo(ZERO)) {

                c.background.setColorActive(c.activity.getColor(
                        R.color.chart_background_red));
                c.background.setNegative(true);

                c.background.setPosition(r1_2.M(spending.abs(), limit).floatValue());
                c.secondIndicator.setPosition(r1_2.M(spending.abs(), limit).floatValue());
                c.secondIndicator.setVisibility(View.VISIBLE);

            } else {
                // Here the background fields are assigned directly instead of through setPosition,
                // so invalidate() is called to request a redraw.
                c.background.setNegative(false);

                c.background.setColorActive(c.activity.getColor(
                        R.color.chart_background_blue));
                c.background.position = r1_2.M(spending.abs(), limit).floatValue();
                c.background.align = Paint.Align.RIGHT;
                c.background.invalidate();

                // When that ratio is exactly 1 the second indicator is hidden. Otherwise it sits
                // at 1 minus the ratio, measured from the right-aligned fill.
                if (r1_2.M(spending.abs(), limit).floatValue() != 1) {
                    c.secondIndicator.setPosition(1 - r1_2.M(spending.abs(), limit)
                            .floatValue());
                    c.secondIndicator.setVisibility(View.VISIBLE);
                } else {
                    c.secondIndicator.setVisibility(View.INVISIBLE);
                }
            }
        } else if (0 == limit.compareTo(ZERO)) {
            if (-1 == spending.compareTo(ZERO)) {

                c.background.setColorActive(c.activity.getColor(
                        R.color.chart_background_red));
                c.background.setNegative(true);

                c.background.setPosition(1);
                c.secondIndicator.setVisibility(View.INVISIBLE);
            }
        } else {
            // A negative limit always gets the full red background, and the second indicator is
            // hidden.
            c.background.setColorActive(c.activity.getColor(
                    R.color.chart_background_red));
            c.background.setNegative(true);

            c.background.setPosition(1);
            c.secondIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
