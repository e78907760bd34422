package com.garlalio.android.expensoor.service;

import android.app.IntentService;
import android.content.Intent;

import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.util.Log;

/**
 * Run by the daily alarm: brings repeats and budgets of the active account up to date.
 */
public class UpdateAccount extends IntentService {

	public UpdateAccount() {
		super("UpdateAccount");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Account account = Account.getActive(this);
		if (account == null) {
			Log.i("UpdateAccount - no active account.");
			return;
		}
		account.updateAccountData(this, null, 0, false);
	}
}
