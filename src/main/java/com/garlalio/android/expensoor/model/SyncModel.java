package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;

import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;
import com.garlalio.android.expensoor.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Extends regular model by adding sync functionality.
 *
 */
abstract public class SyncModel extends Model {

    /*
     * synchronization is done by setting synced and deleted fields
     * in situations where the resource has been changed, and then proceeded
     * to be changed once more, we need to check if the resource has been
     * deleted.
     *
     * */
	public static final int STATE_UNSYNCED = 0x0000;
	public static final int STATE_SYNCED = 0x0001;

	/**
	 * The deleted pair reuses the values of the synced pair (0 and 1), so compare each field only
	 * against its own constants.
	 */
	public static final int STATE_NORMAL = 0x0000;
	public static final int STATE_DELETED = 0x0001;

	public String uuid = "";

    /**
     * int state of resource (within sync)
     */    
	public int synced = STATE_UNSYNCED;

    public long date_created = 0;
    public long date_modified = 0;

    /**
     * Mark model as deleted.
     */
    public int deleted = STATE_NORMAL;

    /**
     * @param context
     */
    public SyncModel(Context context) {
        super(context);
    }

    /**
     * Find models by UUID
     * @param String UUID
     * @return SyncModel
     * @throws NoRecordsFoundException
     */
	public SyncModel findByUuid(String Uuid) throws NoRecordsFoundException {
		return (SyncModel) findOne("uuid = ?", new String[] { Uuid }, null, null, null);
	}

    /**
     * Query all changed entries in local database.
     *
     * @return List<Model> models that have changed since the last sync
	 * @throws NoRecordsFoundException
     */
    public List<Model> findSync() throws NoRecordsFoundException {
        // Rows whose sync column holds STATE_UNSYNCED (0) are the ones still to send; the column
        // name comes from the table, not a fixed string.
        String whereCondition = getTable().getSyncFieldName() + " = ?";
        return findAll(whereCondition, new String[]{ String.valueOf(STATE_UNSYNCED) }, null, null, null, null);
    }

    /**
     * Set initial sync to mark all entries in this table as a "changed since the last sync".
     */
    public void setInitialSync() {
        ContentValues values = new ContentValues();
        values.put(getTable().getSyncFieldName(), STATE_UNSYNCED);
        try {
            // An empty where clause updates every row, so afterwards findSync() returns the whole
            // table. Failures are only logged, and the caller is not told.
            getDatabase().update(getTableName(), values, "", null);
        }
        catch(Exception e) {
            Log.e("Tag initial sync update error: " + e.getMessage());
        }
    }

    /**
	 * Generate new UUID. 
	 * Function also accounts for the fact that the uuid might exist, and continues to randomly generate
	 * uuids until a unique one is found.
	 * Uses UUID.randomUUID() as source of randomness.
	 * @return
	 */
	public String getNewUuid() {
        String uuid;
        boolean uuidExists;
        // Repeats until findByUuid throws NoRecordsFoundException, meaning no stored row has this
        // uuid; one lookup is made per candidate.
        do	{			
			uuid = UUID.randomUUID().toString();
			uuidExists = false;
			try	{
				findByUuid(uuid);
				uuidExists = true;				
			}
			catch (NoRecordsFoundException e) {
				uuidExists = false;
			}			
		} while(uuidExists);
		
		return uuid;
	}

	/**
	 * Check whether this SyncModel instance has been marked as deleted
	 * 
	 * @return
	 * 		boolean if this resource has been marked for deletion
	 */
	public boolean isDeleted()	{
		return this.deleted == STATE_DELETED;
	}
	
	@Override
	protected ContentValues onSave() {
		ContentValues cv = new ContentValues();		
		cv.put("uuid", this.uuid);
		cv.put("date_created", this.date_created);
		cv.put("date_modified", this.date_modified);
		cv.put("deleted", this.deleted);
		// The sync flag goes under the table's own sync column name, the same column findSync()
		// filters on.
		cv.put(getTable().getSyncFieldName(), this.synced);
		return cv;
	}	

    @Override
    abstract protected SyncTable getTable();
}
