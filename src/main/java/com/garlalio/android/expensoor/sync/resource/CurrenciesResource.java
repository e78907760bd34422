/*
 * Describes currencies to the sync engine, with a CurrencyRecord row, a ResourceRequest typed by
 * the SDK's CurrencyElement class and an EntityMapper. GET_LIST runs through ExtendedSyncAction,
 * and every other operation goes to Resource.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.sync.action.Action;
import app.sync.action.SyncOperation;
import app.sync.mapping.EntityMapper;
import app.sync2.ExtendedSyncAction;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * Currencies: /currencies, a map keyed by code.
 */
public final class CurrenciesResource extends Resource {
    public CurrenciesResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "currencies";
    }

    /**
     * RatesResource makes the same kind of CurrencyRecord rows, so both resources write to one
     * kind of local row.
     */
    @Override
    public BaseEntity createModel(Context context) {
        return new ui.CurrencyRecord(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.ResourceRequest(com.telbelia.sdk.java.model.CurrencyElement.class, oAuthManager(), 0);
    }

    @Override
    public RepeatRules api() {
        return new EntityMapper(1);
    }

    @Override
    public SyncAction getAction(SyncOperation operation) {
        return operation == SyncOperation.GET_LIST ? new ExtendedSyncAction(this, 0) : super.getAction(operation);
    }
}
