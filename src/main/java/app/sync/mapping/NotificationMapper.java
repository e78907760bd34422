/*
 * Maps remote Notification objects to local NotificationModel rows and back. resolve uses the
 * notification type to choose the account, entry or budget table, and checks whether the id in its
 * action exists there. If it does not, resolve queues one GET_LIST_ITEM request for it. apply
 * copies the fields and stores the date as formatted text. toModel sends only the id, modification
 * date and deleted flag, so type, action, text and date are only received, never sent.
 */
package app.sync.mapping;

import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action.SyncParams;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.telbelia.api.rest.model.Notification;

import app.sync.base.RepeatRules;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.pdf.TimeCache;
import logging.AppLog;
import app.sync.action.SyncOperation;
import app.sync.queue.SyncQueue;
import requests.SyncRequests;

import ui.Account2;
import ui.BaseEntity;
import ui.BatchOperationList;
import ui.BudgetRecord;
import ui.EntryRecord;
import ui.NotificationModel;
import ui.NotificationType;

public final class NotificationMapper extends RepeatRules
{
    // Queues retrieval of the object the notification refers to when it is missing locally
    @Override
    public final void resolve(Object externalObject, BaseEntity baseEntity, ArrayList postRunnables, SyncQueue syncQueue, SyncParams params)
    {
        // For these three types, action holds the remote id of the referenced object and is used
        // directly as the lookup and request id.
        final Notification notification = (Notification) externalObject;
        final BaseEntity model = (NotificationModel) baseEntity;
        if (notification.getType() == Notification.Type.ACCOUNT) {
            if (new Account2(model.appContext).findByEntityId(notification.getAction()) == null) {
                AppLog.logger.info("Account %s has to be retrieved.", notification.getAction());
                ArrayList<SyncAdapterRequest> dependantRequests = new ArrayList<>();
                SyncParams requestParams = new SyncParams();
                requestParams.setId(notification.getAction());
                dependantRequests.add(new SyncAdapterRequest(AccountsResource.class, SyncOperation.GET_LIST_ITEM, requestParams));
                syncQueue.enqueue(dependantRequests);
                // At most one request is queued per call. The early returns only end the method,
                // and any other type queues nothing.
                return;
            }
        } else if (notification.getType() == Notification.Type.ENTRY) {
            if (new EntryRecord(model.appContext).findByEntityId(notification.getAction()) == null) {
                AppLog.logger.info("Entry %s has to be retrieved.", notification.getAction());
                ArrayList<SyncAdapterRequest> dependantRequests = new ArrayList<>();
                SyncParams requestParams = new SyncParams();
                requestParams.setId(notification.getAction());
                // The entry is fetched with recursive true, so EntryMapper.resolve for it may also
                // queue its paired transaction entry.
                requestParams.setRecursive(true);
                SyncRequests.add(EntriesResource.class, SyncOperation.GET_LIST_ITEM, requestParams, dependantRequests);
                syncQueue.enqueue(dependantRequests);
                return;
            }
        } else if (notification.getType() == Notification.Type.BUDGET
                && new BudgetRecord(model.appContext).findByEntityId(notification.getAction()) == null) {
            AppLog.logger.info("Budget %s has to be retrieved.", notification.getAction());
            ArrayList<SyncAdapterRequest> dependantRequests = new ArrayList<>();
            SyncParams requestParams = new SyncParams();
            requestParams.setId(notification.getAction());
            dependantRequests.add(new SyncAdapterRequest(BudgetsResource.class, SyncOperation.GET_LIST_ITEM, requestParams));
            syncQueue.enqueue(dependantRequests);
        }
    }

    @Override
    public final Object apply(Object externalObject, BaseEntity baseEntity, BatchOperationList operations, ArrayList postRunnables, SyncParams params)
    {
        final Notification notification = (Notification) externalObject;
        final NotificationModel record = (NotificationModel) baseEntity;
        record.deleted = notification.getDeleted();
        record.dateModified = notification.getModified();
        record.entityId = notification.getId();
        record.syncState = 1;
        final String name = notification.getType().toString();
        // Known type names reuse a shared NotificationType from TYPES_BY_NAME. An unknown name
        // gets a fresh instance that is not added to the map, so two notifications of the same
        // unknown type get separate objects.
        NotificationType type = (NotificationType) NotificationType.TYPES_BY_NAME.get(name);
        if (type == null) {
            type = new NotificationType(name);
        }
        record.type = type;
        record.action = notification.getAction();
        record.text = notification.getText();
        final Date date = notification.getDate();
        HashMap formats = TimeCache.cache;
        // The device's default locale is used here, unlike the created date in EntryMapper, which
        // uses Locale.US, so digits can differ between locales.
        record.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(date);
        return record;
    }

    @Override
    public final Object toModel(BaseEntity baseEntity)
    {
        final NotificationModel record = (NotificationModel) baseEntity;
        final Notification notification = new Notification();
        // Only identity, modification date and deletion state are sent back.
        notification.setId(record.entityId);
        notification.setModified(record.dateModified);
        notification.setDeleted(record.deleted);
        return notification;
    }

    @Override
    public final String idOf(final Object object) {
        // Reads the remote id; the object must be a Notification.
        return ((Notification) object).getId();
    }
}
