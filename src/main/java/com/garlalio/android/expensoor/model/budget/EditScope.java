package com.garlalio.android.expensoor.model.budget;

import budget.types.RolloverMode;

/** Which periods of a recurring budget a change applies to: the scopes of BudgetModifiers.scope. */
public final class EditScope {
    public static final RolloverMode TAIL = RolloverMode.TAIL;
    public static final RolloverMode ALL = RolloverMode.ALL;

    private EditScope() {
    }
}
