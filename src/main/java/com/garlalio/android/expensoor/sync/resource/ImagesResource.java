/*
 * Describes entry images to the sync engine with an Attachment row, an untyped ResourceRequest and
 * the ImageMapper. MODIFY_LIST gets its own upload action, while fetches and refusals stay with
 * Resource.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.sync.action.Action;
import app.sync.action.SyncOperation;
import app.sync.mapping.ImageMapper;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * Images of entries: /images, uploaded as files.
 */
public final class ImagesResource extends Resource {
    public ImagesResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "images";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.Attachment(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.ResourceRequest(oAuthManager(), 10);
    }

    @Override
    public RepeatRules api() {
        return new ImageMapper();
    }

    /**
     * GET_LIST and GET_LIST_ITEM fall through to ListSyncAction and UserSyncAction from Resource.
     */
    @Override
    public SyncAction getAction(SyncOperation operation) {
        return operation == SyncOperation.MODIFY_LIST ? new app.sync2.SyncAction(this, 4) : super.getAction(operation);
    }
}
