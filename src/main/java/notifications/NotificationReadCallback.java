/*
 * On completion of its sync task, queues one MODIFY_LIST request for the notifications resource
 * through SyncScheduler, using the context given at construction.
 */
package notifications;

import android.content.Context;

import java.util.ArrayList;

import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.resource.NotificationsResource;
import ui.SyncTask;

/**
 * After a notification is marked read locally, sends the change to the server.
 */
public final class NotificationReadCallback implements SyncTask {
    /**
     * Used only to schedule the sync.
     */
    public final Context context;

    public NotificationReadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
        ArrayList<SyncAdapterRequest> requests = new ArrayList<>();
        // A single request with null parameters.
        requests.add(new SyncAdapterRequest(NotificationsResource.class, SyncOperation.MODIFY_LIST, null));
        SyncScheduler.schedule(context, requests, null);
    }
}
