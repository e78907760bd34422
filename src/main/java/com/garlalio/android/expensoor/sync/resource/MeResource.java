package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.sync.action.Action;
import app.sync.action.SyncOperation;
import app.sync.action.SyncUploadAction;
import app.sync.action.UserSyncAction;
import app.sync.mapping.EntityMapper;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * The signed-in user: /me; a 401 there ends the session.
 */
public final class MeResource extends Resource {
    public MeResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "me";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.UserRecord(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.UserRequest(oAuthManager());
    }

    @Override
    public RepeatRules api() {
        return new EntityMapper(5);
    }

    @Override
    public SyncAction getAction(SyncOperation operation) {
        if (operation == SyncOperation.MODIFY_SINGLE) {
            // A changed user goes back to /me whole, through the upload's single-item mode; that
            // constructor leaves the mapper to its caller.
            SyncUploadAction upload = new SyncUploadAction(this, operation);
            upload.mapper = api();
            return upload;
        }
        return operation == SyncOperation.GET_SINGLE ? new UserSyncAction(this, 1) : super.getAction(operation);
    }
}
