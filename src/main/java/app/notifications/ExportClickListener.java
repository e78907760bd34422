/*
 * Starts an export download when an export notification is tapped. The notification's action
 * string goes into an intent under the EXPORT type's name as key, the intent is queued as
 * JobIntentService work for ExportDownloadService, and the notification is then removed.
 */
package app.notifications;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garlalio.android.expensoor.activities.export.ExportDownloadService;
import com.telbelia.api.rest.model.Notification;

import androidx.core.app.JobIntentService;
import ui.NotificationModel;

public final class ExportClickListener implements View.OnClickListener {

    public final NotificationsAdapter adapter;

    public final NotificationModel notification;

    public ExportClickListener(NotificationsAdapter notificationsAdapter, NotificationModel notificationModel) {
        this.adapter = notificationsAdapter;
        this.notification = notificationModel;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.adapter.context;
        Intent intent = new Intent(context, ExportDownloadService.class);
        intent.putExtra(Notification.Type.EXPORT.toString(), this.notification.action);
        // Every enqueue uses the service's shared job id, so all this work goes to the same
        // ExportDownloadService job.
        int jobId = ExportDownloadService.JOB_ID;
        JobIntentService.enqueueWork(context, ExportDownloadService.class, jobId, intent);
        NotificationsAdapter.syncNotification(this.adapter, this.notification);
    }
}
