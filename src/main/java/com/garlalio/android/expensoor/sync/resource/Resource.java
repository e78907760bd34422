package com.garlalio.android.expensoor.sync.resource;

import android.content.Context;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.model.Model;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.modelgenerator.ModelGenerator;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.endpoint.Endpoint;

import java.util.TreeMap;

import app.auth.OAuthManager;
import app.sync.SyncAction;
import app.sync.action.ListSyncAction;
import app.sync.action.SyncOperation;
import app.sync.action.SyncUploadAction;
import app.sync.action.UserSyncAction;
import app.sync.base.RepeatRules;
import ui.BaseEntity;

/**
 * One kind of synced data: its local rows, its API requests, its mapper and the action that runs
 * each sync operation. Subclasses need a public (Context) constructor.
 */
public abstract class Resource {
    public final Context context;

    public Resource(Context context) {
        this.context = context;
    }

    public static Resource create(Class resourceClass, Context context) {
        try {
            return (Resource) resourceClass.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(resourceClass.getName(), e);
        }
    }

    /**
     * The name the last-modified stamps are stored under.
     */
    public abstract String name();

    /**
     * A new, empty local row of this resource.
     */
    public abstract BaseEntity createModel(Context context);

    /**
     * The API request object for these params.
     */
    public abstract SyncAction getApi(Action.SyncParams params);

    public abstract RepeatRules api();

    /**
     * Lists are fetched whole, single items by id, and local changes are sent one by one.
     */
    public SyncAction getAction(SyncOperation operation) {
        switch (operation) {
            case GET_LIST:
                return new ListSyncAction(this);
            case GET_LIST_ITEM:
                return new UserSyncAction(this, 0);
            case MODIFY_LIST:
                return new SyncUploadAction(this);
            default:
                throw new UnsupportedOperationException(name() + " " + operation);
        }
    }

    /**
     * The extras in key order, so equal parameter sets give the same stored key.
     */
    public TreeMap<String, String> sortedParamsOf(Action.SyncParams params) {
        return new TreeMap<>(params.extras());
    }

    /** Gen-B upload actions: a new local model of this resource. Resources without one refuse. */
    public <M extends Model> M instantiateModel(Context context) {
        throw new UnsupportedOperationException(name() + " has no older model");
    }

    /** Gen-B upload actions: the API endpoint of this resource. */
    public Endpoint buildEndpoint(Action.SyncParams params) {
        throw new UnsupportedOperationException(name() + " has no older endpoint");
    }

    /** Gen-B upload actions: the mapper of a local model to the API object. */
    public <M, A> ModelGenerator<M, A> provideModelGenerator() {
        throw new UnsupportedOperationException(name() + " has no older model generator");
    }

    public ApiAuth apiAuth() {
        return ((App) context.getApplicationContext()).appComponent.legacyModule.apiAuth.get();
    }

    public OAuthManager oAuthManager() {
        return (OAuthManager) ((App) context.getApplicationContext()).appComponent.oAuthManager.get();
    }
}
