/*
 * Applies local changes to a model and flags them for upload: each insert, update and delete
 * stamps date_modified with the current UTC time and sets synced to 0. Delete is soft: the record
 * is marked deleted and written through update, so it stays in storage with the flag set.
 */
package com.garlalio.android.expensoor.v1.model.SyncAdapter;

import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.util.UUID;

public class ClientSyncAdapter extends AbstractSyncAdapter {

    public ClientSyncAdapter(SyncModel model) {
        super(model);
    }

    @Override
    public void insert() throws ValidationException, SaveException {
        // The UUID is checked against storage before use. Created and modified times come from two
        // separate clock reads, so they may differ slightly.
        model.uuid = createUuid();
        model.date_created = SimpleDate.getRealUtcTimestamp();
        model.date_modified = SimpleDate.getRealUtcTimestamp();
        model.synced = 0;
        model.deleted = 0;
        model.insert();
    }

    @Override
    public void update() throws ValidationException, SaveException {
        model.date_modified = SimpleDate.getRealUtcTimestamp();
        model.synced = 0;
        model.update();
    }

    @Override
    public void delete() throws ValidationException, SaveException {
        model.date_modified = SimpleDate.getRealUtcTimestamp();
        model.synced = 0;
        model.deleted = 1;
        model.update();
    }

    protected String createUuid() {
        boolean recordFound = true;
        String uuid = "";

        // Generate UUIDs until one is found that is not used by any record.
        while(recordFound) {
            uuid = UUID.randomUUID().toString();

            try {
                // findByUuid reports a free UUID only by throwing NoRecordsFoundException; a
                // successful lookup means a collision, and the loop draws again.
                model.findByUuid(uuid);
            } catch(NoRecordsFoundException nrfe) {
                recordFound = false;
            }
        }

        return uuid;
    }
}
