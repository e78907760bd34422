/*
 * Describes one budget's history to the sync engine. Among these resources its request is the only
 * one built from the params, taking their id, so a history sync needs params that carry one. With
 * no getAction override, Resource's list, item and upload actions apply.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.sync.action.Action;
import app.sync.mapping.EntityMapper;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * Past periods of one budget (params id): /budgets/{id}/history.
 */
public final class BudgetsHistoryResource extends Resource {
    public BudgetsHistoryResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "budgets_history";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.BudgetRecord(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.HistoryRequest(oAuthManager(), params.getId());
    }

    @Override
    public RepeatRules api() {
        return new EntityMapper(0);
    }
}
