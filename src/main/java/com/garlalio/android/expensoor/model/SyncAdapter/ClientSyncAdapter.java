/*
 * Records local changes so they can later be sent to the server: every write stamps a UTC
 * modification time and clears synced. Delete is a soft delete that sets deleted and updates the
 * row instead of removing it.
 */
package com.garlalio.android.expensoor.model.SyncAdapter;

import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.util.UUID;

public class ClientSyncAdapter extends AbstractSyncAdapter {

	public ClientSyncAdapter(SyncModel model) {
		super(model);
	}

	@Override
	public void insert() throws ValidationException, SaveException {
		this.model.uuid = this.createUuid();
		this.model.date_created = SimpleDate.getRealUtcTimestamp();
		this.model.date_modified = SimpleDate.getRealUtcTimestamp();
		// New records always start unsynced and not deleted, whatever the caller set.
		this.model.synced = 0;
		this.model.deleted = 0;
		this.model.insert();
	}

	@Override
	public void update() throws ValidationException, SaveException {
		this.model.date_modified = SimpleDate.getRealUtcTimestamp();
		this.model.synced = 0;
		this.model.update();
	}

	@Override
	public void delete() throws ValidationException, SaveException {
		this.model.date_modified = SimpleDate.getRealUtcTimestamp();
		this.model.synced = 0;
		this.model.deleted = 1;
		this.model.update();
	}
	
	/**
	 * Draws random UUIDs until findByUuid throws NoRecordsFoundException; any existing match
	 * counts as a collision and triggers another draw.
	 */
	protected String createUuid() {
		boolean exists;
		String randomUuid;
		do {
			randomUuid = UUID.randomUUID().toString();
			exists = true;
			
			try {
				this.model.findByUuid(randomUuid);
			} catch (NoRecordsFoundException e) {
				exists = false;
			}
		} while (exists);
		
		return randomUuid;
	}

}
