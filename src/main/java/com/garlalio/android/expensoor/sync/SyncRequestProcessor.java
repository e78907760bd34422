package com.garlalio.android.expensoor.sync;

import java.util.List;

/** Runs sync requests now, on the calling thread; afterwards each request holds its result. */
public interface SyncRequestProcessor {
    void sync(List<SyncAdapterRequest> requests);
}
