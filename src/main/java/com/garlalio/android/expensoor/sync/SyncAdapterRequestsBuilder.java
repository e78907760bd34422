/*
 * Each add appends one request, in call order.
 */
package com.garlalio.android.expensoor.sync;

import com.garlalio.android.expensoor.sync.action.Action;

import java.util.ArrayList;
import java.util.List;

import app.sync.action.SyncOperation;

/** Collects sync requests in the order they are to run. */
public class SyncAdapterRequestsBuilder {

    private final List<SyncAdapterRequest> requests = new ArrayList<>();

    public SyncAdapterRequestsBuilder add(Class resource, SyncOperation operation) {
        // Null params become default parameters inside SyncAdapterRequest.
        return add(resource, operation, null);
    }

    public SyncAdapterRequestsBuilder add(Class resource, SyncOperation operation, Action.SyncParams params) {
        requests.add(new SyncAdapterRequest(resource, operation, params));
        return this;
    }

    public List<SyncAdapterRequest> build() {
        // Returns a copy, so later adds leave lists already built unchanged.
        return new ArrayList<>(requests);
    }
}
