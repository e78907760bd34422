/*
 * Guided expense entry that opens the price input screen as soon as it is created. Only a result
 * for the tags request code is acted on, by logging and closing.
 */
package com.garlalio.android.expensoor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlalio.android.expensoor.util.Log;

public class ExpenseAddGuided extends Activity {

	private static final int INTENT_KEYBOARD = 0;
	private static final int INTENT_TAGS = 1;

	private long amount = 0;
	private String[] tags;

	private Intent keyboardIntent;
	private Intent tagsIntent;

	private Intent addExpenseIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		keyboardIntent = new Intent(this, PriceInput.class);
		startActivityForResult(keyboardIntent, INTENT_KEYBOARD);
	}

	/**
	 * A result for the keyboard request code matches no case and changes nothing.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		switch (requestCode) {
		case INTENT_TAGS:
			Log.i("INTENT_TAGS");
			finish();
			break;

		}
	}

}
