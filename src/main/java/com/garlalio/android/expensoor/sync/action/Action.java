package com.garlalio.android.expensoor.sync.action;

import android.content.Context;

import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.SyncRequestProcessor;
import com.garlalio.android.expensoor.sync.resource.Resource;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.sync.action.SyncOperation;

/**
 * One sync operation of a resource (older base of the upload actions), and the parameters one sync
 * request carries.
 */
public abstract class Action<API_MODEL, MODEL> {
    private final Resource resource;
    private final SyncOperation name;
    private final List<Runnable> onFinishedCallbacks = new ArrayList<>();

    protected Action(Resource resource, SyncOperation name) {
        this.resource = resource;
        this.name = name;
    }

    public abstract List<SyncAdapterRequest> run(SyncParams params, SyncRequestProcessor syncRequestProcessor) throws TelbeliaApiException, IOException;

    /** Milliseconds the last run took. */
    public abstract long getSyncDuration();

    public Resource getResource() {
        return resource;
    }

    public SyncOperation getName() {
        return name;
    }

    public Context getContext() {
        return resource.context;
    }

    /** Work to run once the action's changes are written, e.g. notifying the screens. */
    public void addOnFinishedCallback(Runnable callback) {
        onFinishedCallbacks.add(callback);
    }

    protected void processOnFinishedCallbacks() {
        for (Runnable callback : onFinishedCallbacks) {
            callback.run();
        }
        onFinishedCallbacks.clear();
    }

    /**
     * Parameters of one sync request: the remote id of a single item, query extras such as "from"
     * and "to", and flags for the list fetch.
     */
    public static class SyncParams {
        private String id;
        private String scope;
        private final LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        private boolean fullSync;
        private boolean includeDeleted;
        private boolean recursive = true;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        /**
         * Query parameters sent with a list fetch, e.g. "from" and "to" of the shown period.
         */
        public Map extras() {
            return extras;
        }

        public void put(String key, String value) {
            extras.put(key, value);
        }

        public void putParam(String key, String value) {
            put(key, value);
        }

        public void addParam(String key, String value) {
            put(key, value);
        }

        public void setEntityId(String id) {
            setId(id);
        }

        /**
         * A full sync asks for everything, ignoring the stored "since" stamp.
         */
        public boolean fullSync() {
            return fullSync;
        }

        public void setFullSync(boolean fullSync) {
            this.fullSync = fullSync;
        }

        public void setForceSync(boolean forceSync) {
            setFullSync(forceSync);
        }

        public void setSilent(boolean fullSync) {
            setFullSync(fullSync);
        }

        public void setFlag(boolean fullSync) {
            setFullSync(fullSync);
        }

        /**
         * Only what changed since the stored stamp is fetched, the opposite of a full sync.
         */
        public void only_local_changes(boolean onlyChanges) {
            setFullSync(!onlyChanges);
        }

        public boolean includeDeleted() {
            return includeDeleted;
        }

        public void setIncludeDeleted(boolean includeDeleted) {
            this.includeDeleted = includeDeleted;
        }

        /**
         * Whether an item fetched for another one may fetch its own missing links in turn.
         */
        public boolean isRecursive() {
            return recursive;
        }

        public void setRecursive(boolean recursive) {
            this.recursive = recursive;
        }
    }
}
