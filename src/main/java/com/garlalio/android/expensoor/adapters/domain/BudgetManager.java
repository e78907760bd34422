/*
 * Turns one budget's limit, amount and difference, computed with the filter's include-planned
 * flag, into a progress bar state: a fraction from 0 to 1, a color resource and a reversed flag.
 * BudgetProgressState only carries those three values back to the caller.
 */
package com.garlalio.android.expensoor.adapters.domain;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.NumberHelper;

import java.math.BigDecimal;

public class BudgetManager {
    public static BudgetProgressState getProgressState(@NonNull BudgetModel budgetModel, @NonNull FilteringSettings filteringSettings, boolean isInactive) {
        float progress ;
        int progressColor;
        boolean reversed = true;
        double tmpProgress;

        BigDecimal difference = budgetModel.calculateDifference(filteringSettings.isIncludePlanned());
        BigDecimal limit = budgetModel.calculateLimit(filteringSettings.isIncludePlanned());
        BigDecimal amount = budgetModel.calculateAmount(filteringSettings.isIncludePlanned());
        // An inactive budget always shows a full blue bar, whatever its numbers are.
        if (isInactive) {
            progress = 1;
            progressColor = R.color.telbelia_blue;
        } else if (limit.compareTo(BigDecimal.ZERO) > 0) {
            progressColor = R.color.telbelia_blue;
            // A zero difference gives an empty, non-reversed bar.
            if (difference.compareTo(BigDecimal.ZERO) == 0) {
                tmpProgress = 0;
                reversed = false;
            } else if (difference.compareTo(BigDecimal.ZERO) > 0) {
                tmpProgress = amount.doubleValue();
            } else {
                tmpProgress = difference.abs().doubleValue();
                progressColor = R.color.telbelia_red;
                reversed = false;
            }

            // The fraction is rounded to 3 places and then capped at 1, so an overrun of 300 on a
            // limit of 200 (1.5) still draws a full bar.
            progress = NumberHelper.round((float) (tmpProgress / limit.doubleValue()), 3);
            if (progress > 1) {
                progress = 1;
            }
        } else {
            progress = 1;
            progressColor = R.color.telbelia_red;
        }

        return new BudgetProgressState(progress, progressColor, reversed);
    }

    public static class BudgetProgressState {
        float progress;
        @ColorRes int progressColor;
        boolean reversed;

        public BudgetProgressState(float progress, @ColorRes int progressColor, boolean reversed) {
            this.progress = progress;
            this.progressColor = progressColor;
            this.reversed = reversed;
        }

        public float getProgress() {
            return progress;
        }

        public int getProgressColor() {
            return progressColor;
        }

        public boolean isReversed() {
            return reversed;
        }
    }
}
