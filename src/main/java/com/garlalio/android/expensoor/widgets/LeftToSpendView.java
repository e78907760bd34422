package com.garlalio.android.expensoor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.LeftToSpend;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.UserSession;

import java.math.BigDecimal;

import app.listeners.SessionManager;
import app.oblanex.SummaryReport;

/**
 * The amount left to spend in a period (or overspent), with its caption and a note line.
 */
public class LeftToSpendView extends LinearLayout {
    private final TextView tvAmount;
    private final TextView tvCaption;
    private final TextView tvNote;

    public LeftToSpendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tvAmount = new TextView(context);
        tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvCaption = new TextView(context);
        tvNote = new TextView(context);
        tvNote.setVisibility(GONE);
        addView(tvAmount);
        addView(tvCaption);
        addView(tvNote);
    }

    public TextView getTvAmount() {
        return tvAmount;
    }

    public TextView getTvCaption() {
        return tvCaption;
    }

    /**
     * Shows the report's budget comparison (the budget's limit, or the incomes, less the expenses)
     * in the user's main currency.
     */
    public void setReport(SummaryReport report, boolean includePlanned, SessionManager session) {
        BigDecimal incomes = report.incomes == null ? BigDecimal.ZERO : report.incomes;
        BigDecimal expenses = report.expenses == null ? BigDecimal.ZERO : report.expenses;
        BigDecimal left = report.budgetComparison != null ? report.budgetComparison : incomes.subtract(expenses);
        boolean positive = left.signum() >= 0;
        int color = getContext().getColor(positive ? R.color.telbelia_green : R.color.telbelia_red);
        tvAmount.setText(((App) getContext().getApplicationContext()).appComponent.moneyFormatter()
                .formatCurrencyItem(left.abs(), session.createDataSet()));
        tvAmount.setTextColor(color);
        tvCaption.setText(positive ? R.string.chart_left_to_spend : R.string.chart_overspent);
        tvCaption.setTextColor(color);
        int note = 0;
        if (report.budget == null && incomes.signum() == 0) {
            note = R.string.left_to_spend_no_income;
        } else if (report.budget != null && report.budget.getTotalLimit(includePlanned).compareTo(incomes) > 0 && incomes.signum() > 0) {
            note = R.string.left_to_spend_budget_higher_income;
        }
        tvNote.setVisibility(note == 0 ? GONE : VISIBLE);
        if (note != 0) {
            tvNote.setText(note);
        }
    }

    /** Shows a left-to-spend amount as it animates: its size in the main currency, the sign as colour and caption. */
    public void setAmount(BigDecimal left) {
        App app = (App) getContext().getApplicationContext();
        boolean positive = left.signum() >= 0;
        int color = getContext().getColor(positive ? R.color.telbelia_green : R.color.telbelia_red);
        tvAmount.setText(app.appComponent.moneyFormatter().formatCurrencyItem(left.abs(), app.syncManager.createDataSet()));
        tvAmount.setTextColor(color);
        tvCaption.setText(positive ? R.string.chart_left_to_spend : R.string.chart_overspent);
        tvCaption.setTextColor(color);
    }

    /** Shows a period's left-to-spend data (older budget list header); the app session formats the amount. */
    public void update(LeftToSpend.Data data, boolean includePlanned, UserSession userSession) {
        setReport(data.getReport(), includePlanned, ((App) getContext().getApplicationContext()).syncManager);
    }

    public void bind(SummaryReport report, boolean includePlanned, SessionManager session) {
        setReport(report, includePlanned, session);
    }
}
