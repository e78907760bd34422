/*
 * Shows the active account's income, expenses and balance, plus one monthly budget, for the
 * current timespan, and switches between four summary views. On start, an AsyncTask reads the
 * totals off the UI thread into fields: totals with and without planned entries, previous-month
 * totals and the budget. Its onPostExecute then calls onPlannedChanged. onPlannedChanged picks
 * which pair of totals to show, scales the two progress bars, fills the texts and redraws the view
 * named by currentSummary. Each display method sets nextSummary, and tapping the monster moves to
 * that view; the bars and the pig jump straight to one view. The planned toggle re-renders from
 * the cached totals without reloading, and the pig can only be placed once a layout listener has
 * measured the bar width.
 */
package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Fragment;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Expense;
import com.garlalio.android.expensoor.model.Income;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.Timespan;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.LoaderHelper;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.control.BudgetProgressBar;
import com.garlalio.android.expensoor.view.control.BudgetProgressBar.BudgetProgressBarDataAdapter;
import com.garlalio.android.expensoor.view.control.ExtendedProgressBar;
import com.garlalio.android.expensoor.view.control.OnOffToggleButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Amount fields are written by the background task and read on the UI thread after it finishes;
 * view fields are bound once in initializeComponents and used by every render path.
 */
public class Sumup extends Fragment
{

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView, so the toggle
     * state and the shown summary survive recreation.
     */
    private static final String STATE_SHOW_PLANNED = "show_planned";
    private static final String STATE_CURRENT_SUMMARY = "current_summary";
    private static final String STATE_NEXT_SUMMARY = "next_summary";

    /**
     * The four summary views; tapping the monster runs BALANCE, INCOME, EXPENSE, then BUDGET only
     * when a monthly budget exists, then back to BALANCE.
     */
    private enum Summary
    {
        BALANCE, INCOME, EXPENSE, BUDGET;
    }

    /**
     * Event values sent with the "Planned" analytics event; they record the toggle state before it
     * flips.
     */
    private static final int GA_PLANNED_OFF = 0;
    private static final int GA_PLANNED_ON = 1;

    /**
     * Event values sent with the "Change" analytics event when a bar or the pig is tapped.
     */
    private static final int GA_BALANCE = 0;
    private static final int GA_EXPENSES = 1;
    private static final int GA_INCOMES = 2;
    private static final int GA_BUDGET = 3;

    /**
     * Resolved from resources in onCreateView; they stay 0 until then.
     */
    private int colorGreen = 0;
    private int colorRed = 0;
    private int colorWhite = 0;
    private int colorBlack = 0;

    /**
     * Set from the active account in doInBackground and used for every amount shown; null until
     * the first load has run.
     */
    private Currency currency = null;

    /**
     * Used only to learn the pixel width of the bar area, through the one-time layout listener.
     */
    private View measureView;

    /**
     * The pair currently displayed: onPlannedChanged points these at either the WithPlanned or the
     * WithoutPlanned totals. They are null until the first onPlannedChanged.
     */
    private BigDecimal expenseAmount;
    private BigDecimal incomeAmount;
    /**
     * Totals in currency units: the database totals are divided by 100. The WithPlanned values
     * come from totalForTimespan with its second flag true.
     */
    private BigDecimal expenseAmountWithPlanned = BigDecimal.ZERO;
    private BigDecimal incomeAmountWithPlanned = BigDecimal.ZERO;
    private BigDecimal expenseAmountWithoutPlanned = BigDecimal.ZERO;
    private BigDecimal incomeAmountWithoutPlanned = BigDecimal.ZERO;
    /**
     * Previous-month totals, loaded only when the timespan type is 0 and showPreviousMonth is
     * true, otherwise zero. Zero here hides the month comparison text and keeps getComparison from
     * dividing by zero.
     */
    private BigDecimal previousMonthExpenseAmount = BigDecimal.ZERO;
    private BigDecimal previousMonthIncomeAmount = BigDecimal.ZERO;
    /**
     * Displayed income minus displayed expense, recomputed in every onPlannedChanged.
     */
    private BigDecimal balance;

    /**
     * Adapter for the first active budget found by monthlyForAllBudget. It is built only for
     * timespan type 0 and is null otherwise. When set, it enables the pig, the BUDGET summary and
     * the budget block.
     */
    private BudgetProgressBarDataAdapter monthlyBudget;

    /**
     * Restored from saved state, flipped by the toggle, and forced to false for timespan type 1.
     */
    private boolean showPlanned = false;

    /**
     * Kept so onStop can cancel the load if the fragment stops first.
     */
    private AsyncTask<Void, Void, Void> asyncTaskLoadData;

    /**
     * Converts dp to pixels for the 10dp text padding and 4dp top margin in setBarTextColor.
     */
    private float densityMultiplier = 1;
    private LinearLayout layoutMain;
    /**
     * Pixel width of measureView. It stays 0 until the first global layout; while it is 0,
     * setPiggy is skipped and every bar width in setBarTextColor comes out as 0.
     */
    private int width = 0;
    /**
     * The pig's layout margin captured before any move, so setPiggy always offsets from the layout
     * value instead of adding to its own last offset.
     */
    private int originalPigLeftMargin;

    /**
     * True when no budget is active; non-pro users may open the budget form only then.
     */
    private boolean enableAddingBudget = true;
    /**
     * The view a monster tap goes to next; each display method sets it when it runs.
     */
    private Summary nextSummary = null;
    /**
     * The view that onPlannedChanged redraws, so reloads and toggles keep the same view.
     */
    private Summary currentSummary = Summary.BALANCE;

    private TextView tagsHeader;
    private TextView greenProgressText;
    private TextView redProgressText;
    private TextView minValueText;
    private TextView maxValueText;
    private TextView balanceText;
    private TextView warningText;
    private TextView infoText;
    private TextView budgetButton;
    private ExtendedProgressBar greenProgressBar;
    private ExtendedProgressBar redProgressBar;
    private RelativeLayout monthlyBudgetLayout;
    private ExtendedProgressBar monthlyBudgetLayoutProgressBar;
    private TextView monthlyBudgetLayoutText;
    private TextView monthlyBudgetLayoutTitle;
    private ImageView monsterView;
    private ImageView poorPig;
    private LinearLayout piggy;
    private LinearLayout incomeTxtLay;
    private LinearLayout expenseTxtLay;
    private LinearLayout balanceLayout;
    private TextView incomeBalance;
    private TextView expenseBalance;
    private OnOffToggleButton toggleButtonPlanned;
    private TextView balanceLabelTextView;
    private TextView expensesLabelTextView;
    private TextView incomesLabelTextView;
    private LinearLayout layoutSwitchPlanned;

    /**
     * Application context captured in onCreate and used by the background task and for most
     * strings and Timespan objects.
     */
    private Context context;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views must be bound before the toggle is set below.
        View contentView = initializeComponents(inflater);

        Resources resources = getResources();

        colorGreen = resources.getColor(R.color.budget_green);
        colorRed = resources.getColor(R.color.red);
        colorWhite = resources.getColor(R.color.white);
        colorBlack = resources.getColor(R.color.black);

        // Screen density factor, for example 2.0 turns 10dp into 20px.
        densityMultiplier = getResources().getDisplayMetrics().density;

        //restore saved state if any
        if (savedInstanceState != null)
        {
            showPlanned = savedInstanceState.getBoolean(STATE_SHOW_PLANNED);
            // Enum values are stored as Serializable and cast back here; nextSummary may come back
            // null if it was null when saved.
            currentSummary = (Summary) savedInstanceState.getSerializable(STATE_CURRENT_SUMMARY);
            nextSummary = (Summary) savedInstanceState.getSerializable(STATE_NEXT_SUMMARY);
        }

        // This only sets the toggle; amounts and labels follow the restored flag when
        // onPostExecute calls onPlannedChanged.
        toggleButtonPlanned.setChecked(showPlanned);

        return contentView;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // One Timespan is captured by the task, so doInBackground and onPostExecute decide on the
        // same type.
        final Timespan timespan = new Timespan(this.context);

        asyncTaskLoadData = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // A loader covers the fragment while totals load; it is hidden again at the end of
                // onPostExecute.
                LoaderHelper.showLoader((ViewGroup) Sumup.this.getView());
            }


            @Override
            protected Void doInBackground(Void... arg0)
            {
                Account account = Account.getActive(context);
                // Stored in the field so onPostExecute and later toggles can format amounts
                // without another lookup.
                currency = account.getCurrency();

                Expense expense = new Expense(context);
                Income income = new Income(context);

                // Each total is divided by 100, so a stored 12345 becomes 123.45. The false/false
                // results are the totals without planned entries.
                expenseAmountWithoutPlanned = expense.totalForTimespan(timespan, false, false).divide(new BigDecimal(100));
                incomeAmountWithoutPlanned = income.totalForTimespan(timespan, false, false).divide(new BigDecimal(100));

                expenseAmountWithPlanned = expense.totalForTimespan(timespan, true, false).divide(new BigDecimal(100));
                incomeAmountWithPlanned = income.totalForTimespan(timespan, true, false).divide(new BigDecimal(100));

                // Previous-month totals only apply to timespan type 0 with showPreviousMonth;
                // otherwise both are reset to zero so stale values from an earlier start cannot
                // show a comparison.
                if (0 == timespan.getType() && timespan.showPreviousMonth())
                {
                    previousMonthExpenseAmount = expense.totalForPeriod(
                            timespan.getPreviousMonthLimitFrom(),
                            timespan.getPreviousMonthLimitTo(),
                            context,
                            "")
                        .divide(new BigDecimal(100));

                    previousMonthIncomeAmount = income.totalForPeriod(
                            timespan.getPreviousMonthLimitFrom(),
                            timespan.getPreviousMonthLimitTo(),
                            context,
                            "")
                        .divide(new BigDecimal(100));
                }
                else
                {
                    previousMonthExpenseAmount = BigDecimal.ZERO;
                    previousMonthIncomeAmount = BigDecimal.ZERO;
                }

                Budget budget = new Budget(context);
                // Any active budget at all blocks a non-pro user from adding another, as checked
                // in openAddBudget.
                enableAddingBudget = budget.getActiveCount() == 0;

                // Cleared before the lookup so a budget that no longer qualifies disappears on the
                // next start.
                monthlyBudget = null;

                if (0 == timespan.getType())
                {
                    Budget b = monthlyForAllBudget();

                    if (b != null)
                    {
                        monthlyBudget = new BudgetProgressBarDataAdapter(b);
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void arg)
            {
                super.onPostExecute(arg);

                // The planned switch is hidden for timespan type 1. In that case showPlanned and
                // the toggle are forced off, so the saved state cannot leave planned mode on where
                // it does not apply.
                if (1 != timespan.getType())
                {
                    layoutSwitchPlanned.setVisibility(View.VISIBLE);
                }
                else
                {
                    showPlanned = false;

                    toggleButtonPlanned.setChecked(false);
                    layoutSwitchPlanned.setVisibility(View.GONE);
                }

                // Renders everything from the fields filled in doInBackground.
                onPlannedChanged(context);

                // The pig's position needs the measured width; if layout has not happened yet the
                // pig keeps the GONE state set in initializeComponents.
                if (width != 0)
                {
                    setPiggy(monthlyBudget != null);
                }

                // The main layout stays hidden from inflation until the first data is rendered.
                layoutMain.setVisibility(View.VISIBLE);

                LoaderHelper.hideLoader((ViewGroup) Sumup.this.getView());
            }
        }.execute();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        if (asyncTaskLoadData != null)
        {
            // cancel(true) may interrupt doInBackground, and a cancelled AsyncTask does not run
            // onPostExecute, so nothing touches views after stop.
            asyncTaskLoadData.cancel(true);
        }
    }

    /**
     * The shared render path, called after each load and on every toggle. The order matters: pick
     * the totals, compute the balance, set the bars, then place the bar texts, which measures what
     * setBars just wrote. Then come the header, the budget block, the labels, and finally a redraw
     * of the current summary.
     */
    private void onPlannedChanged(Context c)
    {
        Timespan timespan = new Timespan(c);

        // Timespan type 1 always uses the totals without planned entries, whatever showPlanned
        // holds.
        if (1 == timespan.getType() || !showPlanned)
        {
            expenseAmount = expenseAmountWithoutPlanned;
            incomeAmount = incomeAmountWithoutPlanned;
        }
        else
        {
            expenseAmount = expenseAmountWithPlanned;
            incomeAmount = incomeAmountWithPlanned;
        }

        // For example, income 1500 and expense 1700 give a balance of -200.
        balance = incomeAmount.subtract(expenseAmount);

        setBars(currency, monthlyBudget);
        // Must follow setBars, because it reads the bars' max and progress and the label texts
        // that setBars sets.
        setBarTextColor();
        setTimespanInfoBar();

        if (null != monthlyBudget)
        {
            // The budget bar uses the red drawable or the normal one and follows showPlanned.
            BudgetProgressBar.setupProgressBar(
                    c.getResources(),
                    monthlyBudgetLayoutProgressBar,
                    monthlyBudget,
                    R.drawable.progressbar_listview_red,
                    R.drawable.progressbar_listview,
                    showPlanned
                    );

            monthlyBudgetLayoutTitle.setText(
                    showPlanned ? c.getString(R.string.sumup_budget_planned_title, monthlyBudget.getBudget().name)
                    : monthlyBudget.getBudget().name);

            // The budget adapter works in hundredths; limit and difference are divided by 100 only
            // when formatted. The limit is always taken without planned entries, while the
            // difference follows showPlanned.
            BigDecimal limit = monthlyBudget.getLimit(false);
            BigDecimal difference = monthlyBudget.getDifference(showPlanned);

            int color;
            int drawable;
            String text;

            // A negative difference means over budget. For example, limit 50000 and difference
            // -2500 show over by 25.00 of 500.00, in red with the red pig; zero or more shows the
            // amount left, in green.
            if (difference.compareTo(BigDecimal.ZERO) < 0)
            {
                text = String.format(
                        c.getString(R.string.sumup_balance_you_went_over_budget_by_x_of_your_y_monthly_budget_),
                        CurrencyFormat.format(difference.abs().divide(new BigDecimal(100)), currency),
                        CurrencyFormat.format(limit.divide(new BigDecimal(100)), currency)
                        );
                color = R.color.red;
                drawable = R.drawable.icon_pig_red;
            }
            else
            {
                text = String.format(
                        c.getString(R.string.sumup_balance_x_left_of_your_y_monthly_budget_),
                        CurrencyFormat.format(difference.abs().divide(new BigDecimal(100)), currency),
                        CurrencyFormat.format(limit.divide(new BigDecimal(100)), currency)
                        );
                color = R.color.green;
                drawable = R.drawable.icon_pig_green;
            }

            monthlyBudgetLayoutText.setText(text);
            monthlyBudgetLayoutText.setTextColor(c.getResources().getColor(color));
            poorPig.setImageDrawable(c.getResources().getDrawable(drawable));
        }

        balanceText.setText(CurrencyFormat.format(balance, currency));
        expenseBalance.setText(CurrencyFormat.format(expenseAmount, currency));
        incomeBalance.setText(CurrencyFormat.format(incomeAmount, currency));

        balanceLabelTextView.setText(showPlanned ? R.string.sumup_planned_balance : R.string.sumup_balance);
        incomesLabelTextView.setText(showPlanned ? R.string.sumup_planned_income : R.string.sumup_income);
        expensesLabelTextView.setText(showPlanned ? R.string.sumup_planned_expenses : R.string.sumup_expense);

        // Redraws whichever view was showing, so toggling planned mode or reloading does not jump
        // back to the balance.
        switch (currentSummary)
        {
        case BALANCE:
            displayBalance(monthlyBudget);
            break;
        case BUDGET:
            displayBudget();
            break;
        case EXPENSE:
            displayExpenses();
            break;
        case INCOME:
            displayIncome();
            break;
        }
    }

    /**
     * Moves the pig along the bar scale to the budget limit. It is only called once width is
     * known; with visible false it simply hides the pig.
     */
    private void setPiggy(boolean visible)
    {
        if (visible)
        {
            BigDecimal width = new BigDecimal(this.width);
            BigDecimal max = new BigDecimal(greenProgressBar.getMax());
            // amount_limit is in hundredths; dividing with scale 10 keeps fractions for the
            // multiplication below.
            BigDecimal limit = monthlyBudget.getBudget().amount_limit.divide(new BigDecimal(100), 10, RoundingMode.HALF_UP);

            // Pixels per currency unit times the limit. For example, width 1000, bar max 2000 and
            // limit 500.00 give 0.5 × 500 = 250px.
            int position = width.divide(max, 10, RoundingMode.HALF_UP)
                    .multiply(limit)
                    .intValue();

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) piggy.getLayoutParams();
            // Offset from the captured layout margin, so repeated calls land at the same spot
            // instead of drifting.
            lp.setMargins(originalPigLeftMargin + position, 0, 0, 0);

            piggy.setLayoutParams(lp);
            piggy.setVisibility(View.VISIBLE);
        }
        else
        {
            piggy.setVisibility(View.GONE);
        }
    }

    /**
     * For each bar, decides whether its amount label sits inside the bar at the left in white, or
     * just past the bar's end in the bar's own color. The filled bar's pixel width is width / max
     * × progress.
     */
    private void setBarTextColor()
    {
        Paint greenBarPaint = new Paint();
        greenBarPaint.setTypeface(Typeface.DEFAULT_BOLD);
        greenBarPaint.setTextSize(greenProgressText.getTextSize());
        double max = (double) greenProgressBar.getMax();
        double progress = (double) greenProgressBar.getProgress();
        // width is an int divided by a double, so there is no integer truncation; for width 1000,
        // max 2000 and progress 300 this gives 150px.
        double progressBarWidth = (width / max) * progress;
        float greenTextWidth = greenBarPaint.measureText(greenProgressText.getText()
                .toString());
        // The label needs its text width plus 10dp of padding to count as fitting.
        float greenBoundsWidth = greenTextWidth + (float) (10 * densityMultiplier);
        max = redProgressBar.getMax();
        progress = redProgressBar.getProgress();
        double progressBarWidth2 = (width / max) * progress;
        // Both labels are measured with the same bold paint at the green label's text size.
        float redTextWidth = (float) greenBarPaint.measureText(redProgressText.getText()
                .toString());
        float redBoundsWidth = (float) (redTextWidth + (10 * densityMultiplier));
        // Top margin of 4dp kept in all four placements below.
        int topMargin = (int) (4 * densityMultiplier);
        greenProgressText.invalidate();
        redProgressText.invalidate();

        // Text that neither fits inside the bar nor would overflow outside it is placed after the bar
        if (!(greenBoundsWidth < progressBarWidth)
                && !(greenBoundsWidth >= width - progressBarWidth))
        {
            // Example: a 150px bar with a 180px label does not fit inside, but 850px remain, so
            // the label goes at margin 150 in green.
            greenProgressText.setTextColor(colorGreen);
            final RelativeLayout.LayoutParams RlayoutParams = (RelativeLayout.LayoutParams) greenProgressText
                    .getLayoutParams();
            RlayoutParams.setMargins((int) progressBarWidth, topMargin, 0, 0);
            greenProgressText.setLayoutParams(RlayoutParams);
        }
        else
        {
            // Reached when the label fits inside the bar, or when it is too wide for the space
            // after it; either way it is drawn white from the bar's start.
            greenProgressText.setTextColor(colorWhite);
            final RelativeLayout.LayoutParams RlayoutParams = (RelativeLayout.LayoutParams) greenProgressText
                    .getLayoutParams();
            RlayoutParams.setMargins(0, topMargin, 0, 0);
            greenProgressText.setLayoutParams(RlayoutParams);
        }

        // Same rule for the expense bar and its red label.
        if (!(redBoundsWidth < progressBarWidth2)
                && !(redBoundsWidth >= width - progressBarWidth2))
        {
            redProgressText.setTextColor(colorRed);
            final RelativeLayout.LayoutParams RlayoutParams = (RelativeLayout.LayoutParams) redProgressText
                    .getLayoutParams();
            RlayoutParams.setMargins((int) progressBarWidth2, topMargin, 0, 0);
            redProgressText.setLayoutParams(RlayoutParams);
        }
        else
        {
            redProgressText.setTextColor(colorWhite);
            final RelativeLayout.LayoutParams RlayoutParams = (RelativeLayout.LayoutParams) redProgressText
                    .getLayoutParams();
            RlayoutParams.setMargins(0, topMargin, 0, 0);
            redProgressText.setLayoutParams(RlayoutParams);
        }
    }

    /**
     * Header text showing the current timespan as a from–to date range.
     */
    private void setTimespanInfoBar()
    {
        String tag = getSumupTimeSpanString(context);
        tagsHeader.setText(tag);
    }

    /**
     * A fresh Timespan is read here. Each end goes through getFormattedTimeForTimeline, so an open
     * end shows as ∞.
     */
    private static String getSumupTimeSpanString(Context context)
    {
        Timespan timespanMonth = new Timespan(context);
        StringBuilder builder = new StringBuilder();
        builder.append(getFormattedTimeForTimeline(timespanMonth.getLimitFrom(), context));
        builder.append(" - ");
        builder.append(getFormattedTimeForTimeline(timespanMonth.getLimitTo(), context));

        return builder.toString();
    }

    /**
     * Gives both bars one shared scale, rounded up to a tidy value, then sets progress, planned
     * markers and the min/max/amount labels.
     */
    private void setBars(Currency currency, BudgetProgressBarDataAdapter monthlyBudget)
    {
        BigDecimal income = incomeAmount;
        BigDecimal expense = expenseAmount;
        BigDecimal max;

        max = income.max(expense);

        // The scale also covers the planned totals when they are not displayed, so the secondary
        // progress drawn for them fits on the bar.
        max = max.max(expenseAmountWithPlanned)
                .max(incomeAmountWithPlanned);

        if (monthlyBudget != null)
        {
            // The budget limit is included so the pig placed by setPiggy stays within the bar.
            max = max.max(monthlyBudget.getLimit(false).divide(new BigDecimal(100)));
        }

        // Rounded up to whole units, for example 1233.40 becomes 1234.
        max = max.setScale(0, RoundingMode.CEILING);

        // An all-zero month would give a zero max; 100 is used so the bars still get a positive
        // scale.
        if (max.equals(BigDecimal.ZERO))
        {
            max = new BigDecimal(100);
        }

        // Magnitude is 10 raised to the digit count; for 1234 that is 10^4 = 10000.
        BigDecimal magnitude = new BigDecimal(10).pow(String.valueOf(max.intValue())
                .length());

        max = max.divide(magnitude, 10, RoundingMode.HALF_UP).multiply(new BigDecimal(10));
        max = max.setScale(0, RoundingMode.CEILING);
        // Rounds up to the next tenth of the magnitude: 1234 / 10000 × 10 = 1.234, ceiling 2, then
        // 2 / 10 × 10000 = 2000. Likewise 95 becomes 100, and 100 stays 100.
        max = max.divide(new BigDecimal(10), 10, RoundingMode.HALF_UP).multiply(magnitude);

        greenProgressBar.setMax(max.intValue());
        redProgressBar.setMax(max.intValue());

        // Progress is set in whole units; intValue drops the fraction.
        greenProgressBar.setProgress(incomeAmount.intValue());
        redProgressBar.setProgress(expenseAmount.intValue());

        Timespan timespan = new Timespan(this.context);

        greenProgressBar.setDividerEnabled(false);
        redProgressBar.setDividerEnabled(false);

        // In planned mode or timespan type 1, no secondary progress is drawn. Instead a divider
        // marks the total without planned entries, shown only when planned entries raise the
        // total.
        if (1 == timespan.getType() || showPlanned)
        {
            greenProgressBar.setSecondaryProgress(0);
            redProgressBar.setSecondaryProgress(0);

            greenProgressBar.setDivider(
                    incomeAmountWithPlanned.compareTo(incomeAmountWithoutPlanned) > 0,
                    ExtendedProgressBar.DividerColor.GREEN,
                    incomeAmountWithoutPlanned.intValue());
            redProgressBar.setDivider(
                    expenseAmountWithPlanned.compareTo(expenseAmountWithoutPlanned) > 0,
                    ExtendedProgressBar.DividerColor.RED,
                    expenseAmountWithoutPlanned.intValue());
        }
        else
        {
            // Otherwise the planned totals are drawn as secondary progress behind the actual
            // amounts.
            greenProgressBar.setSecondaryProgress(incomeAmountWithPlanned.intValue());
            redProgressBar.setSecondaryProgress(expenseAmountWithPlanned.intValue());
        }

        minValueText.setText(CurrencyFormat.format(BigDecimal.ZERO, currency));
        // The max label shows the rounded scale, not the largest amount.
        maxValueText.setText(CurrencyFormat.format(max, currency));
        greenProgressText.setText(CurrencyFormat.format(incomeAmount, currency));
        redProgressText.setText(CurrencyFormat.format(expenseAmount, currency));
    }

    /**
     * Returns the first budget, in findOrdered order, whose type is 4, tags is 0 and which is
     * active. It returns null when none match or when NoRecordsFoundException is thrown.
     */
    private Budget monthlyForAllBudget()
    {
        Budget budget;

        try
        {
            budget = Budget.getInstance(context);

            List<Model> budgets = budget.findOrdered();

            for (int i = 0; i < budgets.size(); i++)
            {
                budget = (Budget) budgets.get(i);
                if (budget.type == 4 && budget.tags == 0 && budget.isActive())
                {
                    return budget;
                }
            }

        }
        catch (NoRecordsFoundException e)
        {
        }

        return null;
    }

    /**
     * Inflates the layout, binds every view field, attaches the click listeners and registers the
     * one-time width measurement. The main layout is hidden until data arrives.
     */
    private View initializeComponents(LayoutInflater inflater)
    {
        View v = inflater.inflate(R.layout.view_sumup, null);

        layoutMain = (LinearLayout) v.findViewById(R.id.layout_main);

        greenProgressText = (TextView) v.findViewById(R.id.green_progress_text);
        redProgressText = (TextView) v.findViewById(R.id.red_progress_text);
        minValueText = (TextView) v.findViewById(R.id.min_value_text);
        maxValueText = (TextView) v.findViewById(R.id.max_value_text);

        balanceText = (TextView) v.findViewById(R.id.balance);
        warningText = (TextView) v.findViewById(R.id.warning);
        infoText = (TextView) v.findViewById(R.id.info);
        budgetButton = (TextView) v.findViewById(R.id.button_budget);
        // Adds underline to the budget link text while keeping its existing paint flags.
        budgetButton.setPaintFlags(budgetButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        greenProgressBar = (ExtendedProgressBar) v.findViewById(R.id.progressBar1);
        redProgressBar = (ExtendedProgressBar) v.findViewById(R.id.progressBar2);
        monsterView = (ImageView) v.findViewById(R.id.monster);

        piggy = (LinearLayout) v.findViewById(R.id.poor_pig);
        // The pig stays hidden until setPiggy shows it with a budget present.
        piggy.setVisibility(View.GONE);
        poorPig = (ImageView) v.findViewById(R.id.poorpig);

        incomeTxtLay = (LinearLayout) v.findViewById(R.id.income_text_layout);
        expenseTxtLay = (LinearLayout) v.findViewById(R.id.expense_text_layout);
        balanceLayout = (LinearLayout) v.findViewById(R.id.balance_layout);

        incomeBalance = (TextView) v.findViewById(R.id.income_balance);
        expenseBalance = (TextView) v.findViewById(R.id.expense_balance);

        toggleButtonPlanned = (OnOffToggleButton) v.findViewById(R.id.checkbox_planned);
        layoutSwitchPlanned = (LinearLayout) v.findViewById(R.id.layoutSwitchPlanned);

        balanceLabelTextView = (TextView) v.findViewById(R.id.balance_text);
        incomesLabelTextView = (TextView) v.findViewById(R.id.income_text);
        expensesLabelTextView = (TextView) v.findViewById(R.id.expense_text);

        monthlyBudgetLayout = (RelativeLayout) v.findViewById(R.id.monthly_budget_layout);
        monthlyBudgetLayoutTitle = (TextView) v.findViewById(R.id.monthly_budget_title);
        monthlyBudgetLayoutProgressBar = (ExtendedProgressBar) v.findViewById(R.id.monthly_budget_progress_bar);
        monthlyBudgetLayoutText = (TextView) v.findViewById(R.id.monthly_budget_text);

        tagsHeader = (TextView) v.findViewById(R.id.tags_header);

        measureView = (View) v.findViewById(R.id.measureView);

        budgetButton.setOnClickListener(openAddBudget);
        greenProgressBar.setOnClickListener(greenProgressBarOnClickListener);
        redProgressBar.setOnClickListener(redProgressBarOnClickListener);
        monsterView.setOnClickListener(monsterViewOnClickListener);
        poorPig.setOnClickListener(pigOnClickListener);

        toggleButtonPlanned.addOnClickListener(toggleButtonPlannedOnClickListener);

        // The width is captured on the first layout pass only; the listener then removes itself,
        // so later layout changes do not update width.
        measureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if (width == 0)
                {
                    width = measureView.getWidth();

                    // The pig's margin is read before setPiggy ever changes it, giving the fixed
                    // base for its offset.
                    originalPigLeftMargin = ((RelativeLayout.LayoutParams) piggy.getLayoutParams()).leftMargin;
                }

                measureView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        layoutMain.setVisibility(View.GONE);

        return v;
    }

    /**
     * Saves the toggle and both summary values under the keys read back in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_SHOW_PLANNED, showPlanned);
        outState.putSerializable(STATE_CURRENT_SUMMARY, currentSummary);
        outState.putSerializable(STATE_NEXT_SUMMARY, nextSummary);
    }

    /**
     * Hides every summary element, then shows a case-specific set. The cases are checked in order:
     * nothing recorded, a timespan type other than 0, no income, no expenses, then both present
     * with or without a budget. At the end it marks BALANCE as current, with INCOME next.
     */
    private void displayBalance(BudgetProgressBarDataAdapter monthlyBudget)
    {
        Timespan timespan = new Timespan(this.context);

        balanceLayout.setVisibility(View.GONE);
        incomeTxtLay.setVisibility(View.GONE);
        expenseTxtLay.setVisibility(View.GONE);
        warningText.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        budgetButton.setVisibility(View.GONE);
        monthlyBudgetLayout.setVisibility(View.GONE);

        warningText.setTextColor(colorBlack);
        infoText.setTextColor(colorBlack);

        // Zero or a positive balance is green, a negative balance red.
        setBalanceAmountTextColor(balance);

        BigDecimal limit = null;
        BigDecimal amount = null;
        BigDecimal difference = null;

        // limit, amount and difference are set only with a budget, and every branch below that
        // reads them is reached only when monthlyBudget is non-null.
        if (monthlyBudget != null)
        {
            limit = monthlyBudget.getBudget().amount_limit;
            limit = limit.divide(new BigDecimal(100), 10, RoundingMode.HALF_UP);
        }

        if (monthlyBudget != null)
        {
            // The spent amount follows showPlanned, while the limit does not.
            amount = monthlyBudget.getAmount(this.showPlanned);
            amount = amount.divide(new BigDecimal(100), 10, RoundingMode.HALF_UP);
        }

        if (monthlyBudget != null)
        {
            // Kept as an absolute value; the wording below decides whether it is money left or
            // money over.
            difference = limit.subtract(amount).abs();
        }

        // With nothing recorded, onboarding texts are shown instead of amounts.
        if (expenseAmount.equals(BigDecimal.ZERO) && incomeAmount.equals(BigDecimal.ZERO))
        {
            balanceLayout.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(R.string.view_sumup_then_come_here);
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(R.string.view_sumup_start_adding_expenses);
        }

        else if (timespan.getType() != 0)
        {
            balanceLayout.setVisibility(View.VISIBLE);
            incomeTxtLay.setVisibility(View.VISIBLE);
            expenseTxtLay.setVisibility(View.VISIBLE);
        }

        //Monthly

        //income == 0
        else if (incomeAmount.equals(BigDecimal.ZERO))
        {
            expenseTxtLay.setVisibility(View.VISIBLE);

            if (monthlyBudget != null)
            {
                infoText.setVisibility(View.VISIBLE);

                // BigDecimal.compareTo returns exactly -1, 0 or 1. For example, limit 500 and
                // amount 320 show 180 still to spend of 500 in green; equal values show the
                // tightrope message.
                if (1 == limit.compareTo(amount))
                {
                    infoText.setTextColor(colorGreen);
                    infoText.setText(String.format(
                            context.getString(R.string.sumup_balance_you_can_still_spend_x_this_month_of_your_y_budget_),
                            CurrencyFormat.format(difference, currency),
                            CurrencyFormat.format(limit, currency)
                            ));
                }
                else if (-1 == limit.compareTo(amount))
                {
                    infoText.setTextColor(colorRed);
                    infoText.setText(String.format(
                            context.getString(R.string.sumup_balance_you_went_over_budget_by_x),
                            CurrencyFormat.format(difference, currency)
                            ));
                }
                else
                {
                    infoText.setTextColor(colorRed);
                    infoText.setText(String.format(
                            context.getString(R.string.sumup_balance_walking_the_tightrope_and_barely_balancing)
                            ));
                }
            }
            else if (!previousMonthExpenseAmount.equals(BigDecimal.ZERO))
            {
                infoText.setVisibility(View.VISIBLE);

                // For example, previous 200 and current 250 give +25, shown red with the budget
                // button; no change or a fall shows green.
                BigDecimal comparison = getComparison(previousMonthExpenseAmount, this.expenseAmount);

                if (1 == comparison.compareTo(BigDecimal.ZERO))
                {
                    infoText.setTextColor(colorRed);
                    budgetButton.setVisibility(View.VISIBLE);
                    budgetButton.setText(R.string.sumup_balance_how_about_you_set_up_a_budget_and_keep_it_under_control);
                }
                else if (comparison.compareTo(BigDecimal.ZERO) == 0)
                {
                    infoText.setTextColor(colorGreen);
                }
                else
                {
                    infoText.setTextColor(colorGreen);
                }

                infoText.setText(getComparisonString(comparison));
            }
        }

        //expense == 0
        else if (expenseAmount.equals(BigDecimal.ZERO))
        {
            // Income with no expenses shows the income row and a positive message.
            incomeTxtLay.setVisibility(View.VISIBLE);

            infoText.setVisibility(View.VISIBLE);
            infoText.setTextColor(colorGreen);
            infoText.setText(String.format(
                    context.getString(R.string.sumup_balance_nice_keep_it_positive)
                    ));
        }

        else
        {
            balanceLayout.setVisibility(View.VISIBLE);

            // Without a budget, the budget button is offered and its wording follows the sign of
            // the balance.
            if (monthlyBudget == null)
            {
                budgetButton.setVisibility(View.VISIBLE);

                infoText.setVisibility(View.VISIBLE);

                if (1 == balance.compareTo(BigDecimal.ZERO))
                {
                    infoText.setTextColor(colorGreen);
                    infoText.setText(String.format(
                            context.getString(R.string.sumup_balance_nice_keep_it_positive)
                            ));
                    budgetButton.setText(R.string.sumup_balance_maybe_set_up_a_monthly_budget_and_save_some_for_the_future);
                }
                else if (-1 == balance.compareTo(BigDecimal.ZERO))
                {
                    infoText.setTextColor(colorRed);
                    infoText.setText(String.format(
                            context.getString(R.string.sumup_balance_uff_you_should_limit_your_spending_a_bit)
                            ));
                    budgetButton.setText(R.string.sumup_balance_how_about_you_set_up_a_budget_and_keep_it_under_control);
                }
                else
                {
                    infoText.setTextColor(colorRed);
                    infoText.setText(String.format(
                            context.getString(R.string.sumup_balance_walking_the_tightrope_and_barely_balancing)
                            ));
                    budgetButton.setText(R.string.sumup_balance_maybe_set_up_a_monthly_budget_and_save_some_for_the_future);
                }
            }

            //balance > 0
            else if (1 == balance.compareTo(BigDecimal.ZERO))
            {
                infoText.setTextColor(colorGreen);
                infoText.setVisibility(View.VISIBLE);

                // When income exceeds the budget limit, the text depends on whether expenses also
                // exceed it. Otherwise it shows what is left of the budget plus the income above
                // the limit, for example limit 2000, budget amount 1500 and income 3000 give 500
                // to spend with 1000 left over.
                if (1 == incomeAmount.compareTo(limit))
                {
                    if (expenseAmount.compareTo(limit) > 0)
                    {
                        infoText.setText(String.format(
                                context.getString(R.string.sumup_balance_you_can_still_spend_x_this_month_with_nothing_left_over),
                                CurrencyFormat.format(incomeAmount.subtract(expenseAmount), currency)
                                ));
                    }
                    else
                    {
                        infoText.setText(String.format(
                                context.getString(R.string.sumup_balance_you_can_still_spend_x_this_month_with_y_left_over),
                                CurrencyFormat.format(difference, currency),
                                CurrencyFormat.format(incomeAmount.subtract(limit), currency)
                                ));
                    }
                }
                else
                {
                    infoText.setText(String.format(
                            context.getString(R.string.sumup_balance_you_can_still_spend_x),
                            CurrencyFormat.format(balance.abs(), currency)
                            ));
                }
            }

            //balance < 0
            else if (-1 == balance.compareTo(BigDecimal.ZERO))
            {
                infoText.setTextColor(colorRed);
                infoText.setVisibility(View.VISIBLE);

                // Negative balance: with income above the limit it reports how far over budget,
                // otherwise a general warning.
                if (1 == incomeAmount.compareTo(limit))
                {
                    infoText.setText(String.format(
                            context.getString(R.string.sumup_balance_you_went_over_budget_by_x_this_month_so_you_have_nothing_left_over),
                            CurrencyFormat.format(difference, currency)
                            ));
                }
                else
                {
                    infoText.setText(String.format(
                            context.getString(R.string.sumup_balance_uff_you_should_limit_your_spending_a_bit)
                            ));
                }
            }

            else
            {
                infoText.setVisibility(View.VISIBLE);
                infoText.setTextColor(colorRed);
                infoText.setText(String.format(
                        context.getString(R.string.sumup_balance_walking_the_tightrope_and_barely_balancing)
                        ));
            }
        }

        // The next monster tap shows income.
        currentSummary = Summary.BALANCE;
        nextSummary = Summary.INCOME;
    }

    /**
     * Shows only the income row, with a percentage change against last month when last month's
     * income is non-zero. The next view is EXPENSE.
     */
    private void displayIncome()
    {
        balanceLayout.setVisibility(View.GONE);
        incomeTxtLay.setVisibility(View.VISIBLE);
        expenseTxtLay.setVisibility(View.GONE);
        warningText.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        budgetButton.setVisibility(View.GONE);
        monthlyBudgetLayout.setVisibility(View.GONE);

        if (previousMonthIncomeAmount.compareTo(BigDecimal.ZERO) != 0)
        {
            infoText.setVisibility(View.VISIBLE);

            BigDecimal comparison = getComparison(previousMonthIncomeAmount, incomeAmount);

            infoText.setText(getComparisonString(comparison));
        }

        currentSummary = Summary.INCOME;
        nextSummary = Summary.EXPENSE;
    }

    private void displayExpenses()
    {
        balanceLayout.setVisibility(View.GONE);
        incomeTxtLay.setVisibility(View.GONE);
        expenseTxtLay.setVisibility(View.VISIBLE);
        warningText.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        budgetButton.setVisibility(View.GONE);
        monthlyBudgetLayout.setVisibility(View.GONE);

        // A zero previous-month amount skips the comparison, which would otherwise divide by zero
        // in getComparison.
        if (previousMonthExpenseAmount.compareTo(BigDecimal.ZERO) != 0)
        {
            infoText.setVisibility(View.VISIBLE);

            BigDecimal comparison = getComparison(previousMonthExpenseAmount, expenseAmount);

            infoText.setText(getComparisonString(comparison));
        }

        currentSummary = Summary.EXPENSE;
        // The budget view is skipped in the rotation when no monthly budget exists.
        nextSummary = monthlyBudget != null ? Summary.BUDGET : Summary.BALANCE;
    }

    /**
     * Without a budget nothing changes, including currentSummary and nextSummary, so a pig tap or
     * a restored BUDGET state leaves the view as it was.
     */
    private void displayBudget()
    {
        if (monthlyBudget != null)
        {
            balanceLayout.setVisibility(View.GONE);
            incomeTxtLay.setVisibility(View.GONE);
            expenseTxtLay.setVisibility(View.GONE);
            warningText.setVisibility(View.GONE);
            infoText.setVisibility(View.GONE);
            budgetButton.setVisibility(View.GONE);
            monthlyBudgetLayout.setVisibility(View.VISIBLE);

            currentSummary = Summary.BUDGET;
            nextSummary = Summary.BALANCE;
        }
    }

    /**
     * Picks the more, same or less message by sign and inserts the absolute percentage, for
     * example -25 becomes 25 in the less message.
     */
    private String getComparisonString(BigDecimal comparison)
    {
        String absComparison = String.valueOf(comparison.abs());

        return 1 == comparison.compareTo(BigDecimal.ZERO) ?
                String.format(context.getString(R.string.sumup_comparison_x_more_than_previous_month),
                        absComparison)
                : (comparison.compareTo(BigDecimal.ZERO) == 0) ?
                        context.getString(R.string.sumup_comparison_same_as_previous_month)
                        : String.format(context.getString(R.string.sumup_comparison_x_less_than_previous_month),
                                absComparison);
    }

    /**
     * Percentage change rounded to a whole number, for example previous 200 and current 150 give
     * (150 - 200) / 200 × 100 = -25. Callers must pass a non-zero previous amount.
     */
    private BigDecimal getComparison(BigDecimal previousMonthAmount, BigDecimal amount)
    {
        return amount.subtract(previousMonthAmount).divide(previousMonthAmount, 10, RoundingMode.HALF_UP)
                .multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP);
    }

    private void setBalanceAmountTextColor(BigDecimal balance)
    {
        int color = (0 <= balance.compareTo(BigDecimal.ZERO)) ? colorGreen : colorRed;

        balanceText.setTextColor(color);
    }

    /**
     * -1 marks an open end and shows ∞; any other value is shown as its date with the time reset
     * to the start of the day.
     */
    public static String getFormattedTimeForTimeline(long unixDate, final Context context)
    {
        if (-1 == unixDate)
        {
            return "∞";
        }
        else
        {
            SimpleDate date = new SimpleDate(unixDate);
            date = date.resetTime();
            return DateFormat.getInstance(context).format(date, context);
        }
    }

    /**
     * Pro accounts always open the budget form; other accounts open it only when no budget is
     * active, and otherwise get the pro dialog. The analytics event is sent only on the non-pro
     * path.
     */
    private View.OnClickListener openAddBudget = new View.OnClickListener()
    {

        public void onClick(View v)
        {
            if (Account.getActive(getActivity()).isPro())
            {
                startActivity(BudgetAdd.createIntent(getActivity(), 0));
            }
            else if (enableAddingBudget)
            {
                GoogleAnalyticsHelper.trackEvent(getActivity(), "Sumup", "Action");
                startActivity(BudgetAdd.createIntent(getActivity(), 0));
            }
            else
            {
                CustomMessageDialog.showNotPro(v.getContext(), v.getContext().getString(R.string.messagebox_pro_more_budgets));
            }
        }
    };

    private View.OnClickListener greenProgressBarOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            GoogleAnalyticsHelper.trackEvent(getActivity(), "Sumup", "Change", GA_INCOMES);
            displayIncome();
        }
    };
    private View.OnClickListener redProgressBarOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            GoogleAnalyticsHelper.trackEvent(getActivity(), "Sumup", "Change", GA_EXPENSES);
            displayExpenses();
        }
    };

    /**
     * Moves to whichever view the last display method chose; any value other than INCOME, EXPENSE
     * or BUDGET falls back to the balance.
     */
    private View.OnClickListener monsterViewOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            GoogleAnalyticsHelper.trackEvent(getActivity(), "Sumup", "Rotate");
            if (nextSummary.equals(Summary.INCOME))
            {
                displayIncome();
            }
            else if (nextSummary.equals(Summary.EXPENSE))
            {
                displayExpenses();
            }
            else if (nextSummary.equals(Summary.BUDGET))
            {
                displayBudget();
            }
            else
            {
                displayBalance(monthlyBudget);
            }
        }
    };

    private View.OnClickListener pigOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            GoogleAnalyticsHelper.trackEvent(getActivity(), "Sumup", "Change", GA_BUDGET);
            displayBudget();
        }

    };

    /**
     * Logs the state before flipping, then flips showPlanned and re-renders from the cached totals
     * with no reload.
     */
    private View.OnClickListener toggleButtonPlannedOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            GoogleAnalyticsHelper.trackEvent(getActivity(), "Sumup", "Planned", showPlanned ? GA_PLANNED_ON : GA_PLANNED_OFF);
            showPlanned = !showPlanned;
            onPlannedChanged(getActivity());
        }
    };

}
