/*
 * Stores records that arrive from the server. Each write sets synced to 1 and leaves the model's
 * uuid and date_modified as they are; only insert sets date_created. Before writing, the uuid must
 * parse as a UUID; if it does not, the error is added to the shared validator and a
 * ValidationException is thrown.
 */
package com.garlalio.android.expensoor.v1.model.SyncAdapter;

import com.garlalio.android.expensoor.v1.model.ErrorCode;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.util.UUID;

public class ServerSyncAdapter extends AbstractSyncAdapter {

    public ServerSyncAdapter(SyncModel model) {
        super(model);
    }

    @Override
    public void insert() throws ValidationException, SaveException {
        model.synced = 1;
        model.date_created = SimpleDate.getRealUtcTimestamp();
        model.deleted = 0;
        validate(model);
        model.insert();
    }

    @Override
    public void update() throws ValidationException, SaveException {
        model.synced = 1;
        validate(model);
        model.update();
    }

    @Override
    public void delete() throws ValidationException, SaveException {
        model.synced = 1;
        model.deleted = 1;
        validate(model);
        model.update();
    }

    public void validate(SyncModel model) throws ValidationException {

        // Try to create UUID from string. If string is not in format used by UUID, raise validation exception.
        try {
            // Only the format is checked, with no uniqueness lookup as on the client side. A null
            // uuid makes UUID.fromString throw NullPointerException, which this catch does not
            // handle.
            UUID.fromString(model.uuid);
        } catch(IllegalArgumentException iae) {
            validator.addError(ErrorCode.ERROR_UUID_INVALID);
            throw new ValidationException("UUID is not properly formatted.", iae, validator);
        }
    }
}
