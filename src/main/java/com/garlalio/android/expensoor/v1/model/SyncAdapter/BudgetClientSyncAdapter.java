/*
 * Deletes a budget with client-side sync marking. Then, for an account that is not pro and now has
 * no active budget, it sets status on inactive budgets one at a time until one update succeeds.
 * That update goes through a BudgetBlock built with a new ClientAdapterFactory, so it is saved
 * through client adapters as well.
 */
package com.garlalio.android.expensoor.v1.model.SyncAdapter;

import com.garlalio.android.expensoor.v1.model.Account;
import com.garlalio.android.expensoor.v1.model.Budget;
import com.garlalio.android.expensoor.v1.model.BudgetBlock;
import com.garlalio.android.expensoor.v1.model.Model;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;

import timber.log.Timber;

public class BudgetClientSyncAdapter extends ClientSyncAdapter {

    public BudgetClientSyncAdapter(SyncModel model) {
        super(model);
    }

    @Override
    public void delete() throws ValidationException, SaveException {
        // The soft delete runs first, so the active count below already leaves this budget out.
        super.delete();

        Account account = Account.getActive(model.getContext());

        // Activate an inactive budget if user is not pro and active budgets count reached zero after deletion.
        if(!account.isPro() && Budget.getInstance(model.getContext()).getActiveCount() == 0) {
            // When there are no inactive budgets, findInactive throws NoRecordsFoundException,
            // which is swallowed so the delete still completes.
            try {
                for (Model b : Budget.getInstance(model.getContext()).findInactive()) {
                    Budget budget = (Budget) b;
                    budget.status = 1;

                    // Try to update budget and return after the first successful update.
                    try {
                        BudgetBlock budgetBlock = new BudgetBlock(budget, new ClientAdapterFactory());
                        budgetBlock.update();
                        // Returning here stops after the first successful update; if every update
                        // fails, the loop ends with only warnings logged.
                        return;
                    } catch(SaveException e) {
                        Timber.w("Budget client sync adapter - delete - could not delete inactive budget "+budget.id+
                                ": "+e.getMessage());
                    }
                }
            } catch(NoRecordsFoundException nrfe) {}
        }
    }
}
