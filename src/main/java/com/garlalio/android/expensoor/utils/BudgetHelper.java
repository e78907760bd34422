/*
 * Fills in the missing period bounds and the iteration of a new budget model in place.
 */
package com.garlalio.android.expensoor.utils;

import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence;

public class BudgetHelper {

    /** A new budget's first period: a one-time budget spans its recurrence start to end; iteration 1. */
    public static void onPreCreated(BudgetModel model) {
        BudgetRecurrence recurrence = model.getRecurrence();
        // Only one-time budgets take from and to from the recurrence, and values that are already
        // set are kept.
        if (BudgetRecurrence.BudgetFrequency.ONE_TIME.equals(recurrence.getFrequency())) {
            if (model.getFrom() == null) {
                model.setFrom(recurrence.getStart());
            }
            if (model.getTo() == null) {
                model.setTo(recurrence.getEnd());
            }
        }
        // An iteration of 0 or below becomes 1, while 3 stays 3.
        if (recurrence.getIteration() < 1) {
            recurrence.setIteration(1);
        }
    }
}
