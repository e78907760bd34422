/*
 * Every model, whatever its type, gets the same ServerSyncAdapter, so server-sourced changes skip
 * the client-side type checks.
 */
package com.garlalio.android.expensoor.model.SyncAdapter;

import com.garlalio.android.expensoor.model.SyncModel;

public class ServerAdapterFactory extends SyncAdapterFactory {
	public static final String SYNC_OBJECT_EXPENSE = "expense";
	public static final String SYNC_OBJECT_INCOME = "income";

	@Override
	public ServerSyncAdapter createAdapter(SyncModel model) {
		return new ServerSyncAdapter(model);
	}

}
