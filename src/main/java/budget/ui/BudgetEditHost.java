package budget.ui;

import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;

/**
 * The screen the budget edit form belongs to.
 */
public final class BudgetEditHost {
    public final EditBudgetActivity activity;

    public BudgetEditHost(EditBudgetActivity activity) {
        this.activity = activity;
    }
}
