/*
 * Supplies header text for a budget: the budget's start_date and next_date, each formatted by
 * Sumup for the timeline and joined with a dash.
 */
package com.garlalio.android.expensoor.view.fragment.adapter.header;

import android.content.Context;

import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.view.Sumup;

public class BudgetHeaderAdapter extends HeaderAdapter {

    /**
     * Set once by the constructor; getText reads its two dates on every call.
     */
    private Budget budget;

    public BudgetHeaderAdapter(Context context, Budget budget) {
        super(context);
        this.budget = budget;
    }

    @Override
    public String getText() {
        return Sumup.getFormattedTimeForTimeline(budget.start_date, getContext()) + " - " + Sumup.getFormattedTimeForTimeline(budget.next_date, getContext());
    }
    
}
