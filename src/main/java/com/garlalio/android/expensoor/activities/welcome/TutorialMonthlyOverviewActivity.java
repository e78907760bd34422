/*
 * Shows a tutorial version of the monthly overview screen, filled with random sample spending
 * instead of user data. onCreate builds a period from the current user's start day and wires the
 * chart presenter to the inflated views. It generates one random amount per day, plus three
 * snapshot lists that keep only the first 3, 13 or 27 days. From these it derives totals,
 * remaining amounts, ratios and per-day rates, stored in fields and in a SummaryReport bound to
 * the left-to-spend widget. It also prepares a one-second animator and the chart points, and
 * onResume posts a Task on the handler that onPause removes.
 */
package com.garlalio.android.expensoor.activities.welcome;

import app.oblanex.SummaryReport;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.LeftToSpendView;

import app.main.BaseToolbarActivity;

import app.timespan.IndexedTimeSpan;

import app.pdf.ViewUtils;

import app.sheet.SwitchingAnimatorListener;

import app.entries3.ClickActionListener;

import app.time.DateValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Random;

import welcome.OverviewChartPresenter;
import welcome.ToolbarMenuClickListener;

import app.tasks.Task;

import app.util.WidgetUpdater;

import ui.Account2;
import ui.PeriodBalance;

import app.pdf.DateFormats;

public class TutorialMonthlyOverviewActivity extends BaseToolbarActivity {

    public static final int DEFAULT_OPTION = 0;

    public OverviewChartPresenter chartPresenter;

    public ValueAnimator animator;

    public ArrayList points;
    public SummaryReport chartData;

    public ArrayList entriesActual;
    public ArrayList entriesFrom3;
    public ArrayList entriesFrom13;
    public ArrayList entriesFrom27;

    /**
     * Remaining amount, 1 minus the spent share rounded to two decimals, and remaining amount per
     * day left, all for the snapshot after 3 days; the 13 and 27 groups below follow the same
     * rule.
     */
    public float leftAfter3;
    public float ratioAfter3;
    public float dailyRate3;

    public float leftAfter13;
    public float ratioAfter13;
    public float dailyRate13;

    public float leftAfter27;
    public float ratioAfter27;
    public float dailyRate27;

    public Handler handler;
    public int lastIndex = -1;
    public LeftToSpendView leftToSpendView;
    /**
     * Replaced on every onResume, so onPause cancels the task posted by the latest resume.
     */
    public Task pendingUpdate;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View content = getLayoutInflater().inflate(R.layout.activity_tutorial_monthly_overview,
                (ViewGroup) findViewById(R.id.mainContent),
                true);

        IndexedTimeSpan month = new IndexedTimeSpan(sessionManager.currentUser.getStartDay(), periodCalculator);

        chartPresenter = new OverviewChartPresenter(this, this.dateFormats, month, moneyFormatter);
        chartPresenter.chartBackground = content.findViewById(R.id.background);
        chartPresenter.selectedIndicator = content.findViewById(R.id.bottomIndicator);
        // Before any selection, the bottom indicator shows today's date as day and month.
        chartPresenter.selectedIndicator.setText(dateFormats.formatDayMonth(chartPresenter.today));
        chartPresenter.balanceIndicator = content.findViewById(R.id.topIndicator);
        chartPresenter.dynamicIndicator = content.findViewById(R.id.dynamicIndicator);
        chartPresenter.columns = content.findViewById(R.id.columns);
        chartPresenter.startLabel = content.findViewById(R.id.bottomLeftText);
        chartPresenter.endLabel = content.findViewById(R.id.bottomRightText);
        chartPresenter.usedLabel = content.findViewById(R.id.topLeftText);
        chartPresenter.leftLabel = content.findViewById(R.id.topRightText);

        // Number of days in the period; it bounds both loops and feeds the per-day divisors below.
        int daysCount = WidgetUpdater.daysBetween((DateValue) month.span.second, (DateValue) month.span.first);

        chartData = new SummaryReport(month.span.first, month.span.second);
        chartData.trendComparison = null;

        //Data for chart; the other lists are snapshots after 3, 13 and 27 days
        entriesActual = new ArrayList<PeriodBalance>();
        entriesFrom3  = new ArrayList<PeriodBalance>();
        entriesFrom13 = new ArrayList<PeriodBalance>();
        entriesFrom27 = new ArrayList<PeriodBalance>();

        Random r = new Random();

        // Day i gets one random amount in entriesActual; each snapshot list copies it only while i
        // is below its day count and holds zero after that, so entriesFrom3 sums the spending of
        // days 0 to 2 only.
        for(int i = 0; i < daysCount; i++){
            DateValue output = ((DateValue) month.span.first).plusDays(i);

            String amount;
            int dayInt = output.getDayOfWeek();

            // Random sample amounts, larger for days past the fifth of the week
            if(dayInt > 5){
                // Ranges are [100, 200) for days whose getDayOfWeek exceeds 5 and [0, 100)
                // otherwise; going through String puts the float's printed digits into the
                // BigDecimal.
                amount = String.valueOf(r.nextFloat()*100 + 100);
            } else {
                amount = String.valueOf(r.nextFloat()*100 + 0);
            }

            sessionManager.createDataSet();
            entriesActual.add(new PeriodBalance(DateFormats.formatFull(output), DateFormats.formatFull(output), new BigDecimal(amount)));

            if(i >= 3){
                sessionManager.createDataSet();
                entriesFrom3.add(new PeriodBalance(DateFormats.formatFull(output), DateFormats.formatFull(output), new BigDecimal(0)));
            } else {
                sessionManager.createDataSet();
                entriesFrom3.add(new PeriodBalance(DateFormats.formatFull(output), DateFormats.formatFull(output), new BigDecimal(amount)));
            }

            if(i >= 13){
                sessionManager.createDataSet();
                entriesFrom13.add(new PeriodBalance(DateFormats.formatFull(output), DateFormats.formatFull(output), new BigDecimal(0)));
            } else {
                sessionManager.createDataSet();
                entriesFrom13.add(new PeriodBalance(DateFormats.formatFull(output), DateFormats.formatFull(output), new BigDecimal(amount)));
            }

            if(i >= 27){
                sessionManager.createDataSet();
                entriesFrom27.add(new PeriodBalance(DateFormats.formatFull(output), DateFormats.formatFull(output), new BigDecimal(0)));
            } else {
                sessionManager.createDataSet();
                entriesFrom27.add(new PeriodBalance(DateFormats.formatFull(output), DateFormats.formatFull(output), new BigDecimal(amount)));
            }
        }

        leftToSpendView = content.findViewById(R.id.ltsView);

        BigDecimal amount = sumAmounts(entriesActual);
        // The budget is set 10% above total sample spending, e.g. 1000 spent gives 1100, so no
        // snapshot remainder is negative, since every snapshot sum is at most the total.
        BigDecimal spent  = amount.multiply(new BigDecimal("1.1"));

        BigDecimal left3 = spent.subtract(sumAmounts(entriesFrom3));
        BigDecimal left13 = spent.subtract(sumAmounts(entriesFrom13));
        BigDecimal left27 = spent.subtract(sumAmounts(entriesFrom27));

        leftAfter3 = left3.floatValue();
        leftAfter13 = left13.floatValue();
        leftAfter27 = left27.floatValue();

        // Sample spending is reported as expenses, and the padded budget as incomes and total.
        chartData.expenses = amount;
        chartData.expensesDouble = amount;
        chartData.total = spent;
        chartData.incomesDouble = spent;
        chartData.total = spent;
        chartData.incomes = spent;

        // Spent share of the budget at each snapshot, to two decimals with half-even rounding;
        // e.g. 220 of 1100 gives 0.20, so ratioAfter3 becomes 0.80.
        BigDecimal ratio3 = sumAmounts(entriesFrom3).divide(spent, 2, RoundingMode.HALF_EVEN);
        BigDecimal ratio13 = sumAmounts(entriesFrom13).divide(spent, 2, RoundingMode.HALF_EVEN);
        BigDecimal ratio27 = sumAmounts(entriesFrom27).divide(spent, 2, RoundingMode.HALF_EVEN);

        ratioAfter3 = 1.0f - ratio3.floatValue();
        ratioAfter13 = 1.0f - ratio13.floatValue();
        ratioAfter27 = 1.0f - ratio27.floatValue();

        // Per-day allowance for the rest of the period is the remaining budget divided by the days
        // after the snapshot, e.g. (1100 - 220) / (30 - 3) = 32.59.
        BigDecimal dailyRate = spent.subtract(sumAmounts(entriesFrom3));
        dailyRate = dailyRate.divide(new BigDecimal(Integer.valueOf(daysCount - 3).doubleValue()), 2, RoundingMode.HALF_EVEN);
        dailyRate3 = dailyRate.floatValue();

        dailyRate = spent.subtract(sumAmounts(entriesFrom13));
        dailyRate = dailyRate.divide(new BigDecimal(Integer.valueOf(daysCount - 13).doubleValue()), 2, RoundingMode.HALF_EVEN);
        dailyRate13 = dailyRate.floatValue();

        dailyRate = spent.subtract(sumAmounts(entriesFrom27));
        // Expects a period longer than 27 days; with exactly 27 days the divisor is zero and
        // divide throws ArithmeticException.
        dailyRate = dailyRate.divide(new BigDecimal(Integer.valueOf(daysCount - 27).doubleValue()), 2, RoundingMode.HALF_EVEN);
        dailyRate27 = dailyRate.floatValue();

        leftToSpendView.bind(chartData, true, sessionManager);

        // One chart point per day, each starting with a median of 50.
        points = new ArrayList();
        for(int i = 0; i < daysCount; i++ ) {
            Account2 point = new Account2(this);
            point.median = new BigDecimal(50);
            points.add(point);
        }

        handler = new Handler();

        // Over 1000 ms, Position runs from 0 to 1 while Value and ValuePerDay run from 0.5 to 1,
        // slowing toward the end; the update listener receives every frame.
        PropertyValuesHolder pvhPos = PropertyValuesHolder.ofFloat("Position", 0f, 1f);
        PropertyValuesHolder pvhMedian = PropertyValuesHolder.ofFloat("Value", 0.5f, 1f);
        PropertyValuesHolder pvhBudget = PropertyValuesHolder.ofFloat("ValuePerDay", 0.5f, 1f);
        animator = ValueAnimator.ofPropertyValuesHolder(pvhPos, pvhMedian, pvhBudget).setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new SwitchingAnimatorListener(this, 6));

        Button bFinish = findViewById(R.id.bFinish);
        bFinish.setOnClickListener(new ClickActionListener(this, 4));

        showDialog("",
                getResources().getColor(R.color.telbelia_appbar_transparent),
                getResources().getColor(R.color.telbelia_appbar_transparent_dark),
                true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.close, menu);

        MenuItem close = menu.findItem(R.id.action_close);
        ViewUtils.tintMenuIcon(getResources().getColor(R.color.telbelia_red), close);
        close.setOnMenuItemClickListener(new ToolbarMenuClickListener(this, 2));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // handler is created in onCreate, which runs before any pause, and removing the task keeps
        // it from running while the activity is paused.
        handler.removeCallbacks(pendingUpdate);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A fresh Task is posted on each resume; keeping the reference lets onPause cancel exactly
        // that one.
        pendingUpdate = new Task(this, 21);
        handler.post(pendingUpdate);
    }

    /**
     * Adds every entry's balance, starting from zero, so an empty list gives 0.
     */
    public static BigDecimal sumAmounts(ArrayList<PeriodBalance> dayEntries) {
        BigDecimal sum = new BigDecimal("0");

        for (PeriodBalance entry : dayEntries) {
            sum = sum.add(entry.balance);
        }

        return sum;
    }
}
