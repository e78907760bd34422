/*
 * Drives the spending chart of one budget period: a column per EntriesSum bucket with a matching
 * cursor entry, corner texts for the amount used and the spending pace, a today marker, and a
 * background band with an indicator for how much of the limit is left or exceeded. initCharts
 * looks up all views and stamps the today marker with the current date, so it must run before
 * changeData, hide or show. changeData reads amount, limit and difference from the BudgetModel
 * under the shared include-planned setting and derives the texts, colours and positions from them.
 * The y-axis maximum comes from the bucket sums.
 */
package com.garlalio.android.expensoor.activities.budget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.EntriesSum;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.DateHelper;
import com.garlalio.android.expensoor.utils.NumberHelper;
import com.garlalio.android.expensoor.widgets.overviewChart.Background;
import com.garlalio.android.expensoor.widgets.overviewChart.Columns;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamicData;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorStatic;
import com.garlalio.android.expensoor.widgets.overviewChart.OverviewChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

class BudgetDetailsActivitySpendingGraph {
    private Context context;
    private DateFormatter dateFormatter;
    private FilteringSettings filteringSettings;
    private CurrencyFormatter currencyFormatter;

    private OverviewChart overviewChart;

    private Background background;

    private IndicatorStatic todayIndicator;
    private IndicatorStatic leftToSpendIndicator;
    private Columns columns;
    private IndicatorDynamic cursor;
    private TextView topLeftText;
    private TextView topRightText;
    private TextView bottomLeftText;
    private TextView bottomRightText;

    BudgetDetailsActivitySpendingGraph(Context context, DateFormatter dateFormatter, FilteringSettings filteringSettings,
                                       CurrencyFormatter currencyFormatter) {
        this.context = context;
        this.dateFormatter = dateFormatter;
        this.filteringSettings = filteringSettings;
        this.currencyFormatter = currencyFormatter;
    }

    /**
     * Today's date text is set only here, so it reflects the moment the views were bound, not each
     * later changeData call.
     */
    void initCharts(View view) {
        overviewChart = (OverviewChart) view.findViewById(R.id.mothlyOverview);
        background = (Background) view.findViewById(R.id.background);

        //today indicator
        todayIndicator = (IndicatorStatic) view.findViewById(R.id.bottomIndicator);
        DateTime now = DateTime.now();
        todayIndicator.setText(dateFormatter.formatDateMedium(context, now, true));

        leftToSpendIndicator = (IndicatorStatic) view.findViewById(R.id.topIndicator);
        cursor = (IndicatorDynamic) view.findViewById(R.id.dynamicIndicator);

        columns = (Columns) view.findViewById(R.id.columns);

        topLeftText = (TextView) view.findViewById(R.id.topLeftText);
        topRightText = (TextView) view.findViewById(R.id.topRightText);
        bottomLeftText = (TextView) view.findViewById(R.id.bottomLeftText);
        bottomRightText = (TextView) view.findViewById(R.id.bottomRightText);
    }

    /**
     * Each bucket in monthlyOverviewList adds one column and one cursor entry, in list order.
     */
    public void changeData(BudgetModel budgetModel, List<EntriesSum> monthlyOverviewList) {
        DateTime now = DateTime.now();
        //bottom text
        bottomLeftText.setText(dateFormatter.formatDayMonthShort(budgetModel.getFromAsDate()));
        bottomRightText.setText(dateFormatter.formatDayMonthShort(budgetModel.getToAsDate()));

        BigDecimal difference = budgetModel.calculateDifference(filteringSettings.isIncludePlanned());
        BigDecimal monthlyLimit = budgetModel.calculateLimit(filteringSettings.isIncludePlanned());
        BigDecimal monthlyAmount = budgetModel.calculateAmount(filteringSettings.isIncludePlanned());

        // The indicator always shows the magnitude of the difference. Only the colour carries the
        // sign: red when it is negative, blue otherwise.
        leftToSpendIndicator.setText(currencyFormatter.format(difference.abs(), budgetModel.getCurrency()));
        leftToSpendIndicator.setColorAndRefresh(ContextCompat.getColor(context,
                -1 == difference.compareTo(BigDecimal.ZERO) ? R.color.telbelia_red : R.color.telbelia_blue_2));

        //set topRightText text
        if (!DateHelper.contains(budgetModel.getFromAsDate(), budgetModel.getToAsDate(), now) ||
                budgetModel.getRecurrence().getFrequency().equals(BudgetRecurrence.BudgetFrequency.DAILY) ||
                !NumberHelper.isGreater(monthlyLimit, BigDecimal.ZERO)) {
            // The pace hint is hidden when now lies outside the period, for daily budgets, or when
            // the limit is not above zero.
            topRightText.setVisibility(View.INVISIBLE);
        } else {
            String topRightTextValue;
            if (difference.compareTo(BigDecimal.ZERO) >= 0) {
                // Within budget, the remaining difference is spread over the days
                // DateHelper.getDays counts between the period end and now, e.g. 300 left over 10
                // days gives 30 per day.
                int days = DateHelper.getDays(budgetModel.getToAsDate(), now);
                BigDecimal leftToSpendPrDay = NumberHelper.divide(difference, new BigDecimal(days)).abs();
                topRightTextValue = (context.getString(R.string.left_to_spend_per_day,
                        currencyFormatter.format(leftToSpendPrDay, budgetModel.getCurrency()) + "\n"));
                topRightText.setTextColor(ContextCompat.getColor(context, R.color.telbelia_blue));
            } else {
                //calculate how much to reduce spending
                int days = DateHelper.getDays(budgetModel.getToAsDate(), budgetModel.getFromAsDate());
                // Over budget, the hint shows the limit divided by the days of the whole period,
                // e.g. a limit of 900 over 30 days gives 30 per day.
                BigDecimal spendLeft = NumberHelper.divide(monthlyLimit, new BigDecimal(days)).abs();
                topRightTextValue = (context.getString(R.string.left_to_spend_reduce_spending,
                        currencyFormatter.format(spendLeft, budgetModel.getCurrency()) + "\n"));
                topRightText.setTextColor(ContextCompat.getColor(context, R.color.telbelia_red));
            }
            topRightText.setText(topRightTextValue);
            topRightText.setVisibility(View.VISIBLE);
        }

        //top left amount in red
        String topLeftTextValue;
        // The label under the amount depends on whether planned entries are included.
        String textToDisplay = context.getString(
                filteringSettings.isIncludePlanned() ?
                        R.string.budget_details_amount :
                        R.string.budget_details_amount_used);

        topLeftTextValue = currencyFormatter.format(budgetModel.calculateAmount(filteringSettings.isIncludePlanned()),
                budgetModel.getCurrency()) + "\n" + textToDisplay;
        topLeftText.setText(topLeftTextValue);
        topLeftText.setTextColor(ContextCompat.getColor(context, R.color.telbelia_red));
        topLeftText.setVisibility(View.VISIBLE);

        ArrayList<Integer> columnsValues = new ArrayList<>();
        ArrayList<IndicatorDynamicData> overviewChartValues = new ArrayList<>();
        String subtitle = context.getResources().getString(R.string.chart_average_per_day);
        // Every cursor entry shares this subtitle and value: the period's total amount divided by
        // its day count, e.g. 600 over 30 days gives 20 per day.
        String value = currencyFormatter.format(NumberHelper.divide(
                        monthlyAmount, new BigDecimal(DateHelper.getDays(budgetModel.getToAsDate(), budgetModel.getFromAsDate()))),
                budgetModel.getCurrency());

        // Bucket sums are formatted in the user's main currency, taken from a newly created
        // UserSession, while the other figures use the budget's currency.
        UserSession session = ((App) context.getApplicationContext()).getApplicationComponent().createUserSession();
        for (EntriesSum dailyOverviewItem : monthlyOverviewList) {
            String monthName;
            // Column heights are truncated to int, e.g. 12.80 becomes 12.
            columnsValues.add(dailyOverviewItem.getSum().intValue());

            String title = currencyFormatter.format(dailyOverviewItem.getSum(), session.getMainCurrencyAsEntityCurrency());
            // A bucket whose from equals its to is labelled with its medium date. A bucket
            // spanning several days gets a period label.
            if (dailyOverviewItem.getFrom().equals(dailyOverviewItem.getTo())) {
                monthName = dateFormatter.formatDateMedium(context, dailyOverviewItem.getFromDate(), true);
            } else {
                monthName = dateFormatter.formatPeriod(dailyOverviewItem.getFromDate(), dailyOverviewItem.getToDate(), false);
            }

            // The cursor title is the day of month on which the bucket starts.
            overviewChartValues.add(new IndicatorDynamicData(String.valueOf(dailyOverviewItem.getFromDate().getDayOfMonth()), title,
                    monthName, subtitle, value));
        }

        cursor.setValues(overviewChartValues);

        // The raw List cast lets the Integer list pass to setValues. The axis maximum is rounded
        // to the nearest whole number.
        columns.setValues((List) columnsValues, Math.round(Double.valueOf(getMaximumChartValue(monthlyOverviewList)).floatValue()));

        // The today marker goes to the column slot for the day count from the period start to now.
        // It is hidden when now falls outside the period.
        int thisDayPosition = DateHelper.getDays(now, budgetModel.getFromAsDate());
        todayIndicator.setVisibility(DateHelper
                .contains(budgetModel.getFromAsDate(), budgetModel.getToAsDate(), now) ? View.VISIBLE : View.INVISIBLE);
        todayIndicator.setPosition(columns.getPositionForPart(thisDayPosition, todayIndicator.getLineWidth(), Paint.Align.CENTER));

        // With a limit above zero, the band shows the share of the limit that is exceeded or still
        // left.
        if (1 == monthlyLimit.compareTo(BigDecimal.ZERO)) {
            if (-1 == difference.compareTo(BigDecimal.ZERO)) {
                background.setColorActive(ContextCompat.getColor(context, R.color.chart_background_red));
                background.setNegative(true);
                // Over budget, the band is red and sized by the overspend ratio, e.g. a limit of
                // 500 and a difference of -100 give 0.2. The indicator sits at that same ratio.
                background.setPosition(NumberHelper.divide(difference.abs(), monthlyLimit).floatValue());

                leftToSpendIndicator.setPosition(NumberHelper.divide(difference.abs(), monthlyLimit).floatValue());
                leftToSpendIndicator.setVisibility(View.VISIBLE);
            } else {
                background.setNegative(false);
                background.setColorActive(ContextCompat.getColor(context, R.color.chart_background_blue));
                // Within budget, the blue band is aligned right and sized by the remaining ratio,
                // e.g. 400 left of 500 gives 0.8. The indicator then goes to 1 - 0.8 = 0.2.
                background.setPosition(NumberHelper.divide(difference.abs(), monthlyLimit).floatValue(), Paint.Align.RIGHT);

                if (NumberHelper.divide(difference.abs(), monthlyLimit).floatValue() != 1) {
                    leftToSpendIndicator.setPosition(1 - NumberHelper.divide(difference.abs(), monthlyLimit).floatValue());
                    leftToSpendIndicator.setVisibility(View.VISIBLE);
                } else {
                    // When the ratio is exactly 1, meaning the whole limit is left, the indicator
                    // is hidden.
                    leftToSpendIndicator.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // With a zero limit, only a negative difference changes the chart, filling the band
            // red. Otherwise the background and indicator keep whatever state an earlier call left
            // them in.
            if (0 == monthlyLimit.compareTo(BigDecimal.ZERO)) {
                if (-1 == difference.compareTo(BigDecimal.ZERO)) {
                    background.setColorActive(ContextCompat.getColor(context, R.color.chart_background_red));
                    background.setNegative(true);
                    background.setPosition(1);
                    leftToSpendIndicator.setVisibility(View.INVISIBLE);
                }
            } else {
                // A negative limit always fills the band red and hides the indicator.
                background.setColorActive(ContextCompat.getColor(context, R.color.chart_background_red));
                background.setNegative(true);
                background.setPosition(1);
                leftToSpendIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Zero sums are skipped so that empty buckets do not pull the median down, e.g. sums 0, 10,
     * 20, 30 leave 10, 20, 30, a median of 20 and an axis maximum of 100. A negative median yields
     * -1.
     */
    private double getMaximumChartValue(List<EntriesSum> listItems) {
        List<Double> values = new ArrayList<>(listItems.size());

        for (EntriesSum week : listItems) {
            if (!NumberHelper.equalsZero(week.getSum())) {
                values.add(week.getSum().doubleValue());
            }
        }

        double median = NumberHelper.median(values.toArray(new Double[values.size()]));
        if (median >= 0) {
            return 5 * median;
        } else {
            return -1;
        }
    }

    /**
     * GONE removes the chart from the layout entirely; show brings it back with VISIBLE.
     */
    void hide() {
        overviewChart.setVisibility(View.GONE);
    }

    void show() {
        overviewChart.setVisibility(View.VISIBLE);
    }
}
