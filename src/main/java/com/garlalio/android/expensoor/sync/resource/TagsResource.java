/*
 * Describes tags to the sync engine with a TagRecord row, a ResourceRequest typed by the API Tag
 * class, the TagResource mapper, and its own upload action for MODIFY_LIST.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.sync.action.Action;
import app.sync.action.SyncOperation;
import app.sync.mapping.TagResource;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * Tags: /tags.
 */
public final class TagsResource extends Resource {
    public TagsResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "tags";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.TagRecord(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.ResourceRequest(com.telbelia.api.rest.model.Tag.class, oAuthManager(), 20);
    }

    @Override
    public RepeatRules api() {
        return new TagResource();
    }

    /**
     * Fetches of the list and of one item stay with Resource's ListSyncAction and UserSyncAction,
     * and other operations throw there.
     */
    @Override
    public SyncAction getAction(SyncOperation operation) {
        return operation == SyncOperation.MODIFY_LIST ? new app.sync2.SyncAction(this, 6) : super.getAction(operation);
    }
}
