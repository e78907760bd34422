/*
 * Describes user settings to the sync engine with a BooleanSetting row, a ResourceRequest typed by
 * the API Setting class and an EntityMapper. It keeps every action of Resource: list fetch, item
 * fetch, upload, and a throw for anything else.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.sync.action.Action;
import app.sync.mapping.EntityMapper;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * User settings: /me/settings.
 */
public final class SettingsResource extends Resource {
    public SettingsResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "settings";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.BooleanSetting(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.ResourceRequest(com.telbelia.api.rest.model.Setting.class, oAuthManager(), 17);
    }

    @Override
    public RepeatRules api() {
        return new EntityMapper(4);
    }
}
