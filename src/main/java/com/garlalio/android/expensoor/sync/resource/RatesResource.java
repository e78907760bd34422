/*
 * Describes exchange rates to the sync engine. Its rows are CurrencyRecord, the same kind
 * CurrenciesResource makes, but its stamps are kept under its own name, rates. Lists go through
 * ExtendedSyncAction and every other operation through Resource.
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
 * Exchange rates to the main currency: /rates, stored on the currencies.
 */
public final class RatesResource extends Resource {
    public RatesResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "rates";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.CurrencyRecord(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        // Typed by the API Rate class, while CurrenciesResource's request is typed by the SDK's
        // CurrencyElement.
        return new app.support.ResourceRequest(com.telbelia.api.rest.model.Rate.class, oAuthManager(), 15);
    }

    @Override
    public RepeatRules api() {
        return new EntityMapper(3);
    }

    @Override
    public SyncAction getAction(SyncOperation operation) {
        return operation == SyncOperation.GET_LIST ? new ExtendedSyncAction(this, 3) : super.getAction(operation);
    }
}
