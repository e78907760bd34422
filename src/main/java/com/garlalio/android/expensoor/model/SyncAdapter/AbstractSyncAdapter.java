/*
 * Wraps a SyncModel so that saving goes through sync bookkeeping. Subclasses supply insert, update
 * and delete, and save chooses between insert and update from the model's loaded state. The
 * validator is taken from the model once, at construction, so subclasses report errors into the
 * validator the model owns.
 */
package com.garlalio.android.expensoor.model.SyncAdapter;

import com.garlalio.android.expensoor.model.Storable;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.Validator;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSyncAdapter implements Storable {
	protected SyncModel model;
	protected Validator validator;

	public AbstractSyncAdapter(SyncModel model) {
		this.model = model;
		this.validator = model.getValidator();
	}
	
	public SyncModel getModel() {
		return model;
	}
	
	/**
	 * Unwraps the adapters in list order; an empty list gives an empty list.
	 */
	public static List<SyncModel> getModels(List<AbstractSyncAdapter> syncModels) {
		List<SyncModel> result = new ArrayList<SyncModel>();
		for (AbstractSyncAdapter syncModel : syncModels) {
			result.add(syncModel.getModel());
		}
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.garlalio.android.expensoor.model.Storable#save()
	 */
	public void save() throws ValidationException, SaveException {
		if (this.model.isLoaded()) {
			this.update();
		} else {
			this.insert();
		}
	}
}
