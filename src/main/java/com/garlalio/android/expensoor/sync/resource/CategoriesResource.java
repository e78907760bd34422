/*
 * Describes categories to the sync engine: a CategoryModel row, a ResourceRequest typed by the API
 * Category class, the CategorySyncMapper, and its own upload action for MODIFY_LIST, while list
 * and single-item fetches stay with Resource.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.sync.action.Action;
import app.sync.action.SyncOperation;
import app.sync.mapping.CategorySyncMapper;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * Categories: /categories.
 */
public final class CategoriesResource extends Resource {
    public CategoriesResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "categories";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.CategoryModel(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.ResourceRequest(com.telbelia.api.rest.model.Category.class, oAuthManager(), 5);
    }

    @Override
    public RepeatRules api() {
        return new CategorySyncMapper();
    }

    @Override
    public SyncAction getAction(SyncOperation operation) {
        // Any operation other than GET_LIST, GET_LIST_ITEM and MODIFY_LIST still reaches
        // Resource's UnsupportedOperationException.
        return operation == SyncOperation.MODIFY_LIST ? new app.sync2.SyncAction(this, 2) : super.getAction(operation);
    }
}
