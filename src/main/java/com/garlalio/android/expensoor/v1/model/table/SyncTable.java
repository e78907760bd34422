/*
 * Base for tables whose rows carry a uuid, created and modified dates, a deleted marker and a sync
 * flag. getSyncFieldName returns "sync" unless a subclass overrides it.
 */
package com.garlalio.android.expensoor.v1.model.table;

public abstract class SyncTable extends Table {
    public static final String UUID = "uuid";
    public static final String DATE_CREATED = "date_created";
    public static final String DATE_MODIFIED = "date_modified";
    public static final String SYNCED = "sync";
    public static final String DELETED = "deleted";

    public String getSyncFieldName(){
        return SYNCED;
    }
}
