/*
 * Returns a ServerSyncAdapter for every model type. The income and expense constants are not used
 * by createAdapter.
 */
package com.garlalio.android.expensoor.v1.model.SyncAdapter;

import com.garlalio.android.expensoor.v1.model.SyncModel;

public class ServerAdapterFactory extends SyncAdapterFactory {

    public static final String SYNC_OBJECT_INCOME = "income";

    public static final String SYNC_OBJECT_EXPENSE = "expense";

    @Override
    public ServerSyncAdapter createAdapter(SyncModel model) {
        return new ServerSyncAdapter(model);
    }
}
