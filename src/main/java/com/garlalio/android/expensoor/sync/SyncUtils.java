package com.garlalio.android.expensoor.sync;

import android.content.Context;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.model.FilteringSettings;

import java.util.List;

import app.maps.internal.CoroutineUtils;
import app.sync.batch.SyncScheduler;
import app.util3.AppUtils;
import ui.TimespanModel;

/** Gen-B entry to the app's sync (app.sync.batch.SyncScheduler). */
public final class SyncUtils {

    /** Called on the main thread when the requests have run; failedRequest is the first that failed. */
    public interface OnSynced {
        void onSynced(boolean success, SyncAdapterRequest failedRequest);
    }

    private SyncUtils() {
    }

    /** Sends local changes and fetches the data of the shown period. */
    public static void sync(Context context) {
        SyncScheduler.schedule(context, null, null);
    }

    /** The full sync, reported to onSynced. */
    public static void sync(Context context, OnSynced onSynced) {
        SyncScheduler.schedule(context, null, callback(null, onSynced));
    }

    public static void sync(Context context, List<SyncAdapterRequest> requests) {
        sync(context, requests, null);
    }

    public static void sync(Context context, List<SyncAdapterRequest> requests, OnSynced onSynced) {
        SyncScheduler.schedule(context, requests, callback(requests, onSynced));
    }

    /** A full sync of the regular resources, ignoring what was fetched before. */
    public static void hardSyncRegularResources(Context context, FilteringSettings filteringSettings, OnSynced onSynced) {
        TimespanModel timespan = (TimespanModel) ((App) context.getApplicationContext()).appComponent.timespanModelProvider.get();
        List<SyncAdapterRequest> requests = AppUtils.getSyncTargets(timespan);
        for (SyncAdapterRequest request : requests) {
            request.getParams().setFullSync(true);
        }
        sync(context, requests, onSynced);
    }

    private static CoroutineUtils callback(List<SyncAdapterRequest> requests, OnSynced onSynced) {
        if (onSynced == null) {
            return null;
        }
        return new CoroutineUtils() {
            @Override
            public void onComplete(boolean success) {
                SyncAdapterRequest failed = null;
                for (SyncAdapterRequest request : requests != null ? requests : java.util.Collections.<SyncAdapterRequest>emptyList()) {
                    if (request.getResult() != null && request.getResult().getError() != null) {
                        failed = request;
                        break;
                    }
                }
                onSynced.onSynced(success, failed);
            }
        };
    }
}
