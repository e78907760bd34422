package com.garlalio.android.expensoor.sync;

import com.garlalio.android.expensoor.sync.action.Action;

import java.util.ArrayList;
import java.util.List;

import app.sync.action.SyncOperation;
import app.sync.batch.BatchStatus;

/**
 * One unit of sync work: an operation on a resource class with its parameters. Dependencies run
 * before it; the result is set once it has run.
 */
public final class SyncAdapterRequest {
    private final Class resource;
    private final SyncOperation operation;
    private final Action.SyncParams params;
    private final ArrayList<SyncAdapterRequest> dependencies = new ArrayList<>();
    private transient Result result;

    /**
     * Null params stand for default parameters.
     */
    public SyncAdapterRequest(Class resource, SyncOperation operation, Action.SyncParams params) {
        this.resource = resource;
        this.operation = operation;
        this.params = params != null ? params : new Action.SyncParams();
    }

    public Class getResource() {
        return resource;
    }

    public SyncOperation getOperation() {
        return operation;
    }

    public Action.SyncParams getParams() {
        return params;
    }

    public void addDependency(SyncAdapterRequest request) {
        dependencies.add(request);
    }

    public List<SyncAdapterRequest> getDependencies() {
        return dependencies;
    }

    /**
     * Null until the request has run.
     */
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /** The result in older form; null before the request ran. */
    public SyncResponse getSyncResponse() {
        Result result = getResult();
        if (result == null) {
            return null;
        }
        return new SyncResponse(result.getStatus() == BatchStatus.OK ? SyncResponse.ResponseCode.OK : SyncResponse.ResponseCode.ERROR, result.getError());
    }

    public static final class Result {
        private final BatchStatus status;
        private final Exception error;

        public Result(BatchStatus status, Exception error) {
            this.status = status;
            this.error = error;
        }

        public BatchStatus getStatus() {
            return status;
        }

        public Exception getError() {
            return error;
        }
    }
}
