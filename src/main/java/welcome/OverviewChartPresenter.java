/*
 * Fills a monthly overview chart for the tutorial activity. bind writes the range labels, a
 * balance indicator coloured by sign, an optional per-day hint and a budget-used label. It then
 * builds the columns and hover entries from the period balances and scales the column maximum from
 * the account medians. selectColumn then moves the static indicator to a chosen column. The
 * constructor leaves every view field null, so they must be assigned before either method runs.
 */
package welcome;

import app.oblanex.SummaryReport;
import app.chart.ChartEntry;
import app.dispatch.StringUtils;
import app.budget.DateRange;
import app.pdf.DateFormats;
import app.pdf.TimeCache;
import app.pdf.MoneyFormatter;
import app.time.DateValue;
import app.timespan.IndexedTimeSpan;
import app.util.WidgetUpdater;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.welcome.TutorialMonthlyOverviewActivity;
import com.garlalio.android.expensoor.widgets.overviewChart.Background;
import com.garlalio.android.expensoor.widgets.overviewChart.Columns;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorStatic;

import ui.Account2;
import ui.PeriodBalance;
import ui.Amount;
import ui.BudgetRecord;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class OverviewChartPresenter {
    public final TutorialMonthlyOverviewActivity activity;
    public final IndexedTimeSpan model;
    public final DateValue today;
    public final DateFormats labelFormatter;
    public final MoneyFormatter amountFormatter;

    public Columns columns;
    public IndicatorStatic selectedIndicator;
    public Background chartBackground;
    public IndicatorDynamic dynamicIndicator;
    public IndicatorStatic balanceIndicator;

    public TextView startLabel;
    public TextView endLabel;
    public TextView usedLabel;
    public TextView leftLabel;

    public Amount currency;

    public OverviewChartPresenter(TutorialMonthlyOverviewActivity activity, DateFormats labelFormatter, IndexedTimeSpan model, MoneyFormatter amountFormatter) {
        this.activity = activity;
        this.labelFormatter = labelFormatter;
        this.model = model;
        // Captured once here and used by bind for range checks and day counts.
        this.today = new DateValue();
        this.amountFormatter = amountFormatter;
    }

    public final void bind(ArrayList<PeriodBalance> balances, SummaryReport summary, Amount currency, ArrayList<Account2> accounts) {
        this.currency = currency;
        DateRange range = model.span;
        startLabel.setText(DateFormats.formatSmartDate(activity, (DateValue) range.first, true));
        endLabel.setText(DateFormats.formatSmartDate(activity, (DateValue) range.second, true));

        BigDecimal spentWithPlanned = summary.getSpent(true);
        DateValue from = (DateValue) summary.from;
        DateValue to = (DateValue) summary.to;
        BigDecimal totalIncomes = ((BigDecimal) summary.incomes).subtract(BigDecimal.ZERO);
        // Incomes minus spent (planned included), e.g. incomes 120 and spent 100 give 20.
        BigDecimal balanceTillTo = totalIncomes.subtract(spentWithPlanned);
        balanceIndicator.setText(amountFormatter.formatCurrency(summary.getBalance(true).abs(), currency.name, -1));
        balanceIndicator.setColorAndRefresh(activity.getColor(balanceTillTo.compareTo(BigDecimal.ZERO) == -1 ? R.color.telbelia_red : R.color.telbelia_green));

        // Only when incomes exceed spending, i.e. balanceTillTo is above zero.
        if (1 == balanceTillTo.compareTo(BigDecimal.ZERO)) {
            leftLabel.setVisibility(View.VISIBLE);

            // The day count runs from the range end to the captured today.
            int daysLeft = WidgetUpdater.daysBetween((DateValue) range.second, today);
            BigDecimal spendingAmountPerDay = r1_2.M(summary.getBalance(true), new BigDecimal(daysLeft)).abs();

            String spendingAmountPerDayFormatted = StringUtils.concat(new StringBuilder(), amountFormatter.formatCurrency(spendingAmountPerDay, currency.name, -1), "\n");
            leftLabel.setText(activity.getResources().getString(R.string.left_to_spend_per_day, spendingAmountPerDayFormatted));
            leftLabel.setTextColor(activity.getColor(R.color.telbelia_green));
        }

        if (summary.budget != null) {
            String budgetUsedLabel = activity.getString(R.string.budget_details_amount_used);
            String budgetUsedAmountFormatted = new StringBuilder(amountFormatter.formatCurrency(((BudgetRecord) summary.budget).getAmountDifference(false), ((BudgetRecord) summary.budget).currency.clone().name, -1)).append("\n").toString();
            // The newline puts the amount on the line above the label text.
            usedLabel.setText(budgetUsedAmountFormatted + budgetUsedLabel);
            usedLabel.setTextColor(activity.getColor(R.color.telbelia_red));
            usedLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            usedLabel.setVisibility(View.INVISIBLE);
        }

        ArrayList<Integer> columnValues = new ArrayList<>();
        ArrayList<ChartEntry> indicatorValues = new ArrayList<>();

        String averageDailySpent = activity.getResources().getString(R.string.chart_average_per_day);
        // Computed once before the loop, so every hover entry carries the same average text.
        String averageDailySpentAmount = amountFormatter.formatCurrency(r1_2.M(spentWithPlanned, new BigDecimal(WidgetUpdater.daysBetween(to, from))), currency.name, -1);

        for (PeriodBalance entry : balances) {
            BigDecimal balance = entry.balance;
            String id = entry.label;

            // intValue drops the fraction, e.g. 12.9 becomes a column of 12.
            columnValues.add(balance.intValue());

            String balanceString = amountFormatter.formatCurrency(entry.balance, currency.name, -1);
            String dateString;

            // A label equal to the entry's code gets a single date; any other label gets a range
            // ending at the baseCurrency looked up from TimeCache by label.
            if (entry.code.equals(id)) {
                dateString = DateFormats.formatSmartDate(activity, entry.getCurrency(), true);
            } else {
                DateValue date = entry.getCurrency();
                if (entry.baseCurrency == null) {
                    // Stored on the entry, so later binds over the same object skip the lookup.
                    entry.baseCurrency = TimeCache.getCached(id);
                }
                dateString = DateFormats.formatDateRange(date, entry.baseCurrency, false);
            }

            // Entries are keyed by day of month.
            indicatorValues.add(new ChartEntry(String.valueOf(entry.getCurrency().getDay()), balanceString, dateString, averageDailySpent, averageDailySpentAmount));
        }

        dynamicIndicator.setValues(indicatorValues);

        ArrayList<Double> countedValues = new ArrayList<>();
        double sum = 0.0;
        for (Account2 account : accounts) {
            // Only medians accepted by r1_2.V against zero count toward the average.
            if (r1_2.V(account.median, BigDecimal.ZERO)) {
                countedValues.add(account.median.doubleValue());
                sum = account.median.doubleValue() + sum;
            }
        }

        // With no counted medians, sum is still 0.0, so the average is 0.
        double average = !countedValues.isEmpty() ? sum / countedValues.size() : sum;

        // Picks the smallest value of the 1, 2, 5, 10, 20, 50, ... sequence that is at least three times the average.
        double[] multipliers = {2.0, 2.5, 2.0};
        double limit = average * 3.0;
        int step = 1;
        int index = 0;
        double maxValue;
        // Example: average 40 gives limit 120, and step goes 1, 2, 5, 10, 20, 50, 100, 200,
        // stopping at 200. An average of 0 stops at once with maxValue 1.
        while (true) {
            maxValue = step;
            if (!(maxValue < limit)) {
                break;
            }
            step = (int) (maxValue * multipliers[index % 3]);
            index++;
        }

        columns.setData(Math.round((float) maxValue), columnValues);
        boolean isCurrent = WidgetUpdater.isInRange(from, to, today);
        // The marker shows only while today lies inside the summary's from..to period.
        selectedIndicator.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);

        // The column index is the day count from the range start, the same offset that
        // selectColumn adds back with plusDays.
        int todayColumn = WidgetUpdater.daysBetween(today, (DateValue) range.first);
        selectedIndicator.setPosition(columns.getColumnPosition(todayColumn, selectedIndicator.getLineWidth()));

        chartBackground.setColorActive(activity.getColor(R.color.chart_background_green));
        chartBackground.setPosition(0F);
        balanceIndicator.setPosition(1F);
        balanceIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Turns a column index into a date by adding that many days to the range start; with a start
     * on the 1st, column 4 gives the 5th. It moves and relabels the marker but leaves its
     * visibility as bind set it.
     */
    public final void selectColumn(int column) {
        DateRange range = model.span;
        DateValue date = ((DateValue) range.first).plusDays(column);

        float x = columns.getColumnPosition(column, selectedIndicator.getLineWidth());
        selectedIndicator.setPosition(x);
        selectedIndicator.setText(DateFormats.formatDayMonthName(date));
    }
}
