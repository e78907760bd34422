/*
 * Applies changes that came from the server. Each write marks the model synced and checks only
 * that its uuid is well formed before persisting, and date_modified is left as given.
 */
package com.garlalio.android.expensoor.model.SyncAdapter;

import com.garlalio.android.expensoor.model.ErrorCode;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.util.UUID;

public class ServerSyncAdapter extends AbstractSyncAdapter {

	public ServerSyncAdapter(SyncModel model) {
		super(model);
	}

	@Override
	public void insert() throws ValidationException, SaveException {
		this.model.synced = 1;
		this.model.date_created = SimpleDate.getRealUtcTimestamp();
		this.model.deleted = 0;
		
		this.validate(this.model);
		this.model.insert();
	}

	@Override
	public void update() throws ValidationException, SaveException {
		this.model.synced = 1;
		
		this.validate(this.model);
		this.model.update();
	}

	@Override
	public void delete() throws ValidationException, SaveException {
		// Deletion from the server is also soft: the row is kept and flagged deleted and synced
		// through update.
		this.model.synced = 1;
		this.model.deleted = 1;
		
		this.validate(this.model);
		this.model.update();
	}
	
	/**
	 * UUID.fromString throws IllegalArgumentException on a malformed string; that becomes an error
	 * code on the shared validator and a ValidationException, so the model is not written.
	 */
	public void validate(SyncModel model) throws ValidationException {
		try {
			UUID.fromString(model.uuid);
		} catch (IllegalArgumentException e) {
			this.validator.addError(ErrorCode.ERROR_UUID_INVALID);
			throw new ValidationException("UUID is not properly formatted.", e, this.validator);
		}
	}

}
