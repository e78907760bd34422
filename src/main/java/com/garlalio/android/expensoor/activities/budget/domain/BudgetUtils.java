package com.garlalio.android.expensoor.activities.budget.domain;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.adapters.domain.BudgetManager;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;

import java.math.BigDecimal;

/** Texts and figures of a budget row (the budgets list adapter's helpers, shared). */
public class BudgetUtils {

    public static String getDates(Context context, BudgetModel budgetModel, DateFormatter dateFormatter) {
        String sFromDate = dateFormatter.formatDateMedium(context, budgetModel.getFromAsDate(), true);
        String sToDate = dateFormatter.formatDateMedium(context, budgetModel.getToAsDate(), true);
        return sFromDate + " - " + sToDate;
    }

    /** What is left, or overspent, as "x left" / "x overspent". */
    public static String getBudgetLeft(Context context, BudgetModel budgetModel, FilteringSettings filteringSettings,
                                       CurrencyFormatter currencyFormatter) {
        BigDecimal leftOrOver = budgetModel.calculateDifference(filteringSettings.isIncludePlanned());
        String sLeftOrOver = currencyFormatter.format(leftOrOver.abs(), budgetModel.getCurrency());
        int resId = leftOrOver.compareTo(BigDecimal.ZERO) >= 0 ? R.string.budget_list_amount_left : R.string.budget_list_amount_overspent;
        return context.getString(resId, sLeftOrOver);
    }

    /** The share of the budget period that has passed, at most 1. */
    public static float getIndicatorPosition(@NonNull BudgetModel budgetModel) {
        long timeFrom = budgetModel.getFromAsDate().getMillis();
        long timeTo = budgetModel.getToAsDate().getMillis();
        float timeOfBudget = Math.abs(timeTo - timeFrom);
        float passedTime = Math.max(0L, System.currentTimeMillis() - timeFrom);
        float percentIndicatorPassed = passedTime / timeOfBudget;
        return percentIndicatorPassed > 1 ? 1 : percentIndicatorPassed;
    }

    public static BigDecimal getBudget(BudgetModel budgetModel, FilteringSettings filteringSettings) {
        return budgetModel.calculateLimit(filteringSettings.isIncludePlanned());
    }

    public static String getBudgetFormatted(BudgetModel budgetModel, CurrencyFormatter currencyFormatter,
                                            FilteringSettings filteringSettings) {
        return currencyFormatter.format(getBudget(budgetModel, filteringSettings), budgetModel.getCurrency());
    }

    /** The computed "remaining categories" row is the one model that was never loaded. */
    public static boolean isRemainingCategoriesBudget(BudgetModel budgetModel) {
        return !budgetModel.isLoaded();
    }

    public static BudgetProgressState getProgressState(@NonNull BudgetModel budgetModel, @NonNull FilteringSettings filteringSettings,
                                                       boolean isInactive) {
        BudgetManager.BudgetProgressState state = BudgetManager.getProgressState(budgetModel, filteringSettings, isInactive);
        return new BudgetProgressState(state.getProgress(), state.getProgressColor(), state.isReversed());
    }

    public static class BudgetProgressState extends BudgetManager.BudgetProgressState {
        public BudgetProgressState(float progress, int progressColor, boolean reversed) {
            super(progress, progressColor, reversed);
        }
    }
}
