package com.garlalio.android.expensoor.sync.action;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holder of the parameters one sync request carries.
 */
public final class Action {
    private Action() {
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
