/*
 * Drives the spending chart for one budget period: a column per entries sum, a tinted background
 * showing how much of the limit is used or exceeded, a marker for today, a hover cursor and corner
 * captions, plus an optional yearly summary text. initCharts binds every view and stamps today's
 * date on the today marker once, so it must run before changeData, changeYearlyData, hide or show.
 * changeData derives difference, limit and amount from the budget under the shared include-planned
 * setting. It then uses them for captions, colours and background geometry.
 */
package com.garlalio.android.expensoor.activities.budget.details;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

    private final Context context;
    private final DateFormatter dateFormatter;
    private final FilteringSettings filteringSettings;
    private final CurrencyFormatter currencyFormatter;
    private OverviewChart overviewChart;
    private Background background;
    private IndicatorStatic todayIndicator;
    private IndicatorDynamic cursor;
    private IndicatorStatic leftToSpendIndicator;

    private Columns columns;
    private TextView topLeftText;
    private TextView topRightText;
    private TextView bottomLeftText;
    private TextView bottomRightText;
    private TextView tvYearlySumAndUsed;
    private TextView tvYearlyLeft;
    private Background chartBackground;
    private TextView tvCategories;

    BudgetDetailsActivitySpendingGraph(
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
        overviewChart = view.findViewById(R.id.mothlyOverview);
        background = view.findViewById(R.id.background);
        todayIndicator = view.findViewById(R.id.bottomIndicator);

        DateTime today = DateTime.now();
        // The today label is fixed at bind time and is not refreshed by changeData.
        todayIndicator.setText(dateFormatter.formatDateMedium(context, today, true));

        leftToSpendIndicator = view.findViewById(R.id.topIndicator);

        cursor = view.findViewById(R.id.dynamicIndicator);

        columns = view.findViewById(R.id.columns);

        topLeftText = view.findViewById(R.id.topLeftText);
        topRightText = view.findViewById(R.id.topRightText);
        bottomLeftText = view.findViewById(R.id.bottomLeftText);
        bottomRightText = view.findViewById(R.id.bottomRightText);

        tvYearlySumAndUsed = view.findViewById(R.id.tvYearlySum);
        tvYearlyLeft = view.findViewById(R.id.tvYearlyLeft);

        chartBackground = view.findViewById(R.id.historyBackground);

        tvCategories = view.findViewById(R.id.tvCategories);
    }

    /**
     * Yearly figures use the raw getLimit and getAmount, not the include-planned variants. The
     * current limit times 12 gives the yearly sum: for a limit of 100 and budgets totalling 1300
     * used, the sum is 1200 and left is -100, shown as 100 under the exceeded label.
     */
    public void changeYearlyData(BudgetModel currentBudgetModel, List<BudgetModel> budgetModelList) {
        BigDecimal yearUsed = BigDecimal.ZERO;

        for (BudgetModel budgetModel : budgetModelList) {
            yearUsed = yearUsed.add(budgetModel.getAmount());
        }

        BigDecimal yearlySum = currentBudgetModel.getLimit().multiply(new BigDecimal(12));

        String sum = context.getString(R.string.budget_details_sum_yearly) + " " + currencyFormatter.format(yearlySum, currentBudgetModel.getCurrency());
        String used = context.getString(R.string.budget_list_amount_used, currencyFormatter.format(yearUsed, currentBudgetModel.getCurrency()));
        SpannableString spanString = new SpannableString(sum + "\n" + used);
        // The span starts at the newline after sum, so only the used line gets the subtitle style.
        spanString.setSpan(new TextAppearanceSpan(context, R.style.BudgetDetailHistorySubtitle), sum.length(), sum.length() + 1 + used.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvYearlySumAndUsed.setText(spanString);

        BigDecimal left = yearlySum.subtract(yearUsed);

        String leftText = context.getString(-1 == left.compareTo(BigDecimal.ZERO) ? R.string.budget_details_amount_exceeded : R.string.left_to_spend_left, currencyFormatter.format(left.abs(), currentBudgetModel.getCurrency()));
        // left is formatted as an absolute value; its sign only picks between the exceeded and
        // left labels.
        tvYearlyLeft.setText(leftText.toLowerCase());

        tvYearlySumAndUsed.setVisibility(View.VISIBLE);
        tvYearlyLeft.setVisibility(View.VISIBLE);

        // Sets the history background's border at the bottom once the yearly texts are shown.
        chartBackground.setBorderPosition(Background.BorderPosition.BOTTOM.getValue());
    }

    /**
     * Refreshes every part of the spending chart for one budget period. entriesSums supplies one
     * column per entry, in order, and the cursor gets one entry per column.
     */
    public void changeData(final BudgetModel budgetModel, final List<EntriesSum> entriesSums) {
        BigDecimal difference;
        BigDecimal limit;
        BigDecimal actual;

        String amountUsedText;

        DateTime today = DateTime.now();
        bottomLeftText.setText(dateFormatter.formatDayMonthShort(budgetModel.getFromAsDate()));
        bottomRightText.setText(dateFormatter.formatDayMonthShort(budgetModel.getToAsDate()));

        difference = budgetModel.calculateDifference(filteringSettings.isIncludePlanned());
        limit = budgetModel.calculateLimit(filteringSettings.isIncludePlanned());
        actual = budgetModel.calculateAmount(filteringSettings.isIncludePlanned());

        // The header shows the size of the difference; its colour, chosen next, carries the sign.
        leftToSpendIndicator.setText(currencyFormatter.format(difference.abs(), budgetModel.getCurrency()));
        int colorTextHeader;
        if (-1 == difference.compareTo(BigDecimal.ZERO)) {
            colorTextHeader = R.color.telbelia_red;
        } else {
            colorTextHeader = R.color.telbelia_blue_2;
        }
        leftToSpendIndicator.setColorAndRefresh(ContextCompat.getColor(context, colorTextHeader));

        boolean isDaily = budgetModel.getRecurrence().getFrequency().equals(BudgetRecurrence.BudgetFrequency.DAILY);

        // The per-day hint appears only while today lies in the period, the budget is not a daily
        // one with an interval of 1 or less, and the limit is positive. Otherwise the caption is
        // made invisible but keeps its layout space.
        if (DateHelper.contains(budgetModel.getFromAsDate(), budgetModel.getToAsDate(), today) && (!isDaily || budgetModel.getRecurrence().getInterval() > 1) && NumberHelper.isGreater(limit, BigDecimal.ZERO)) { // today in budget period?
            BigDecimal leftPerDay;
            boolean isPositive = 0 <= difference.compareTo(BigDecimal.ZERO);
            if (isPositive) {
                int daysLeft = DateHelper.getDays(budgetModel.getToAsDate(), today);
                // Spreads what is left over the days DateHelper.getDays counts between today and
                // the period end; for instance, 300 left over 10 days gives 30 per day.
                leftPerDay = NumberHelper.divide(difference, new BigDecimal(daysLeft));

                amountUsedText = context.getString(R.string.left_to_spend_per_day, currencyFormatter.format(leftPerDay.abs(), budgetModel.getCurrency()) + "\n");

                topRightText.setTextColor(ContextCompat.getColor(context, R.color.telbelia_blue));
            } else { //show message in red
                // When overspent, the hint spreads the whole limit over the whole period rather
                // than the remaining days; a limit of 600 over 30 days gives 20.
                int duration = DateHelper.getDays(budgetModel.getToAsDate(), budgetModel.getFromAsDate());
                leftPerDay = NumberHelper.divide(limit, new BigDecimal(duration));

                amountUsedText = context.getString(R.string.left_to_spend_reduce_spending, currencyFormatter.format(leftPerDay.abs(), budgetModel.getCurrency()) + "\n");

                topRightText.setTextColor(ContextCompat.getColor(context, R.color.telbelia_red));
            }

            topRightText.setText(amountUsedText);
            topRightText.setVisibility(View.VISIBLE);

        } else {
            topRightText.setVisibility(View.INVISIBLE);
        }

        // The caption word changes with the include-planned setting to match the amount shown
        // above it.
        String telbeliaText = context.getString(filteringSettings.isIncludePlanned() ? R.string.budget_details_amount : R.string.budget_details_amount_used);
        topLeftText.setText(currencyFormatter.format(budgetModel.calculateAmount(filteringSettings.isIncludePlanned()), budgetModel.getCurrency()) + "\n" + telbeliaText);
        topLeftText.setTextColor(ContextCompat.getColor(context, R.color.telbelia_red));
        topLeftText.setVisibility(View.VISIBLE);

        ArrayList<Integer> values = new ArrayList<>();
        ArrayList<IndicatorDynamicData> cursorData = new ArrayList<>();

        String averageTitle = context.getResources().getString(R.string.chart_average_per_day);
        // The same period average, amount divided by the period's day count, is shown in every
        // cursor entry.
        String spentPerDayAmount = currencyFormatter.format(NumberHelper.divide(actual, new BigDecimal(DateHelper.getDays(budgetModel.getToAsDate(), budgetModel.getFromAsDate()))), budgetModel.getCurrency());
        // The application context must be the App class for this cast. A user session is created
        // here only to format per-entry sums in the main currency.
        UserSession userSession = ((App) context.getApplicationContext()).getApplicationComponent().createUserSession();

        for (int i = 0; i < entriesSums.size(); i++) {
            // intValue truncates each sum for the column height.
            values.add(entriesSums.get(i).getSum().intValue());

            // A single-day entry shows its full date, and a longer one shows its from-to period.
            String day = entriesSums.get(i).getFrom().equals(entriesSums.get(i).getTo()) ? dateFormatter.formatDateMedium(context, entriesSums.get(i).getFromDate(), true) : dateFormatter.formatPeriod(entriesSums.get(i).getFromDate(), entriesSums.get(i).getToDate(), false);
            String spentPerDay = currencyFormatter.format(entriesSums.get(i).getSum(), userSession.getMainCurrencyAsEntityCurrency());

            // The cursor's short label is the day of month of the entry's start date.
            cursorData.add(new IndicatorDynamicData(String.valueOf(entriesSums.get(i).getFromDate().getDayOfMonth()), spentPerDay, day, averageTitle, spentPerDayAmount));
        }

        cursor.setValues(cursorData);

        // The ceiling from getMaximumChartValue is rounded to a whole number; -1 passes through as
        // -1.
        columns.setValues((List) values, Math.round(Double.valueOf(getMaximumChartValue(entriesSums)).floatValue()));
        int daysFromStart = DateHelper.getDays(today, budgetModel.getFromAsDate());

        todayIndicator.setVisibility(DateHelper.contains(budgetModel.getFromAsDate(), budgetModel.getToAsDate(), today) ? View.VISIBLE : View.INVISIBLE);
        // The marker position is set even when hidden, from the day count since the period start.
        todayIndicator.setPosition(columns.getPositionForPart(daysFromStart, todayIndicator.getLineWidth(), Paint.Align.CENTER));

        // With a positive limit, the background covers the fraction |difference| / limit: for a
        // limit of 200 and a difference of -50 it fills 0.25 in red.
        if (1 == limit.compareTo(BigDecimal.ZERO)) { //there is limit
            if (-1 == difference.compareTo(BigDecimal.ZERO)) { // difference < 0
                // RED
                background.setColorActive(ContextCompat.getColor(context, R.color.chart_background_red));
                background.setNegative(true);

                background.setPosition(NumberHelper.divide(difference.abs(), limit).floatValue());
                leftToSpendIndicator.setPosition(NumberHelper.divide(difference.abs(), limit).floatValue());

                leftToSpendIndicator.setVisibility(View.VISIBLE);
            } else { // difference >= 0
                // BLUE
                background.setNegative(false);

                background.setColorActive(ContextCompat.getColor(context, R.color.chart_background_blue));

                // Right-aligned blue fill for what is left: a difference of 150 on a limit of 200
                // fills 0.75 and puts the indicator at 0.25.
                background.setPosition(NumberHelper.divide(difference.abs(), limit).floatValue(), Paint.Align.RIGHT);

                // A ratio of exactly 1 means nothing is used yet, so the left-to-spend indicator
                // is hidden.
                if (NumberHelper.divide(difference.abs(), limit).floatValue() == 1f) {
                    leftToSpendIndicator.setVisibility(View.INVISIBLE);
                } else {
                    leftToSpendIndicator.setPosition(1 - NumberHelper.divide(difference.abs(), limit).floatValue());
                    leftToSpendIndicator.setVisibility(View.VISIBLE);
                }
            }
        } else { //no limit
            // With a zero limit, only overspending changes the background to full red; a
            // non-negative difference leaves the background and indicator as an earlier call set
            // them.
            if (limit.compareTo(BigDecimal.ZERO) == 0) {
                if (-1 == difference.compareTo(BigDecimal.ZERO)) { // difference < 0
                    // RED
                    background.setColorActive(ContextCompat.getColor(context, R.color.chart_background_red));
                    background.setNegative(true);

                    background.setPosition(1);
                    leftToSpendIndicator.setVisibility(View.INVISIBLE);
                } // BLUE
            } else {
                // RED
                background.setColorActive(ContextCompat.getColor(context, R.color.chart_background_red));
                // A negative limit draws the full background in red and hides the indicator.
                background.setNegative(true);

                background.setPosition(1);
                leftToSpendIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Zero sums are skipped before the median, so empty days do not pull the scale down; sums of
     * 0, 10, 40 and 90 give a median of 40 and a ceiling of 200.
     */
    private double getMaximumChartValue(List<EntriesSum> entriesSums) {
        List<Double> doubles = new ArrayList<>(entriesSums.size());

        for (EntriesSum entriesSum : entriesSums) {
            if (NumberHelper.equalsZero(entriesSum.getSum())) {
                continue;
            }

            doubles.add(entriesSum.getSum().doubleValue());
        }

        double median = NumberHelper.median(doubles.toArray(new Double[doubles.size()]));

        if (median >= 0) {
            // adjust median upwards as we want to have median at the 20% of the chart.
            return median * 5;
        }

        // return arbitrary value as there is no usable median, so we can't determine y axes.
        return -1;
    }

    /**
     * hide and show toggle only the outer chart container; GONE also frees its layout space.
     */
    void hide() {
        overviewChart.setVisibility(View.GONE);
    }

    void show() {
        overviewChart.setVisibility(View.VISIBLE);
    }
}
