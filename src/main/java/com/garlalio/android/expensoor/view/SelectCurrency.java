/*
 * Lets the user pick the active account's currency and its exchange rate against the account's
 * default currency, or type a custom currency symbol. onCreate loads the account's default and
 * active currencies and wires the listeners, and onResume fills the controls from the static
 * currency and exchangeRate. Picking a currency toggles the exchange panel and prefills the rate.
 * The OK button validates the input, writes the currency and scaled rate to the active account,
 * saves a custom currency's values to preferences and closes the screen.
 */
package com.garlalio.android.expensoor.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.view.control.CurrencyPicker;
import com.garlalio.android.expensoor.view.control.EditText;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.math.BigDecimal;

public class SelectCurrency extends Activity
{
	/**
	 * Chosen exchange rate value.
	 * TODO DIAGRAM Seriously? Why is this static?
	 */
	public static BigDecimal exchangeRate = BigDecimal.ONE;
	/**
	 * Chosen exchange currency.
	 * TODO DIAGRAM why is this static?
	 */
	public static Currency currency = null;
	/**
	 * Reference to a selectCurrency control
	 */
	protected CurrencyPicker selectCurrency = null;
    /**
     * Default shared preferences, read when the custom currency is chosen and written through
     * editor when a custom currency is confirmed.
     */
    SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	/**
	 * Reference to currency exchange controls.
	 */
	protected EditText exchangeRateInput = null;
	/**
	 * Mirrors the raw text of exchangeRateInput as it is typed, next to the currency symbol.
	 */
	protected TextView exchangeRatePreview = null;
	/**
	 * Symbol shown before the preview value; only one of this and exchangeRatePreviewCurrency2 is
	 * visible, depending on the currency format.
	 */
	protected TextView exchangeRatePreviewCurrency1 = null;
	protected TextView exchangeRatePreviewCurrency2 = null;
	protected OptionsButton optionsButton = null;
	protected TextView defaultCurrencySymbol = null;
	protected LinearLayout warningSign;
	
	
	/**
	 * Is currency set by user?
	 */
	boolean updateCurrency = true;
	
	/**
	 * Main currency to use as default.
	 */
	Currency mainCurrency;
	
	/**
	 * Is custom currency in use.
	 */
	boolean customCurrency = false;
	
	/**
	 * Preference keys for the stored custom currency.
	 */
	private final String customCurrencyCode = "custom_currency_code";
	private final String customCurrencyExchange = "custom_currency_exchange";
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// set view 
		setContentView(R.layout.view_addentry_currency);
		// Account.getActive is called several times here, and each call reads the same active
		// account.
		Log.i("Account: " + Account.getActive(this).toString());
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		this.editor = preferences.edit();
		// Both currencies are looked up by the codes stored on the account, so onResume and
		// setExchangeVisibility compare against the same default code.
		mainCurrency = Currency.getInstance(this).find(Account.getActive(this).currency_default);
		currency = Currency.getInstance(this).find(Account.getActive(this).currency_active);		
			
        // get controls        
        selectCurrency = (CurrencyPicker)findViewById(R.id.currency_picker);
        exchangeRateInput = (EditText) findViewById(R.id.inputCurrencyExchage);
        defaultCurrencySymbol = (TextView) findViewById(R.id.default_currency_symbol);
        exchangeRatePreview = (TextView) findViewById(R.id.exchange_rate_preview);
        exchangeRatePreviewCurrency1 = (TextView) findViewById(R.id.preview_currency1);
        exchangeRatePreviewCurrency2 = (TextView) findViewById(R.id.preview_currency2);
        optionsButton = (OptionsButton) findViewById(R.id.addentry_currency_add_button);
        warningSign = (LinearLayout) findViewById(R.id.warning_sign);

        optionsButton.setOnClickListener(okClickListener);
        selectCurrency.setOnCurrencyChangedListener(currencyChangedListener);
        // The sticky-symbol field has its own watcher so typing a custom symbol replaces the
        // static currency on each keystroke.
        selectCurrency.symbolInput.addTextChangedListener(ssTextWatcher);
        
        exchangeRateInput.setOnTouchListener(touchListener);
        exchangeRateInput.addTextChangedListener(textWatcher);
        
        InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard on the rate field without forcing it.
        mgr.showSoftInput(exchangeRateInput, InputMethodManager.SHOW_IMPLICIT);
	}
	
	/**
	 * On resume overloading.
	 */
	@Override
	protected void onResume() {
		super.onResume();
				
		// load settings
		if(currency != null) selectCurrency.setCurrency(currency.code);
		defaultCurrencySymbol.setText("1 "+mainCurrency.symbol);
		
		// set visibility for exchange panel
		setExchangeVisibility(currency.code);
		// The input starts from the last confirmed static exchangeRate, not from the picked
		// currency's stored rate; that prefill happens only when the picker fires a change.
		exchangeRateInput.setText(String.valueOf(exchangeRate));
		exchangeRatePreview.setText(" "+NumberFormat.getInstance(this).format(exchangeRate));
		
	}
	
	/**
	 * A non-blank code equal to the account default hides the rate panel and warning, because the
	 * default needs no conversion. A blank code (a custom currency) or any other code shows them.
	 */
	void setExchangeVisibility(String currency){
		LinearLayout exchange = (LinearLayout) findViewById(R.id.currency_exchange_rate_input);
		if(currency.trim().length() > 0 && currency.equals(Account.getActive(this).currency_default)) {
			exchange.setVisibility(View.GONE);
			warningSign.setVisibility(View.GONE);
		}else{
			exchange.setVisibility(View.VISIBLE);	
			warningSign.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Handling selected currency
	 */
	CurrencyPicker.OnCurrencyChangedListener currencyChangedListener = new CurrencyPicker.OnCurrencyChangedListener() {
		
		@Override
		public void onCurrencyChanged(String code) {
			Log.i("[]Selected currency: " + code);
			setExchangeVisibility(code); 
			currency = Currency.getInstance(SelectCurrency.this).find(code);
			
			exchangeRateInput.requestFocus();
			
			// An empty code marks a custom currency. Its rate and symbol are restored from
			// preferences, so the rate falls back to 0 when nothing was saved yet.
			if(code.equals("")) {
				// custom currency
				exchangeRateInput.setText(String.valueOf(preferences.getFloat(customCurrencyExchange, 0)));
				selectCurrency.setSymbolInput(preferences.getString(customCurrencyCode, ""));
				customCurrency = true;
			}
			else {
				// normal currency
				exchangeRateInput.setText(String.valueOf(currency.rate.divide(Currency.MULTIPLIER, 
						NumberFormat.roundingPrecision, NumberFormat.roundingMode)));
				// Moves the cursor past the prefilled rate so typing appends to it.
				exchangeRateInput.setSelection(exchangeRateInput.getText().length());
				customCurrency = false; 
			}
			
			// The stored rate is kept multiplied by Currency.MULTIPLIER. Dividing by it gives the
			// rate shown to the user, and okClickListener multiplies it back before saving.
			exchangeRatePreview.setText(" "+currency.rate.divide(Currency.MULTIPLIER, 
					NumberFormat.roundingPrecision, NumberFormat.roundingMode));
			
			// set focus if sticky symbol is used
			if(code.trim().length() == 0) selectCurrency.symbolInput.requestFocus();
			
			// TODO change preview of exchange rate according to currency format
			boolean symbolOnTheRight = CurrencyFormat.isCurrencySymbolOnTheRight(currency);
			
			// The symbol goes in exactly one of the two preview labels, and the other is hidden,
			// so the preview reads like an amount in that currency.
			if(symbolOnTheRight) {
				// symbol on the right side
				exchangeRatePreviewCurrency2.setVisibility(View.VISIBLE);
				exchangeRatePreviewCurrency2.setText(currency.symbol);
				exchangeRatePreviewCurrency1.setVisibility(View.GONE);
			}
			else {
				// symbol on the left side
				exchangeRatePreviewCurrency1.setVisibility(View.VISIBLE);
				exchangeRatePreviewCurrency1.setText(currency.symbol);
				exchangeRatePreviewCurrency2.setVisibility(View.GONE);
			}
			
		}
	};
	
	/**
	 * This is called when field for sticky symbol is used.
	 */
	TextWatcher ssTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// create currency object on the fly
			String code = selectCurrency.symbolInput.getText().toString();	
			
			// The typed text is used as both code and symbol of a new custom Currency, and it
			// replaces the static currency that other screens read.
			currency = new Currency(SelectCurrency.this,code, getString(R.string.custom_currency), code, 1, 132);
			exchangeRatePreviewCurrency2.setText(" "+code);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows the text as typed, unformatted; the formatted value is set only in onResume.
			exchangeRatePreview.setText(s);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	View.OnClickListener okClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Stays ZERO when parsing fails, so non-numeric but non-blank text is rejected by the
			// minimum-rate check below.
			BigDecimal newExchangeRate = BigDecimal.ZERO;
			// Parsing goes through a float, and its shortest decimal form is kept, so "1.1" stays
			// 1.1.
			try {
				// Parsing goes through float, and the float's shortest decimal form is kept, so
				// "1.1" stays 1.1.
				newExchangeRate = new BigDecimal(Float.toString(Float.parseFloat(exchangeRateInput.getText().toString())));
			} catch(NumberFormatException e) {
				// empty or non-numeric input is reported by the checks below
			}
			
			// validate data
			if(selectCurrency.getSymbolInputVisible()
					&& selectCurrency.getCustomCurrencySymbol().equals("")){
				// display appropriate alert
				CustomMessageDialog.ShowError(SelectCurrency.this,
						getString(R.string.messagebox_no_custom_currency_symbol),
						getString(R.string.messagebox_no_custom_currency_symbol_message));

			}
			else if(exchangeRateInput.getText().toString().trim().equals("")){

				// display appropriate alert
				CustomMessageDialog.ShowError(SelectCurrency.this,
						getString(R.string.messagebox_no_exchange_rate),
						getString(R.string.messagebox_no_exchange_rate_message));
						
			}else if(newExchangeRate.compareTo(BigDecimal.ONE.divide(Currency.MULTIPLIER, NumberFormat.roundingPrecision, NumberFormat.roundingMode)) != 1){
				// if the exchange rate is not bigger than the smallest stored unit
				// display error
				CustomMessageDialog.ShowError(SelectCurrency.this, getString(R.string.invalid_data),
						getString(R.string.exchange_rate_cannot_be_zero));
						
			}
			else {
				// set global variable
				exchangeRate = newExchangeRate;
				// set has changes
				Account.getActive(getApplicationContext()).setDataChanged(true);
				// The rate is saved multiplied by MULTIPLIER, the inverse of the division used
				// when a currency is picked.
				Account account = Account.getActive(SelectCurrency.this);
				account.currency_active = selectCurrency.getCurrencyCode().trim();
				account.currency_rate = Currency.MULTIPLIER.multiply(exchangeRate);
				// A failed update is only logged; the screen still closes and the static
				// exchangeRate keeps the new value.
				try { account.update(); } catch (Exception e) { Log.e("Account update failed: " + e.getMessage()); }
				// Clears the cached active account so the next getActive reloads it with the
				// updated currency.
				Account.resetInstance();
				
				// While an expense is being edited, its currency is refreshed from the updated
				// account.
				if(ExpenseAdd.editedExpense != null) {
					ExpenseAdd.editedCurrency = account.getActiveCurrency();
				}
				
				// in case of custom currency save input values
				if(customCurrency) {
					editor.putString(customCurrencyCode, selectCurrency.getCurrencyCode());
					// Stored as a float, matching the getFloat read in currencyChangedListener.
					editor.putFloat(customCurrencyExchange, Float.parseFloat(exchangeRateInput.getText().toString()));
					editor.commit();
				}
				
				// Closes the screen only after a valid rate; every failed check leaves it open
				// with an error dialog.
				finish();
			}
		}
	};
		
	/**
	 * Sets input to the end of text when highlighted
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Keeps the cursor at the end of the rate, and returning false lets the field handle
			// the touch normally.
			exchangeRateInput.setSelection(exchangeRateInput.getText().length());
			return false;
		}
	};
	
}
