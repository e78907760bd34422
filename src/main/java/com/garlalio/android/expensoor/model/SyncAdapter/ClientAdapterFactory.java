/*
 * Chooses the client-side adapter for a model by its runtime type, so local changes get
 * type-specific validation or cleanup.
 */
package com.garlalio.android.expensoor.model.SyncAdapter;

import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.SyncModel;

public class ClientAdapterFactory extends SyncAdapterFactory {

	@Override
	public ClientSyncAdapter createAdapter(SyncModel model) {		
		// The checks run in order and the first match wins; any other model gets the base adapter,
		// which only stamps sync fields.
		if (model instanceof Budget) {
			return new BudgetClientSyncAdapter(model);
		} else if (model instanceof Repeat) {
			return new RepeatClientSyncAdapter(model);
		} else if (model instanceof Entry) {
			return new EntryClientSyncAdapter(model);
		} else {
			return new ClientSyncAdapter(model); 
		}
	}

}
