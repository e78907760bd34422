/*
 * Chooses the client adapter by the model's runtime type, so budgets, repeats and entries get
 * their own delete or validation rules. Any other SyncModel falls back to the plain
 * ClientSyncAdapter.
 */
package com.garlalio.android.expensoor.v1.model.SyncAdapter;

import com.garlalio.android.expensoor.v1.model.Budget;
import com.garlalio.android.expensoor.v1.model.Entry;
import com.garlalio.android.expensoor.v1.model.Repeat;
import com.garlalio.android.expensoor.v1.model.SyncModel;

public class ClientAdapterFactory extends SyncAdapterFactory {

    @Override
    public ClientSyncAdapter createAdapter(SyncModel model) {
        return model instanceof Budget ? new BudgetClientSyncAdapter(model) :
                model instanceof Repeat ? new RepeatClientSyncAdapter(model) :
                        model instanceof Entry ? new EntryClientSyncAdapter(model) : new ClientSyncAdapter(model);
    }
}
