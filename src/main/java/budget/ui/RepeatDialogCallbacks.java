package budget.ui;

import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;

/**
 * Where the repeat dialog writes the chosen interval and frequency.
 */
public final class RepeatDialogCallbacks {
    public final EditBudgetActivity activity;

    public RepeatDialogCallbacks(EditBudgetActivity activity) {
        this.activity = activity;
    }
}
