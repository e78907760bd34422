/*
 * Receives the selection from a filter list and stores it in the budget view model field chosen by
 * the list index fixed at construction.
 */
package budget.ui;

import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;

import java.util.ArrayList;
import java.util.List;

import filters.FilterCallback;

public final class BudgetFilterCallback implements FilterCallback {
    public final EditBudgetActivity activity;
    public final int listIndex;

    public BudgetFilterCallback(EditBudgetActivity activity, int listIndex) {
        super();
        this.listIndex = listIndex;
        this.activity = activity;
    }

    @Override  // filters.FilterCallback
    public final void apply(ArrayList selected, List all, boolean notify) {
        // Index 0 writes tags, 1 writes accounts and any other value writes categories; the notify
        // flag is passed through unchanged.
        switch(this.listIndex) {
            case 0: {
                this.activity.viewModel.tags.setValue(selected, notify);
                return;
            }
            case 1: {
                this.activity.viewModel.accounts.setValue(selected, notify);
                return;
            }
            default: {
                this.activity.viewModel.categories.setValue(selected, notify);
            }
        }
    }
}
