/*
 * Describes notifications to the sync engine with a NotificationModel row, a ResourceRequest typed
 * by the API Notification class and the NotificationMapper. With no getAction override, list
 * fetch, item fetch and upload all come from Resource, and other operations throw.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.sync.action.Action;
import app.sync.mapping.NotificationMapper;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * In-app notifications: /me/notifications; reading one is sent back.
 */
public final class NotificationsResource extends Resource {
    public NotificationsResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "notifications";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.NotificationModel(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.ResourceRequest(com.telbelia.api.rest.model.Notification.class, oAuthManager(), 12);
    }

    @Override
    public RepeatRules api() {
        return new NotificationMapper();
    }
}
