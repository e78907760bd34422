package com.garlalio.android.expensoor.model.budget;

import com.garlalio.android.expensoor.model.Modifiers;

import budget.types.RolloverMode;

/**
 * How a budget change is sent: which periods of a recurring budget it applies to.
 */
public class BudgetModifiers extends Modifiers {
    public RolloverMode scope = RolloverMode.NONE;
}
