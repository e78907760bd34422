/*
 * Describes budgets to the sync engine, including the model, endpoint and generator hooks that
 * Resource otherwise refuses. It also offers static helpers: sync(Context, String) builds a
 * request list holding a MODIFY_LIST request for this class and hands it to
 * SyncScheduler.schedule, and the other overload delegates to it.
 */
package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.modelgenerator.BudgetModelGenerator;
import com.garlalio.android.expensoor.sync.modelgenerator.ModelGenerator;
import com.telbelia.sdk.java.endpoint.BudgetsEndpoint;
import app.sync.action.SyncOperation;
import app.sync.mapping.BudgetSyncMapper;
import app.sync.SyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

import java.util.ArrayList;

/**
 * Budgets: /budgets, listed per period.
 */
public final class BudgetsResource extends Resource {
    public BudgetsResource(Context context) {
        super(context);
    }

    @Override
    public String name() {
        return "budgets";
    }

    @Override
    public BaseEntity createModel(Context context) {
        return new ui.BudgetRecord(context);
    }

    /**
     * Uses ui.BudgetRecord for its rows, as the history resource does, but requests the list
     * through the generic ResourceRequest typed by the API Budget class.
     */
    @Override
    public SyncAction getApi(Action.SyncParams params) {
        return new app.support.ResourceRequest(com.telbelia.api.rest.model.Budget.class, oAuthManager(), 4);
    }

    @Override
    public RepeatRules api() {
        return new BudgetSyncMapper();
    }

    /**
     * Narrowing the generic return to BudgetModel is an unchecked override, hence the suppression.
     */
    @Override
    @SuppressWarnings("unchecked")
    public BudgetModel instantiateModel(Context context) {
        return new BudgetModel(context);
    }

    @Override
    public BudgetsEndpoint buildEndpoint(Action.SyncParams params) {
        return new BudgetsEndpoint(apiAuth());
    }

    @Override
    @SuppressWarnings("unchecked")
    public ModelGenerator provideModelGenerator() {
        return new BudgetModelGenerator();
    }

    @Override
    public SyncAction getAction(SyncOperation operation) {
        // Only MODIFY_LIST differs from Resource. app.sync2.SyncAction is written in full because
        // the imported app.sync.SyncAction has the same simple name.
        return operation == SyncOperation.MODIFY_LIST ? new app.sync2.SyncAction(this, 1) : super.getAction(operation);
    }

    /**
     * Pushes the local budget changes, such as the deleted chain of the budget with this server
     * id.
     */
    /** Pushes the local budget changes (the filtering settings don't narrow a push). */
    public static void sync(Context context, com.garlalio.android.expensoor.model.FilteringSettings filteringSettings) {
        // The cast picks the String overload, since a bare null would fit both sync methods and
        // not compile.
        sync(context, (String) null);
    }

    public static void sync(Context context, String budgetId) {
        // StringUtils.addRequest appends to this list, which is then scheduled in a single call.
        ArrayList requests = new ArrayList();
        app.dispatch.StringUtils.addRequest(BudgetsResource.class, SyncOperation.MODIFY_LIST, null, requests);
        app.sync.batch.SyncScheduler.schedule(context, requests, null);
    }
}
