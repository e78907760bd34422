/*
 * Nothing here tracks progress, so recursion between run and enqueue sets the order, and long
 * chains deepen the stack. A request that throws stops only its own follow-ups. Its siblings still
 * run, and so does a request whose dependency failed.
 */
package app.sync.queue;

import android.content.Context;

import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.SyncRequestProcessor;
import com.garlalio.android.expensoor.sync.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import app.sync.SyncAction;
import app.sync.batch.BatchStatus;
import logging.AppLog;

/**
 * Runs sync requests in order on the calling thread: a request's dependencies first, then the
 * request, then the follow-up requests its action returns. Each request gets its result.
 */
public final class SyncQueue implements SyncRequestProcessor {
    public final Context context;
    /**
     * Set when any request throws, and nothing here clears it. Callers read it after enqueue to
     * learn the batch outcome.
     */
    public boolean failed;

    public SyncQueue(Context context) {
        this.context = context;
    }

    @Override
    public void sync(List<SyncAdapterRequest> requests) {
        enqueue(requests);
    }

    public void enqueue(List<SyncAdapterRequest> requests) {
        // Loops over a copy, so changes to the given list during the run do not affect it. Null
        // entries are skipped.
        for (SyncAdapterRequest request : new ArrayList<>(requests)) {
            if (request != null) {
                run(request);
            }
        }
    }

    public void run(SyncAdapterRequest request) {
        // Dependencies run first whatever their outcome; a failed one only sets failed.
        enqueue(request.getDependencies());
        ArrayList result;
        try {
            Resource resource = Resource.create(request.getResource(), context);
            SyncAction action = resource.getAction(request.getOperation());
            result = action.loadItems(request.getParams(), this);
            // Marked OK before any follow-ups run, so a failing follow-up does not change this
            // request's result.
            request.setResult(new SyncAdapterRequest.Result(BatchStatus.OK, null));
        } catch (Exception e) {
            AppLog.logger.error(e, "Sync of %s %s failed.", request.getResource().getSimpleName(), request.getOperation());
            request.setResult(new SyncAdapterRequest.Result(BatchStatus.ERROR, e));
            failed = true;
            // There is no result to follow up on.
            return;
        }
        if (result != null) {
            for (Object item : result) {
                // Only SyncAdapterRequest items run, each fully before the next item and before
                // this request's next sibling.
                if (item instanceof SyncAdapterRequest) {
                    run((SyncAdapterRequest) item);
                }
            }
        }
    }
}
