/*
 * Loads per-day spending totals for the monthly overview chart and, when the cursor arrives, turns
 * them into the fragment's daily balances and into the chart's labels, columns and indicators.
 * createLoader must run before onLoadFinished, because it stores the query whose code and name
 * fields hold the start and end strings that the finish step reads back. createLoader builds that
 * query from the presenter's accounts and timespan and starts a content query grouped by date.
 * onLoadFinished fills days without rows with zero, builds summary reports and writes text, colors
 * and positions into the fragment's ChartViews. The fragment's entries list is replaced on each
 * finish, never appended to.
 */
package app.notifications;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.overviewChart.Background;
import com.garlalio.android.expensoor.widgets.overviewChart.Columns;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.oblanex.SummaryReport;
import app.chart.ChartEntry;
import app.click.EntriesQuery;
import app.database.EntriesProvider;
import app.dispatch.StringUtils;
import app.entries2.EntriesBrowserFragment;
import app.listeners.SummaryUtils;
import app.loader.ContentQuery;
import app.loader.ReportLoader;
import app.loading.LoaderCallbacks;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import app.time.DateValue;
import app.timespan.IndexedTimeSpan;
import app.timespan.RangeTimeSpan;
import app.timespan.TimeSpan;
import app.util.WidgetUpdater;

import ui.Account2;
import ui.PeriodBalance;
import ui.Amount;
import ui.BaseEntity;
import ui.BudgetRecord;
import ui.CategoryModel;
import ui.TimespanModel;

public final class ChartLoaderCallbacks implements LoaderCallbacks {
    /**
     * Replaced by each createLoader call; onLoadFinished reads its code and name as the chart's
     * start and end, so it is null until the first loader has been created.
     */
    public EntriesQuery queryParams;
    public final MonthlyOverviewFragment fragment;

    public ChartLoaderCallbacks(MonthlyOverviewFragment monthlyOverviewFragment) {
        this.fragment = monthlyOverviewFragment;
    }

    @Override
    public final ReportLoader createLoader() {
        // A new query object replaces the previous one, so bounds and filters from an earlier load
        // cannot carry into this one.
        EntriesQuery currency2 = this.queryParams = new EntriesQuery();
        MonthlyOverviewFragment monthlyOverviewFragment = this.fragment;
        currency2.entries = monthlyOverviewFragment.presenter.getAccountNames();
        this.queryParams.hidden = true;
        this.queryParams.isDefault = true;
        // Looks up the reconciliation system category; when it exists its local id goes into the
        // query's symbol field, and when it does not the symbol stays unset.
        BaseEntity baseEntity = (CategoryModel) new CategoryModel(monthlyOverviewFragment.getContext()).findByEntityId(com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString());
        if (baseEntity != null) {
            this.queryParams.symbol = baseEntity.localId;
        }
        TimeSpan timeSpan = monthlyOverviewFragment.presenter.timespan;
        String formatStart;
        String formatEnd;
        // Indexed timespans supply both bounds directly as strings.
        if (timeSpan instanceof IndexedTimeSpan) {
            formatStart = timeSpan.formatStart();
            formatEnd = monthlyOverviewFragment.presenter.timespan.formatEnd();
        } else {
            // Other timespans: derive the start date from the end date
            DateValue endHolder = timeSpan.getEnd();
            // minusDays(29) gives a 30-day window that counts both ends, so an end on day 30 of a
            // month gives a start on day 1; only the start passes through withoutTime, while the
            // end is formatted as it is.
            DateValue startHolder = endHolder.minusDays(29).withoutTime();
            formatStart = DateFormats.formatFull(startHolder);
            formatEnd = DateFormats.formatFull(endHolder);
        }
        EntriesQuery params = this.queryParams;
        // code and name carry the start and end strings; onLoadFinished turns them back into dates
        // through TimeCache.getCached to get the range it fills and charts.
        params.code = formatStart;
        params.name = formatEnd;
        String[] buildSummaryQuery = EntriesBrowserFragment.buildSummaryQuery(params, monthlyOverviewFragment.preferences.currentUser);
        String buildWhereClause = EntriesBrowserFragment.buildWhereClause(this.queryParams);
        String[] bindArgs = EntriesBrowserFragment.getBindArgs(this.queryParams);
        // The URI carries a having condition from the tag filter and groups rows by tmp.date, so
        // each cursor row is one date with its sumAmountMain total; the projection, selection and
        // bind args all come from the same query object, which keeps them in step.
        ReportLoader contentQuery = new ContentQuery(monthlyOverviewFragment.getActivity(), EntriesProvider.CONTENT_URI.buildUpon().appendQueryParameter("having", EntriesBrowserFragment.buildTagCondition(this.queryParams)).appendQueryParameter("group_by", "tmp.date").build(), buildWhereClause, null, buildSummaryQuery, bindArgs);
        // forceLoad starts the query at once instead of waiting for the loader manager to start
        // it.
        contentQuery.forceLoad();
        return contentQuery;
    }

    @Override
    public final void onLoadFinished(Object o) {
        Cursor cursor = (Cursor) o;
        MonthlyOverviewFragment monthlyOverviewFragment = this.fragment;
        // Results that arrive after the fragment is detached are dropped, since the code below
        // needs its activity and views.
        if (!monthlyOverviewFragment.isAdded()) {
            return;
        }
        ArrayList accountNames = monthlyOverviewFragment.presenter.getAccountNames();
        if (accountNames == null) {
            accountNames = new ArrayList();
        }
        boolean indexed = monthlyOverviewFragment.presenter.timespan instanceof IndexedTimeSpan;
        // This first report drives the left-to-spend view over the presenter's own timespan, while
        // the chart further down uses a second report whose range can differ.
        SummaryReport currentReport = SummaryUtils.buildReport(monthlyOverviewFragment.getActivity(), monthlyOverviewFragment.presenter.timespan.getStart(), monthlyOverviewFragment.presenter.timespan.getEnd(), indexed, accountNames, monthlyOverviewFragment.preferences.currentUser, new DateValue(), false);
        monthlyOverviewFragment.leftToSpendView.setReport(currentReport, monthlyOverviewFragment.presenter.includePlanned, monthlyOverviewFragment.preferences);
        // Rewinding to before the first row means a cursor that was already read, for instance one
        // delivered again, is walked from its first row.
        cursor.moveToPosition(-1);
        monthlyOverviewFragment.entries = new ArrayList<>();
        while (cursor.moveToNext()) {
            String string = cursor.getString(cursor.getColumnIndex("date"));
            // Daily totals are stored as absolute values, so a day summing to -42.50 is charted as
            // 42.50; the BigDecimal constructor throws on a string that is not a number.
            BigDecimal amount = new BigDecimal(cursor.getString(cursor.getColumnIndex("sumAmountMain"))).abs();
            monthlyOverviewFragment.preferences.createDataSet();
            PeriodBalance account3 = new PeriodBalance(string, string, amount);
            monthlyOverviewFragment.entries.add(account3);
        }
        ArrayList<PeriodBalance> arrayList2 = monthlyOverviewFragment.entries;
        // The chart range is read back from the strings stored by createLoader, not from the
        // presenter, so a non-indexed span is charted over the 30 derived days.
        DateValue dateValue = TimeCache.getCached(this.queryParams.code);
        DateValue dateValue2 = TimeCache.getCached(this.queryParams.name);
        monthlyOverviewFragment.preferences.createDataSet();
        HashMap<String, PeriodBalance> hashMap = new HashMap<>();
        Iterator<PeriodBalance> it = arrayList2.iterator();
        while (it.hasNext()) {
            PeriodBalance account32 = it.next();
            // Rows are keyed by code; if two rows shared a code the later one would replace the
            // earlier.
            hashMap.put(account32.code, account32);
        }
        // Fill every day of the range, using zero for days without entries
        ArrayList<PeriodBalance> arrayList3 = new ArrayList<>();
        DateValue copy = dateValue.copy();
        DateValue copy2 = dateValue2.copy();
        // The do-while adds the start day even if it falls after the end. Example: a 3-day range
        // whose cursor had a row only for the middle day yields zero, that day's sum, zero.
        do {
            String formatFull = DateFormats.formatFull(copy);
            if (hashMap.containsKey(formatFull)) {
                arrayList3.add(hashMap.get(formatFull));
            } else {
                arrayList3.add(new PeriodBalance(formatFull, formatFull, BigDecimal.ZERO));
            }
            // copy is reassigned from plusDays, and the loop stops once it passes the end day.
            copy = copy.plusDays(1);
        } while (!copy.isAfter(copy2));
        monthlyOverviewFragment.entries = arrayList3;
        if (monthlyOverviewFragment.presenter.accounts == null) {
            FragmentActivity activity = monthlyOverviewFragment.getActivity();
            new Account2(activity).queryContent(null, "deleted = ?", new String[]{String.valueOf(0)});
        }
        TimeSpan timeSpan = monthlyOverviewFragment.presenter.timespan;
        if (!(timeSpan instanceof IndexedTimeSpan)) {
            // For non-indexed spans the chart report is built over the stored start and end, so
            // its labels and totals match the drawn days rather than the presenter's span.
            timeSpan = new RangeTimeSpan(TimeCache.getCached(this.queryParams.code), TimeCache.getCached(this.queryParams.name));
        }
        ArrayList arrayList = monthlyOverviewFragment.presenter.getAccountNames();
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        boolean indexed2 = monthlyOverviewFragment.presenter.timespan instanceof IndexedTimeSpan;
        SummaryReport buildReport = SummaryUtils.buildReport(monthlyOverviewFragment.getActivity(), timeSpan.getStart(), timeSpan.getEnd(), indexed2, arrayList, monthlyOverviewFragment.preferences.currentUser, new DateValue(), false);
        ChartViews chartViews = monthlyOverviewFragment.chartViews;
        ArrayList<PeriodBalance> entries = monthlyOverviewFragment.entries;
        // The currency code used for every amount below comes from the data set's name field.
        String code = monthlyOverviewFragment.preferences.createDataSet().name;
        MoneyFormatter moneyFormatter = chartViews.categoryFormatter;
        DateValue dateValue5 = new DateValue();
        DateValue dateValue3 = (DateValue) buildReport.from;
        DateValue dateValue4 = (DateValue) buildReport.to;
        TextView bottomLeftText = chartViews.bottomLeftText;
        Context context = chartViews.context;
        // The bottom corners show the report's start and end dates.
        bottomLeftText.setText(DateFormats.formatSmartDate(context, dateValue3, true));
        chartViews.bottomRightText.setText(DateFormats.formatSmartDate(context, dateValue4, true));
        TimespanModel budget = chartViews.budget;
        BigDecimal spent = buildReport.getSpent(budget.includePlanned);
        boolean includePlanned = budget.includePlanned;
        // subtract is the total, minus excluded amounts unless planned items are included.
        // subtract2 is that minus spent. For example, total 500, spent 300 and excluded 0 give
        // subtract2 = 200.
        BigDecimal subtract = ((BigDecimal) buildReport.total).subtract(includePlanned ? BigDecimal.ZERO : (BigDecimal) buildReport.excluded);
        BigDecimal subtract2 = subtract.subtract(spent);
        // The per-day hint appears only when money remains (subtract2 above zero),
        // WidgetUpdater.isActive accepts the report range with today, and the report has an
        // amount; otherwise the text is set to 4 (INVISIBLE), which hides it but keeps its space
        // in the layout.
        if (subtract2.compareTo(BigDecimal.ZERO) == 1 && WidgetUpdater.isActive(dateValue3, dateValue4, dateValue5) && buildReport.getAmount(budget.includePlanned) != null) {
            int daysBetween = WidgetUpdater.daysBetween(dateValue4, dateValue5);
            // perDay is the absolute value of r1_2.M applied to the report amount and the day
            // count from WidgetUpdater.daysBetween of the end date and today.
            BigDecimal perDay = r1_2.M(buildReport.getAmount(budget.includePlanned), new BigDecimal(daysBetween)).abs();
            TextView topRightText = chartViews.topRightText;
            Resources resources = context.getResources();
            StringBuilder sb = new StringBuilder();
            topRightText.setText(resources.getString(R.string.left_to_spend_per_day, StringUtils.concat(sb, moneyFormatter.formatCurrency(perDay, code, -1), "\n")));
            chartViews.topRightText.setTextColor(context.getColor(R.color.telbelia_green));
            chartViews.topRightText.setVisibility(0);
        } else {
            chartViews.topRightText.setVisibility(4);
        }
        // When the report has a budget, the top-left text shows its amount difference in the
        // budget's own currency, with a label chosen by whether planned items count.
        if (buildReport.budget != null) {
            String string2 = context.getString(budget.includePlanned ? R.string.budget_details_amount : R.string.budget_details_amount_used);
            TextView textView = chartViews.topLeftText;
            BigDecimal amountDifference = ((BudgetRecord) buildReport.budget).getAmountDifference(budget.includePlanned);
            Amount clone = ((BudgetRecord) buildReport.budget).currency.clone();
            textView.setText(moneyFormatter.formatCurrency(amountDifference, clone.name, -1) + "\n" + string2);
            chartViews.topLeftText.setTextColor(context.getColor(R.color.telbelia_red));
            chartViews.topLeftText.setVisibility(0);
        } else {
            chartViews.topLeftText.setVisibility(4);
        }
        ArrayList<Integer> arrayList4 = new ArrayList<>();
        ArrayList<ChartEntry> arrayList5 = new ArrayList<>();
        String string3 = context.getResources().getString(R.string.chart_average_per_day);
        // The average label is built once from r1_2.M on spent and the day count between the end
        // and start, and every chart entry carries that same string.
        int totalDays = WidgetUpdater.daysBetween(dateValue4, dateValue3);
        BigDecimal average = r1_2.M(spent, new BigDecimal(totalDays));
        String formatCurrency = moneyFormatter.formatCurrency(average, code, -1);
        for (PeriodBalance account33 : entries) {
            BigDecimal balance = account33.balance;
            String label = account33.label;
            // Column heights use intValue, which drops the fraction, so a balance of 12.75 becomes
            // 12.
            arrayList4.add(Integer.valueOf(balance.intValue()));
            String formatCurrency2 = moneyFormatter.formatCurrency(account33.balance, code, -1);
            String dateText;
            // A code equal to the label means one day, shown as a smart date; otherwise the label
            // is turned into a date, kept on baseCurrency so later passes skip the lookup, and a
            // date range is shown.
            if (account33.code.equals(label)) {
                dateText = DateFormats.formatSmartDate(context, account33.getCurrency(), true);
            } else {
                DateValue from = account33.getCurrency();
                if (account33.baseCurrency == null) {
                    account33.baseCurrency = TimeCache.getCached(label);
                }
                dateText = DateFormats.formatDateRange(from, account33.baseCurrency, false);
            }
            // The entry's column index is the day of the month of its date.
            String index = String.valueOf(account33.getCurrency().getDayOfMonth());
            arrayList5.add(new ChartEntry(index, formatCurrency2, dateText, string3, formatCurrency));
        }
        chartViews.dynamicIndicator.setValues(arrayList5);
        Columns columns = chartViews.columns;
        ArrayList<Double> amounts = new ArrayList<>(entries.size());
        for (PeriodBalance entry : entries) {
            // Entries for which r1_2.N holds against zero are left out of the values handed to
            // r1_2.Y.
            if (r1_2.N(entry.balance, BigDecimal.ZERO)) {
                continue;
            }
            amounts.add(Double.valueOf(entry.balance.doubleValue()));
        }
        double mean = r1_2.Y((Double[]) amounts.toArray(new Double[amounts.size()]));
        // A result of zero or more is multiplied by 5 and rounded, so 20.4 gives 102; a negative
        // result passes -1 instead.
        columns.setColumns(Math.round(Double.valueOf(mean >= 0.0 ? mean * 5.0 : -1.0).floatValue()), arrayList4);
        // The today marker shows only while WidgetUpdater.isActive accepts the range with today.
        chartViews.bottomIndicator.setVisibility(WidgetUpdater.isActive(dateValue3, dateValue4, dateValue5) ? 0 : 4);
        int daysSinceStart = WidgetUpdater.daysBetween(dateValue5, dateValue3);
        // Posting defers ChartLayoutTask until the columns view handles its queued messages,
        // passing the days between today and the start and the value 3.
        chartViews.columns.post(new app.planning.ChartLayoutTask(daysSinceStart, 3, chartViews));
        BigDecimal zero = BigDecimal.ZERO;
        // With spending above zero and an active report that has an amount, the top indicator
        // shows that amount and the background is shaded; each branch returns, so the reset at the
        // end of the method is skipped.
        if (1 == spent.compareTo(zero) && WidgetUpdater.isActive(dateValue3, dateValue4, dateValue5) && buildReport.getAmount(budget.includePlanned) != null) {
            chartViews.topIndicator.setText(moneyFormatter.formatCurrency(buildReport.getAmount(budget.includePlanned).abs(), code, -1));
            chartViews.topIndicator.setColorAndRefresh(context.getColor(-1 == subtract2.compareTo(zero) ? R.color.telbelia_red
                    : R.color.telbelia_green));
            // Over budget: red background marked negative, with the background and the indicator
            // both placed at r1_2.M of the overrun and spent.
            if (-1 == subtract2.compareTo(zero)) {
                chartViews.background.setColorActive(context.getColor(R.color.chart_background_red));
                chartViews.background.setNegative(true);
                chartViews.background.setPosition(r1_2.M(subtract2.abs(), spent).floatValue());
                chartViews.topIndicator.setPosition(r1_2.M(subtract2.abs(), spent).floatValue());
                chartViews.topIndicator.setVisibility(0);
                return;
            }
            chartViews.background.setColorActive(context.getColor(R.color.chart_background_green));
            Background background = chartViews.background;
            float floatValue = r1_2.M(subtract2.abs(), spent).floatValue();
            Paint.Align align = Paint.Align.RIGHT;
            // These fields are written directly instead of through setters, so invalidate is
            // needed to redraw.
            background.position = floatValue;
            background.align = align;
            background.invalidate();
            // When that position is exactly 1.0 the top indicator is hidden; otherwise it sits at
            // the complement, so 0.25 places it at 0.75.
            if (r1_2.M(subtract2.abs(), spent).floatValue() == 1.0f) {
                chartViews.topIndicator.setVisibility(4);
                return;
            }
            chartViews.topIndicator.setPosition(1.0f - r1_2.M(subtract2.abs(), spent).floatValue());
            chartViews.topIndicator.setVisibility(0);
            return;
        }
        // Nothing spent while the remainder is already below zero: the whole background turns red
        // and no indicator is shown.
        if (spent.compareTo(zero) == 0 && -1 == subtract2.compareTo(zero) && WidgetUpdater.isActive(dateValue3, dateValue4, dateValue5)
                && buildReport.getAmount(budget.includePlanned) != null) {
            chartViews.background.setColorActive(context.getColor(R.color.chart_background_red));
            chartViews.background.setNegative(true);
            chartViews.background.setPosition(1.0f);
            chartViews.topIndicator.setVisibility(4);
            return;
        }
        // Every other case returns the background to its base position and hides the top
        // indicator.
        Background background = chartViews.background;
        background.position = background.basePosition;
        background.invalidate();
        chartViews.topIndicator.setVisibility(4);
    }
}
