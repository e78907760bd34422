package com.garlalio.android.expensoor.v1.model.SyncAdapter;

import com.garlalio.android.expensoor.v1.model.SyncModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the adapter for a model; the client and server subclasses decide how writes are stamped.
 */
public abstract class SyncAdapterFactory {

    /**
     * Abstract method to create an adapter.
     * @param model - model that must be included in the adapter.
     */
    public abstract AbstractSyncAdapter createAdapter(SyncModel model);

    /**
     * Calls abstract method to create each adapter and packs the result into a list.
     * @param models - models that must be included in each adapter.
     * @return - list of adapters.
     */
    public List<AbstractSyncAdapter> createAdapter(List<SyncModel> models) {
        // One adapter per model, in input order; an empty list gives an empty list, and a model
        // listed twice gets two adapters.
        List<AbstractSyncAdapter> adapters = new ArrayList<>();

        for(SyncModel model : models) {
            adapters.add(createAdapter(model));
        }

        return adapters;
    }
}
