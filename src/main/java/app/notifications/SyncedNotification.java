/*
 * Holds a notification together with the budget or entry whose entityId is the notification's
 * action string. The constructor takes a loaded local copy if one exists, opens a cursor on the
 * matching rows, schedules a GET_LIST_ITEM sync for that id and registers a content observer on
 * the cursor. A type of 0 selects budgets and any other value selects entries, both in
 * createProvider and in the sync request.
 */
package app.notifications;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;

import java.util.ArrayList;

import callbacks.NotificationCallback;
import observers.ContentChangeObserver;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import ui.BaseEntity;
import ui.BudgetRecord;
import ui.EntryRecord;
import ui.NotificationModel;

public final class SyncedNotification
extends NotificationItem {

    public final int type;

    public final NotificationsAdapter adapter;

    /**
     * Stays null until a loaded record is found; NotificationsAdapter casts it to EntryRecord or
     * BudgetRecord when binding.
     */
    public BaseEntity resource;

    public final Cursor cursor;

    public final NotificationCallback observer;

    public SyncedNotification(NotificationsAdapter notificationsAdapter, NotificationModel notificationModel, int type) {
        super(notificationModel);
        // type is assigned before createProvider runs, because that method switches on it.
        this.type = type;
        this.adapter = notificationsAdapter;
        Context appContext = notificationModel.appContext;
        BaseEntity existing = this.createProvider().findByEntityId(notificationModel.action);
        // A record that exists but is not loaded is left out, which keeps resource null.
        if (existing != null && existing.loaded) {
            synchronized (this) {
                this.resource = existing;
            }
        }
        BaseEntity provider = this.createProvider();
        String[] selectionArgs = {notificationModel.action};
        Uri uri = provider.contentUri();
        // Queries the record's content URI for rows whose entityId equals the action string.
        this.cursor = provider.appContext.getContentResolver().query(uri, null, "entityId = ?", selectionArgs, null);
        // Request a fresh copy of the referenced budget or entry.
        ArrayList requests = new ArrayList<>();
        Class resourceClass;
        switch (this.type) {
            case 0:
                resourceClass = BudgetsResource.class;
                break;
            default:
                resourceClass = EntriesResource.class;
                break;
        }
        SyncOperation syncOperation = SyncOperation.GET_LIST_ITEM;
        Action.SyncParams syncParams = new Action.SyncParams();
        syncParams.setEntityId(notificationModel.action);
        requests.add(new SyncAdapterRequest(resourceClass, syncOperation, syncParams));
        SyncScheduler.schedule(appContext, requests, null);
        this.observer = new NotificationCallback(this, 3);
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, and the observer's callbacks are delivered there.
        this.cursor.registerContentObserver(new ContentChangeObserver(this, new Handler(), 4));
    }

    /**
     * Returns a new, empty record of the class that type selects on each call; it serves both for
     * the lookup and for the content URI.
     */
    public final BaseEntity createProvider() {
        switch (this.type) {
            case 0:
                return new BudgetRecord(this.notification.appContext);
            default:
                return new EntryRecord(this.notification.appContext);
        }
    }
}
