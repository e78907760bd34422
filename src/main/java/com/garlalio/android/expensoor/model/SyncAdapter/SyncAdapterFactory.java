/*
 * Base for factories that wrap sync models in adapters; each subclass decides which adapter a
 * model gets.
 */
package com.garlalio.android.expensoor.model.SyncAdapter;

import com.garlalio.android.expensoor.model.SyncModel;

import java.util.ArrayList;
import java.util.List;

public abstract class SyncAdapterFactory {

	public abstract AbstractSyncAdapter createAdapter(SyncModel model);

	/**
	 * Wraps each model in list order, giving a list of the same size.
	 */
	public List<AbstractSyncAdapter> createAdapter(List<SyncModel> syncModels) {
		List<AbstractSyncAdapter> adapters = new ArrayList<AbstractSyncAdapter>();
		
		for (SyncModel syncModel : syncModels) {
			adapters.add(this.createAdapter(syncModel));
		}
		
		return adapters;
	}

}
