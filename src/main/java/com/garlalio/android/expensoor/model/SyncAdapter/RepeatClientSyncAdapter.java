/*
 * Client adapter for repeats: insert and update validate first. Delete soft-deletes the repeat and
 * then soft-deletes each entry linked to it through client entry blocks.
 */
package com.garlalio.android.expensoor.model.SyncAdapter;

import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.EntryBlock;
import com.garlalio.android.expensoor.model.ErrorCode;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.Config;
import com.garlalio.android.expensoor.util.Log;

import java.math.BigDecimal;
import java.util.List;

public class RepeatClientSyncAdapter extends ClientSyncAdapter {

	public RepeatClientSyncAdapter(SyncModel model) {
		super(model);
	}
	
	@Override
	public void delete() throws ValidationException, SaveException {
		// The repeat is marked deleted and written before its entries are looked up, so it stays
		// deleted even if some entries fail.
		super.delete();
		
		try {
			Repeat repeat = (Repeat) this.model;
			
			// An entry of the repeat's type is created only as the object through which
			// findForRepeat is queried with the repeat id.
			Entry expenseModel = Entry.createEntry(repeat.type, repeat.getContext());
			
			List<Model> models = expenseModel.findForRepeat(repeat.id);
			for (Model model : models) {
				Entry entry = (Entry) model;
				
				EntryBlock entryBlock = new EntryBlock(entry, new ClientAdapterFactory());
				// A SaveException on one entry is logged and the loop goes on, so one failing
				// entry does not stop the rest.
				try {
					entryBlock.delete();
				} catch (SaveException ex) {
					// log and continue with the remaining entries
					Log.e("Repeat client sync adapter - delete - could not delete entry: "  + ex.getMessage());
				}
			}
		} catch (NoRecordsFoundException nfe) {
			// no entries belong to this repeat
		}
	}
	
	@Override
	public void insert() throws ValidationException, SaveException {
		this.validate();
		super.insert();
	}

	@Override
	public void update() throws ValidationException, SaveException {
		this.validate();
		super.update();
	}

	private void validate() throws ValidationException {
		Repeat model = (Repeat) this.getModel();
		
		// amount required validator
		if (model.amount.compareTo(BigDecimal.ZERO) <= 0 
				|| model.amount.compareTo(Config.EXPENSE_AMOUNT_MAX) > 0) {
			model.addError(ErrorCode.ERROR_AMOUNT_INVALID);
		}
		
		// description length validator
		if (model.description != null && 5000 < model.description.length()) {
			model.addError(ErrorCode.ERROR_DESCRIPTION_INVALID);
		}
		model.checkValidity();
	}

}
