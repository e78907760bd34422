/*
 * Feeds a list of budget periods into a column chart and a matching hover indicator. initCharts
 * binds both chart views and has to run before changeDataForHistoryChart, which would otherwise
 * hit null fields. For each budget slot, the update method builds one column entry and one
 * indicator entry, keeping the two lists index-aligned. It then sets the y-axis ceiling from the
 * displayed budget's limit. Amounts, limits and differences all follow the shared include-planned
 * filter setting.
 */
package com.garlalio.android.expensoor.activities.budget.details;

import android.content.Context;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.widgets.overviewChart.Columns;
import com.garlalio.android.expensoor.widgets.overviewChart.ColumnsData;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamicData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BudgetDetailsActivityHistoryGraph {

    private final Context context;
    private final DateFormatter dateFormatter;
    private final FilteringSettings filteringSettings;
    private final CurrencyFormatter currencyFormatter;
    /**
     * Both chart views stay null until initCharts runs.
     */
    private Columns historyColumns;
    private IndicatorDynamic historyCursor;

    BudgetDetailsActivityHistoryGraph(
            Context context,
            DateFormatter dateFormatter,
            FilteringSettings filteringSettings,
            CurrencyFormatter currencyFormatter
    ) {
        this.context = context;
        this.dateFormatter = dateFormatter;
        this.filteringSettings = filteringSettings;
        this.currencyFormatter = currencyFormatter;
    }

    void initCharts(View view) {
        historyColumns = view.findViewById(R.id.historyColumns);
        historyCursor = view.findViewById(R.id.historyCursor);
    }

    /**
     * Null entries in last6Budgets become empty placeholder column and indicator entries, so each
     * slot keeps its position on the x axis. model supplies the currency for every formatted value
     * and the limit for the y-axis scale.
     */
    public void changeDataForHistoryChart(List<BudgetModel> last6Budgets, BudgetModel model) {
        double maxYValue = getMaximumChartValueForHistoryChart(model);

        ArrayList<ColumnsData> columnsData = new ArrayList<>();
        ArrayList<IndicatorDynamicData> cursorData = new ArrayList<>();

        for (int i = 0; i < last6Budgets.size(); i++) {
            if (last6Budgets.get(i) != null) {
                BigDecimal difference = last6Budgets.get(i).calculateDifference(filteringSettings.isIncludePlanned());
                // intValue truncates, so an amount of 99.99 is drawn as 99.
                int amount = last6Budgets.get(i).calculateAmount(filteringSettings.isIncludePlanned()).intValue();
                int limit = last6Budgets.get(i).calculateLimit(filteringSettings.isIncludePlanned()).intValue();

                ColumnsData current = new ColumnsData(amount, limit, getXAxisLabel(last6Budgets.get(i)));
                current.setCurrent(last6Budgets.get(i).isCurrent());
                // This compares full timestamps, so a period whose end lies later today is already
                // disabled, while the label choice below compares at day precision.
                if (last6Budgets.get(i).getToAsDate().isAfter(DateTime.now())) {
                    current.setDisabled(true);
                }

                columnsData.add(current);

                String title = dateFormatter.formatMonthYearLong(last6Budgets.get(i).getFromAsDate());
                String subtitle = currencyFormatter.format(last6Budgets.get(i).calculateAmount(filteringSettings.isIncludePlanned()), model.getCurrency());
                String day = dateFormatter.formatDayMonthShort(last6Budgets.get(i).getFromAsDate());
                String description;
                String value;
                // A negative difference means overspent: a difference of -30 shows 30 under the
                // exceeded label, whose placeholder is filled with an empty string and then
                // trimmed.
                if (-1 == difference.compareTo(BigDecimal.ZERO)) {
                    description = context.getResources().getString(R.string.budget_details_amount_exceeded, "").trim();
                    value = currencyFormatter.format(last6Budgets.get(i).calculateDifference(filteringSettings.isIncludePlanned()).abs(), model.getCurrency());
                } else if (last6Budgets.get(i).getToAsDate().withTimeAtStartOfDay().isAfter(DateTime.now().withTimeAtStartOfDay())) {
                    description = context.getResources().getString(R.string.budget_details_amount_left);
                    value = currencyFormatter.format(last6Budgets.get(i).calculateDifference(filteringSettings.isIncludePlanned()), model.getCurrency());
                } else {
                    description = context.getResources().getString(R.string.budget_details_amount_saved);
                    value = currencyFormatter.format(last6Budgets.get(i).calculateDifference(filteringSettings.isIncludePlanned()), model.getCurrency());
                }

                cursorData.add(new IndicatorDynamicData(day, subtitle, title, description, value));
            } else {
                columnsData.add(new ColumnsData(0, 0, ""));
                cursorData.add(new IndicatorDynamicData("", "", "", "", ""));
            }
        }

        historyCursor.setValues(cursorData);
        // The double ceiling is truncated to int; a limit of 500 gives 1000.
        historyColumns.setValues(columnsData, Double.valueOf(maxYValue).intValue());
    }

    /**
     * Picks the column label by budget kind: general budgets and monthly recurrences show the
     * short month, a one-year recurrence shows the year, multi-year recurrences show the from-to
     * span, daily ones the short day, and any other frequency a numeric day and month.
     */
    private String getXAxisLabel(BudgetModel model) {
        DateTime date = model.getFromAsDate();

        if (model.isGeneralBudget()) {
            return dateFormatter.formatMonthShort(model.getFromAsDate());
        } else {
            if (BudgetRecurrence.BudgetFrequency.YEARLY.equals(model.getRecurrence().getFrequency())) {
                if (1 == model.getRecurrence().getInterval()) {
                    return dateFormatter.formatYear(model.getFromAsDate());
                } else {
                    return dateFormatter.formatYearlyPeriod(model.getFromAsDate(), model.getToAsDate());
                }
            } else if (BudgetRecurrence.BudgetFrequency.DAILY.equals(model.getRecurrence().getFrequency())) {
                return dateFormatter.formatDayShort(date);
            } else if (BudgetRecurrence.BudgetFrequency.MONTHLY.equals(model.getRecurrence().getFrequency())) {
                return dateFormatter.formatMonthShort(date);
            } else { // any other frequency
                return dateFormatter.formatDayMonthNumeric(date);
            }
        }
    }

    /**
     * A limit of 500 yields 1000; a zero limit yields 0, since only a negative limit takes the -1
     * branch.
     */
    private double getMaximumChartValueForHistoryChart(BudgetModel budgetModel) {
        BigDecimal limit = budgetModel.calculateLimit(filteringSettings.isIncludePlanned());

        if (-1 == limit.compareTo(BigDecimal.ZERO)) {
            // return arbitrary value as we don't have limit, so we can't determine y axes.
            return -1;
        } else {
            // we want limit at the half of the chart
            return limit.doubleValue() * 2;
        }
    }
}
