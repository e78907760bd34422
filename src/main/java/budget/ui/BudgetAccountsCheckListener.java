/*
 * Turns the account-scope radio choice into the view model's accountScope: the all-accounts button
 * stores NONE and the selected-accounts button stores ACCOUNTS, then the activity is told to
 * refresh.
 */
package budget.ui;

import android.widget.RadioGroup;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;

import budget.types.AccountScope;

public final class BudgetAccountsCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final EditBudgetActivity activity;

    public BudgetAccountsCheckListener(EditBudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        EditBudgetActivity editBudgetActivity = this.activity;
        if (i == R.id.rbAllAccounts) {
            editBudgetActivity.viewModel.accountScope.setValue(AccountScope.NONE, true);
        } else if (i == R.id.rbSelectedAccounts) {
            editBudgetActivity.viewModel.accountScope.setValue(AccountScope.ACCOUNTS, true);
        }
        // Runs for every checked id, including ids matched by neither branch, where the stored
        // scope is left unchanged.
        EditBudgetActivity.onAccountScopeChanged(editBudgetActivity);
    }
}
