/*
 * Builds the budget history chart: each listed budget period becomes one column, sized from its
 * amount and limit, plus one matching cursor entry with its month, amount, start day and an
 * exceeded, left or saved figure. initCharts must run before changeDataForHistoryChart, because
 * the latter writes into the Columns and IndicatorDynamic views found there. Every figure follows
 * the shared FilteringSettings on whether planned entries count. The y-axis maximum comes from the
 * budget passed in, not from the listed periods.
 */
package com.garlalio.android.expensoor.activities.budget;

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
    private Context context;
    private DateFormatter dateFormatter;
    private FilteringSettings filteringSettings;
    private CurrencyFormatter currencyFormatter;

    private Columns historyColumns;

    private IndicatorDynamic historyCursor;

    BudgetDetailsActivityHistoryGraph(Context context, DateFormatter dateFormatter, FilteringSettings filteringSettings,
                                      CurrencyFormatter currencyFormatter) {
        this.context = context;
        this.dateFormatter = dateFormatter;
        this.filteringSettings = filteringSettings;
        this.currencyFormatter = currencyFormatter;
    }

    void initCharts(View view) {
        historyColumns = (Columns) view.findViewById(R.id.historyColumns);
        historyCursor = (IndicatorDynamic) view.findViewById(R.id.historyCursor);
    }

    /**
     * Rebuilds both series in one pass over listItems and hands them to the widgets together. Each
     * item adds exactly one entry to each list, so index i refers to the same period in the
     * columns and in the cursor.
     */
    public void changeDataForHistoryChart(List<BudgetModel> listItems, BudgetModel budgetModel) {
        double maximumDoubleValue = getMaximumChartValueForHistoryChart(budgetModel);
        ArrayList<ColumnsData> columnsValues = new ArrayList<>();
        ArrayList<IndicatorDynamicData> historyChartValues = new ArrayList<>();

        BigDecimal difference;
        int amount, limit;
        String text, value, title, subtitle, subtitleValue;
        ColumnsData columnsData;

        for (int i = 0; i < listItems.size(); i++) {
            if (listItems.get(i) != null) {

                // Only the sign of the difference is used below: a negative value is shown as
                // exceeded, any other value as left or saved.
                difference = listItems.get(i).calculateDifference(filteringSettings.isIncludePlanned());
                // Amount and limit are truncated to whole numbers for the column heights, e.g.
                // 149.99 becomes 149. The cursor text below formats the exact BigDecimal amount
                // instead.
                amount = listItems.get(i).calculateAmount(filteringSettings.isIncludePlanned()).intValue();
                limit = listItems.get(i).calculateLimit(filteringSettings.isIncludePlanned()).intValue();
                columnsData = new ColumnsData(amount, limit, getXAxisLabel(listItems.get(i)));
                columnsData.setCurrent(listItems.get(i).isCurrent());
                // Compares full date-times, so a period ending at any later moment is drawn
                // disabled, unlike the day-level comparison used for the subtitle.
                if (listItems.get(i).getToAsDate().isAfter(DateTime.now())) {
                    columnsData.setDisabled(true);
                }
                columnsValues.add(columnsData);

                //month and year
                text = dateFormatter.formatMonthYearLong(listItems.get(i).getFromAsDate());
                //amount
                value = currencyFormatter.format(listItems.get(i).calculateAmount(filteringSettings.isIncludePlanned()), budgetModel.getCurrency());
                //start day
                title = (dateFormatter.formatDayMonthShort(listItems.get(i).getFromAsDate()));

                //subtitle
                if (-1 == difference.compareTo(BigDecimal.ZERO)) {
                    // The exceeded string gets an empty argument and is trimmed so only its label
                    // remains. The overspent amount goes into subtitleValue as a positive number
                    // through abs().
                    subtitle = context.getResources().getString(R.string.budget_details_amount_exceeded, "").trim();
                    subtitleValue = currencyFormatter.format(listItems.get(i).calculateDifference(filteringSettings.isIncludePlanned()).abs(), budgetModel.getCurrency());
                } else {
                    // Compares whole days: a period ending later today counts as finished here and
                    // reads as saved, even though the exact-time check above disables its column.
                    if (listItems.get(i).getToAsDate().withTimeAtStartOfDay().isAfter(DateTime.now().withTimeAtStartOfDay())) {
                        subtitle = context.getResources().getString(R.string.budget_details_amount_left);
                        subtitleValue = currencyFormatter.format(listItems.get(i).calculateDifference(filteringSettings.isIncludePlanned()), budgetModel.getCurrency());
                    } else {
                        subtitle = context.getResources().getString(R.string.budget_details_amount_saved);
                        subtitleValue = currencyFormatter.format(listItems.get(i).calculateDifference(filteringSettings.isIncludePlanned()), budgetModel.getCurrency());
                    }
                }

                historyChartValues.add(new IndicatorDynamicData(title, value, text, subtitle, subtitleValue));
            } else {
                // Null entries get empty placeholders in both lists, which keeps the two lists
                // aligned by index.
                columnsValues.add(new ColumnsData(0, 0, ""));
                historyChartValues.add(new IndicatorDynamicData("", "", "", "", ""));
            }
        }

        historyCursor.setValues(historyChartValues);
        // The maximum is truncated to int, e.g. a limit of 250.75 gives 501.5 and then 501.
        historyColumns.setValues(columnsValues, Double.valueOf(maximumDoubleValue).intValue());
    }

    /**
     * General budgets always use the short month. Yearly budgets use the year when the interval is
     * 1 and a from-to period otherwise. Daily budgets use the short day, monthly ones the short
     * month, and any other frequency a numeric day and month.
     */
    private String getXAxisLabel(BudgetModel budgetModel) {
        String label;
        DateTime fromDate = budgetModel.getFromAsDate();
        if (budgetModel.isGeneralBudget()) {
            label = dateFormatter.formatMonthShort(budgetModel.getFromAsDate());
        } else {
            if (BudgetRecurrence.BudgetFrequency.YEARLY.equals(budgetModel.getRecurrence().getFrequency())) {
                if (1 == budgetModel.getRecurrence().getInterval()) {
                    label = dateFormatter.formatYear(budgetModel.getFromAsDate());
                } else {
                    label = dateFormatter.formatYearlyPeriod(budgetModel.getFromAsDate(), budgetModel.getToAsDate());
                }
            } else if (BudgetRecurrence.BudgetFrequency.DAILY.equals(budgetModel.getRecurrence().getFrequency())) {
                label = dateFormatter.formatDayShort(fromDate);
            } else if (BudgetRecurrence.BudgetFrequency.MONTHLY.equals(budgetModel.getRecurrence().getFrequency())) {
                label = dateFormatter.formatMonthShort(fromDate);
            } else {
                label = dateFormatter.formatDayMonthNumeric(fromDate);
            }
        }
        return label;
    }

    private double getMaximumChartValueForHistoryChart(BudgetModel budgetModel) {
        double maximumValue;
        BigDecimal limit = budgetModel.calculateLimit(filteringSettings.isIncludePlanned());
        // A negative limit yields -1. Otherwise the axis maximum is twice the limit, e.g. a limit
        // of 400 gives 800.
        if (-1 == limit.compareTo(BigDecimal.ZERO)) {
            maximumValue = -1;
        } else {
            maximumValue = 2 * limit.doubleValue();
        }

        return maximumValue;
    }
}
