/*
 * Adds entry-specific checks before the client insert and update, so an invalid entry is neither
 * stamped nor stored.
 */
package com.garlalio.android.expensoor.model.SyncAdapter;

import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.ErrorCode;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.Config;

import java.math.BigDecimal;

public class EntryClientSyncAdapter extends ClientSyncAdapter {

	public EntryClientSyncAdapter(SyncModel model) {
		super(model);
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

	/**
	 * A failing rule adds its error code to the model rather than stopping, so several errors can
	 * be collected before checkValidity runs.
	 */
	private void validate() throws ValidationException {
		Entry model = (Entry) this.getModel();
		
		// date required validator
		if (model.date <= 0) {
			model.addError(ErrorCode.ERROR_DATE_INVALID);			
		}
		
		// amount required validator
		if (model.amount.longValue() <= 0) {
			model.addError(ErrorCode.ERROR_AMOUNT_ZERO);
		}
		if (model.amount.compareTo(Config.EXPENSE_AMOUNT_MAX) > 0) {
			model.addError(ErrorCode.ERROR_AMOUNT_INVALID);			
		}
		
		// exchange rate minimum validator
		if (model.exchange_rate.divide(Currency.MULTIPLIER, NumberFormat.roundingPrecision, NumberFormat.roundingMode).multiply(Currency.SERVER_MULTIPLIER).compareTo(BigDecimal.ONE) == -1) {
			model.addError(ErrorCode.ERROR_EXCHANGE_RATE_INVALID);
		}
		
		// description length validator
		if (model.description != null && 5000 < model.description.length()) {
			model.addError(ErrorCode.ERROR_DESCRIPTION_INVALID);
		}
		model.checkValidity();
	}
}
