package com.garlalio.android.expensoor.activities.budget.details;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.overviewChart.Columns;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.chart.ChartEntry;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import app.time.DateValue;
import ui.BudgetRecord;
import ui.TimespanModel;

/**
 * The budget history chart: one column a period of the budget's repeat rule (the last six), as
 * high as the amount spent, with the limit at half height, and the tap cursor's texts.
 */
public final class BudgetHistoryChart {
    public BudgetDetailsActivity activity;
    public DateFormats dateFormats;
    public TimespanModel timespanModel;
    public MoneyFormatter moneyFormatter;
    public Columns columns;
    public IndicatorDynamic cursor;

    public void show(BudgetRecord budget) {
        String root = budget.parentId.isEmpty() ? budget.localId : budget.parentId;
        List periods = new BudgetRecord(activity).queryList("(parent = ? OR _id = ?) AND deleted = 0", "recurrenceIteration ASC", new String[]{root, root});
        List last = periods.subList(Math.max(0, periods.size() - 6), periods.size());
        boolean planned = timespanModel.includePlanned;
        ArrayList<Integer> values = new ArrayList<>();
        ArrayList<ChartEntry> entries = new ArrayList<>();
        DateValue now = new DateValue();
        for (Object o : last) {
            BudgetRecord period = (BudgetRecord) o;
            BigDecimal balance = period.getBalance(planned);
            BigDecimal spent = period.getAmountDifference(planned);
            values.add(spent.intValue());
            DateValue from = TimeCache.getCached(period.periodStart);
            String description;
            BigDecimal shown = balance;
            if (balance.signum() < 0) {
                description = activity.getString(R.string.budget_details_amount_exceeded, "").trim();
                shown = balance.abs();
            } else if (TimeCache.getCached(period.periodEnd).withoutTime().isAfter(now.withoutTime())) {
                description = activity.getString(R.string.budget_details_amount_left);
            } else {
                description = activity.getString(R.string.budget_details_amount_saved);
            }
            entries.add(new ChartEntry(DateFormats.formatDayMonth(from), moneyFormatter.formatCurrencyItem(spent, budget.currency),
                    DateFormats.formatMonthYear(from), description, moneyFormatter.formatCurrencyItem(shown, budget.currency)));
        }
        cursor.setValues(entries);
        BigDecimal limit = budget.getTotalLimit(planned);
        // The limit sits at half height; without a limit the columns scale to the highest one.
        columns.setColumns(limit.signum() < 0 ? -1 : limit.multiply(BigDecimal.valueOf(2)).intValue(), values);
    }
}
