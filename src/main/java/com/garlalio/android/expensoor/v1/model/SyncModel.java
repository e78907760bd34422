/*
 * Base for models kept in sync. It adds a uuid, a sync flag, created and modified timestamps and a
 * soft-delete flag to each record, and writes them in onSave, which subclasses extend with their
 * own columns. Subclasses supply a SyncTable, whose sync field name is used both to find unsynced
 * records and to write the flag.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.ContentValues;
import android.content.Context;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;

import java.util.List;
import java.util.UUID;

import timber.log.Timber;

abstract public class SyncModel extends Model {
    public String uuid = "";
    public int synced = 0;
    public long date_created = 0;
    public long date_modified = 0;
    public int deleted = 0;

    /**
     * Values for the sync column; STATE_NORMAL and STATE_DELETED are values for the deleted
     * column.
     */
    static public final int STATE_UNSYNCED = 0;
    static public final int STATE_SYNCED = 1;

    static public final int STATE_NORMAL = 0;
    static public final int STATE_DELETED = 1;

    public SyncModel(Context context) {
        super(context);
    }

    public SyncModel findByUuid(String Uuid) throws NoRecordsFoundException {
        return (SyncModel)findOne("uuid = ?", new String[] { Uuid }, null, null, null);
    }

    /**
     * Records whose sync column holds STATE_UNSYNCED.
     */
    public List<Model> findSync(V1DbHelper dbHelper) throws NoRecordsFoundException {
        String where = getTable().getSyncFieldName() + " = ?";

        return findAll(where, new String[] { String.valueOf(STATE_UNSYNCED) }, null, null, null, null);
    }

    /**
     * Writes 0 (STATE_UNSYNCED) to the sync column of this model's table, so findSync returns
     * those records; any error is logged and not thrown.
     */
    public void setInitialSync() {
        ContentValues values = new ContentValues();

        values.put(getTable().getSyncFieldName(), 0);

        try {
            V1DbHelper.getInstance(context).getWritableDatabase().update(getTableName(), values, "", null);
        } catch (Exception e) {
            Timber.w("Tag initial sync update error: " + e.getMessage());
        }
    }

    /**
     * Generates a UUID that is not yet used by a record of this model.
     * @return string
     */
    public String getNewUuid() {
        // Draws random UUIDs until findByUuid throws NoRecordsFoundException, meaning no record
        // holds that value; a collision is unlikely, so one pass is normal.
        String newUuid;

        boolean uuidFound = true;
        do {
            newUuid = UUID.randomUUID().toString();

            try {
                findByUuid(newUuid);
            } catch (NoRecordsFoundException e) {
                uuidFound = false;
            }
        } while (uuidFound);

        return newUuid;
    }

    public boolean isDeleted() {
        return deleted == STATE_DELETED;
    }

    @Override
    abstract protected SyncTable getTable();

    /**
     * Base column set; subclasses call super.onSave() and add their own columns, as Repeat does.
     */
    protected ContentValues onSave() {
        ContentValues cv = new ContentValues();

        cv.put("uuid", this.uuid);
        cv.put("date_created", this.date_created);
        cv.put("date_modified", this.date_modified);
        cv.put("deleted", this.deleted);
        cv.put(getTable().getSyncFieldName(), this.synced);

        return cv;
    }
}
