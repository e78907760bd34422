/*
 * Lets the user pick the currency and exchange rate used for entries, seeded from the intent or
 * the active account. On a first launch whose currency equals the account's default, it opens the
 * currency search at once and copies the result into the picker. Confirming validates the picker,
 * stores the choice as the account's active currency, clears the cached account, returns the code
 * and rate as the result and records the pair in the recent currencies list.
 */
package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.FragmentActivity;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.RecentCurrency;
import com.garlalio.android.expensoor.view.control.CustomSpinnerCurrencyPicker;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.math.BigDecimal;

public class EntrySelectCurrency extends FragmentActivity {
	/**
	 * Request codes
	 */
	private static final int INTENT_REQUEST_CODE_SEARCH_CURRENCY = 1;
	
	
	/**
	 * keys for intent data 
	 */
	public static final String INTENT_VALUE_CURRENCY_CODE = "currency_code";
	/**
	 * Both keys are also read from the currency search result, so the search screen must return
	 * its data under the same names.
	 */
	public static final String INTENT_VALUE_EXCHANGE_RATE = "exchange_rate";
	
	
	/**
	 * Currency picker
	 */
	private CustomSpinnerCurrencyPicker currencyPicker = null;
	private OptionsButton optionsButton = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.initializeComponents();
		
		// get currency data from intent
		String currencyCode = this.getIntent().getStringExtra(EntrySelectCurrency.INTENT_VALUE_CURRENCY_CODE);
		
		// A null code, for example from createIntent given null, falls back to the account's
		// active currency.
		if (currencyCode == null) {
			// if currency is not provided, default is account's currency
			currencyCode = Account.getActive(this).currency_active;
		}
		

		// The rate travels as a Serializable BigDecimal, so it must be cast back.
		BigDecimal exchangeRate = (BigDecimal) this.getIntent().getSerializableExtra(EntrySelectCurrency.INTENT_VALUE_EXCHANGE_RATE);
		
		if (exchangeRate == null) {
			exchangeRate = Account.getActive(this).currency_rate;
		}
		
		this.currencyPicker.setCurrencyCode(currencyCode);
		this.currencyPicker.setExchangeRate(exchangeRate);
		
		
		// Automatically open currency search view if on first open
		// entered currency is equal to main currency
		String defaultCurrencyCode = Account.getActive(this).currency_default;
		
		// savedInstanceState is null only on the first creation, so a recreated screen does not
		// reopen the search.
		if (savedInstanceState == null 
				&& Currency.equals(currencyPicker.getCurrencyCode(), defaultCurrencyCode)
				) {
			// The flag passed to the search screen comes from CurrencySearch.createIntent and is
			// handled there.
			Intent intent = CurrencySearch.createIntent(this, true); 
        	this.startActivityForResult(intent, EntrySelectCurrency.INTENT_REQUEST_CODE_SEARCH_CURRENCY);
		}
	}
	
    @Override
    protected void onStop() {
    	super.onStop();
    	GoogleAnalyticsHelper.onActivityStop(this);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	GoogleAnalyticsHelper.onActivityStart(this);
    	GoogleAnalyticsHelper.trackView(this, "/entry/edit/currency");
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (EntrySelectCurrency.INTENT_REQUEST_CODE_SEARCH_CURRENCY == requestCode) {
			// A cancelled search keeps the values seeded in onCreate.
			if (RESULT_OK == resultCode) {
				this.currencyPicker.setCurrencyCode(data.getStringExtra(EntrySelectCurrency.INTENT_VALUE_CURRENCY_CODE));
				this.currencyPicker.setExchangeRate((BigDecimal) data.getSerializableExtra(EntrySelectCurrency.INTENT_VALUE_EXCHANGE_RATE));
			}
		}
	}
	
	/**
     * Initialize all necessary components
     */
    private void initializeComponents() {
    	// The layout must be set before the fragment and button lookups below.
    	this.setContentView(R.layout.view_addentry_currency);
        
        // locate components
    	this.currencyPicker = (CustomSpinnerCurrencyPicker) this.getSupportFragmentManager().findFragmentById(R.id.currency_picker);

        this.optionsButton = (OptionsButton) this.findViewById(R.id.addentry_currency_add_button);


        // Turns on exchange-rate display in the picker.
        this.currencyPicker.setShowExchangeRates(true);
        
        
        // bind events
        optionsButton.setOnClickListener(okClickListener);
    }

	
	
	
	/**
	 * Either value may be null; onCreate then falls back to the account's active currency and
	 * rate.
	 */
	public static Intent createIntent(Context context, String currencyCode, BigDecimal exchangeRate) {
		Intent intent = new Intent(context, EntrySelectCurrency.class);
		intent.putExtra(EntrySelectCurrency.INTENT_VALUE_CURRENCY_CODE, currencyCode);
		intent.putExtra(EntrySelectCurrency.INTENT_VALUE_EXCHANGE_RATE, exchangeRate);
    	
    	return intent;
	}
	
	private View.OnClickListener okClickListener = new View.OnClickListener() {	
		public void onClick(View v) {
			try {
				EntrySelectCurrency.this.currencyPicker.validate();
			} catch (ValidationException e) {
				// On a validation failure the screen simply stays open with the picker's current
				// values.
				return;
			}

			Account account = Account.getActive(EntrySelectCurrency.this);
			
			// set the chosen currency and save it in the database
			account.setActiveCurrency(EntrySelectCurrency.this.currencyPicker.getCurrencyCode(), EntrySelectCurrency.this.currencyPicker.getExchangeRate(), true);
			
			try {
				// A save failure is only printed; the result is still returned and the screen
				// closes.
				account.update();
			} catch (SaveException e) {
				e.printStackTrace();
			}
			
			// reset the cached active account
			Account.resetInstance();

			// The result reports the account's active values as set above, not values read afresh
			// from the picker.
			Intent intent = new Intent();
			intent.putExtra(EntrySelectCurrency.INTENT_VALUE_CURRENCY_CODE, account.currency_active);
			intent.putExtra(EntrySelectCurrency.INTENT_VALUE_EXCHANGE_RATE, account.currency_rate);
			
			EntrySelectCurrency.this.setResult(RESULT_OK, intent);
			
			// add this currency to recent currencies list
			RecentCurrency recentCurrency = new RecentCurrency(EntrySelectCurrency.this);
			// Recorded after the result is set, using the picker's code and rate.
			recentCurrency.add(EntrySelectCurrency.this.currencyPicker.getCurrencyCode(), EntrySelectCurrency.this.currencyPicker.getExchangeRate());
			
			EntrySelectCurrency.this.finish();
		}
	};
}
