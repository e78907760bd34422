/*
 * Describes entries to the sync engine: an EntryRecord row, a ResourceRequest with no model class,
 * and the EntryMapper. It swaps in its own actions for both list fetch and upload. Only
 * GET_LIST_ITEM, and the refusal of other operations, are left to Resource.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.sync.action.Action;
import app.sync.action.SyncOperation;
import app.sync.mapping.EntryMapper;
import app.sync2.ExtendedSyncAction;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * Entries: /entries, listed per period.
 */
public final class EntriesResource extends Resource {
    public EntriesResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "entries";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.EntryRecord(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        // Unlike the typed requests of budgets or tags, this ResourceRequest constructor takes no
        // API model class.
        return new app.support.ResourceRequest(oAuthManager(), 8);
    }

    @Override
    public RepeatRules api() {
        return new EntryMapper();
    }

    @Override
    public SyncAction getAction(SyncOperation operation) {
        switch (operation) {
            case GET_LIST:
                return new ExtendedSyncAction(this, 1);
            case MODIFY_LIST:
                return new app.sync2.SyncAction(this, 3);
            default:
                return super.getAction(operation);
        }
    }
}
