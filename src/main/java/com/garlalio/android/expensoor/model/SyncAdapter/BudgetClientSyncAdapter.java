package com.garlalio.android.expensoor.model.SyncAdapter;

import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.BudgetBlock;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.Log;

import java.util.List;

/**
 * After a delete, a non-pro account left with no active budget gets its first inactive budget made
 * active again.
 */
public class BudgetClientSyncAdapter extends ClientSyncAdapter {

	public BudgetClientSyncAdapter(SyncModel model) {
		super(model);
	}
	
	@Override
	public void delete() throws ValidationException, SaveException {
		// The budget is marked deleted first, so the active count below no longer includes it.
		super.delete();
		
		// if PRO, ignore!
		if(Account.getActive(model.getContext()).isPro()) return;
		
		// is there any active budget after this delete?
		if(Budget.getInstance(model.getContext()).getActiveCount() != 0) return;
		
		try {
			// no active budget found, get inactive budget, we need it
			// that way we assume that there is only one inactive budget				
			List<Model> inactiveBudgets = Budget.getInstance(model.getContext()).findInactive();
			// A failed save moves on to the next inactive budget. If none are found,
			// NoRecordsFoundException is swallowed and nothing is reactivated.
			for(Model inactiveBudget : inactiveBudgets) {					
				Budget budget = (Budget) inactiveBudget;
				budget.status = 1;			
				try {
					BudgetBlock block = new BudgetBlock(budget, new ClientAdapterFactory());
					block.update();
					
					// only first inactive budget is set active! don't remove this return!
					return;
				} catch (SaveException ex) {
					Log.w("Budget client sync adapter - delete - could not delete inactive budget " + budget.id + ": " + ex.getMessage());
				}
			}
		} catch (NoRecordsFoundException nrfe) {}		
	}

}
