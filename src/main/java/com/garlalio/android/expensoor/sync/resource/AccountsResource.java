/*
 * Describes the accounts resource to the sync engine: the stamp name, a new local row, the
 * request, the mapper and the action for each operation. It also fills in the model, endpoint and
 * generator hooks, which Resource would otherwise refuse with UnsupportedOperationException, and
 * it handles REORDER, which Resource does not.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.model.AccountModel;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.modelgenerator.AccountModelGenerator;
import com.garlalio.android.expensoor.sync.modelgenerator.ModelGenerator;
import com.telbelia.sdk.java.endpoint.AccountsEndpoint;
import app.sync.action.ReorderAction;
import app.sync.action.SyncOperation;
import app.sync.mapping.AccountMapper;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * Accounts: /accounts, with reordering.
 */
public final class AccountsResource extends Resource {
    public AccountsResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "accounts";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.Account2(context);
    }

    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.AccountRequest(oAuthManager());
    }

    @Override
    public RepeatRules api() {
        return new AccountMapper();
    }

    /**
     * Returning AccountModel in place of the generic M of the base method is an unchecked
     * override, hence the suppression.
     */
    @Override
    @SuppressWarnings("unchecked")
    public AccountModel instantiateModel(Context context) {
        return new AccountModel(context);
    }

    @Override
    public AccountsEndpoint buildEndpoint(Action.SyncParams params) {
        return new AccountsEndpoint(apiAuth());
    }

    @Override
    @SuppressWarnings("unchecked")
    public ModelGenerator provideModelGenerator() {
        return new AccountModelGenerator();
    }

    @Override
    public SyncAction getAction(SyncOperation operation) {
        // MODIFY_LIST and REORDER are handled here. GET_LIST and GET_LIST_ITEM go to Resource, and
        // any other operation makes Resource throw.
        switch (operation) {
            case MODIFY_LIST:
                // Written out in full because the imported app.sync.SyncAction has the same simple
                // name.
                return new app.sync2.SyncAction(this, 0);
            case REORDER:
                return new ReorderAction(this, operation);
            default:
                return super.getAction(operation);
        }
    }
}
