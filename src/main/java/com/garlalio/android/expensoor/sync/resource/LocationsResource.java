/*
 * Describes entry locations to the sync engine with a Venue row, an untyped ResourceRequest and an
 * EntityMapper. It overrides all three operations Resource supports, so Resource only adds its
 * UnsupportedOperationException for any other operation.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.sync.action.Action;
import app.sync.action.SyncOperation;
import app.sync.mapping.EntityMapper;
import app.sync2.ExtendedSyncAction;
import app.sync2.LocationSyncAction;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * Places of entries: /entries/locations; a place is also matched by its venue id.
 */
public final class LocationsResource extends Resource {
    public LocationsResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "locations";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.Venue(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.ResourceRequest(oAuthManager(), 11);
    }

    @Override
    public RepeatRules api() {
        return new EntityMapper(2);
    }

    @Override
    public SyncAction getAction(SyncOperation operation) {
        switch (operation) {
            case GET_LIST:
                return new ExtendedSyncAction(this, 2);
            case GET_LIST_ITEM:
                // Single-item fetches go through LocationSyncAction here instead of Resource's
                // UserSyncAction.
                return new LocationSyncAction(this, 0);
            case MODIFY_LIST:
                // Written out in full because the imported app.sync.SyncAction has the same simple
                // name.
                return new app.sync2.SyncAction(this, 5);
            default:
                return super.getAction(operation);
        }
    }
}
