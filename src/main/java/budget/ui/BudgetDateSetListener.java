/*
 * Writes the date chosen in a date picker dialog into either the start or the end date of the
 * edit-budget view model.
 */
package budget.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;

import app.time.DateValue;

public final class BudgetDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EditBudgetActivity activity;
    public final int dateTarget;

    public BudgetDateSetListener(EditBudgetActivity activity, int dateTarget) {
        this.dateTarget = dateTarget;
        this.activity = activity;
    }

    // The picker reports zero-based months
    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        // dateTarget 0 sets startDate; any other value sets endDate. Example: picking 15 March
        // arrives as (year, 2, 15) and is stored as month 3.
        switch (this.dateTarget) {
            case 0:
                EditBudgetActivity editBudgetActivity = this.activity;
                editBudgetActivity.viewModel.startDate.setValue(new DateValue(i, i2 + 1, i3), true);
                return;
            default:
                EditBudgetActivity endDateActivity = this.activity;
                endDateActivity.viewModel.endDate.setValue(new DateValue(i, i2 + 1, i3), true);
                return;
        }
    }
}
