package requests;

import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action;

import java.util.List;

import app.sync.action.SyncOperation;

public final class SyncRequests {
    private SyncRequests() {
    }

    /**
     * Adds a request for the operation on the resource to the list.
     */
    public static void add(Class resource, SyncOperation operation, Action.SyncParams params, List list) {
        list.add(new SyncAdapterRequest(resource, operation, params));
    }
}
