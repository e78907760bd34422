package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.util.Config;
import com.garlalio.android.expensoor.util.FontHelper;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price/amount input view. 
 * <p>
 * Used for activities that require user input of monetary amounts.
 * PriceInput simultaneously formats the input value in group locale-based format. 
 * 
 * @see com.garlalio.android.expensoor.util.FontHelper
 * @see com.garlalio.android.expensoor.locale.CurrencyFormat
 * 
 */
public class PriceInput extends Activity {

	/**
	 * Intent request code for currency selection. Used in 
	 * method: onActivityResult.
	 */
	public static final int INTENT_REQUEST_CURRENCY=0;

	/**
	 * Intent parameter key for currency code. The currency to
	 * be initially set in the entry.
	 * Type: String (Currency code). By default EUR is set.
	 */
	public static final String INTENT_VALUE_CURRENCY_CODE = "currency";

	/**
	 * Intent parameter key for exchange rate. The exchange rate of the previously
	 * set amount for the currency selected.
	 * Type: BigDecimal. By default Currency.MULTIPLIER is set.
	 */
	public static final String INTENT_VALUE_EXCHANGE_RATE = "exchange_rate";

	/**
	 * Intent parameter key for amount. The initial amount assigned to the entry.
	 * Type: BigDecimal. By default 0.00 value is used.
	 */
	public static final String INTENT_VALUE_AMOUNT="amount";

	/**
	 * Intent parameter key for disabling the currency change functionality.
	 * When true, all exchange rate and currency changes are ignored and are 
	 * not allowed.
	 * Type: Boolean. Default: false
	 */
	private static final String INTENT_VALUE_DISABLE_CURRENCY="disable_currency";
	
	/**
	 * Intent parameter key for the price input entry type.
	 * Type: int. Default: 0; value 1 selects the income save button style.
	 */
	public static final String INTENT_VALUE_ENTRY_TYPE = "entry_type";

	/**
	 * The last price picked here, in currency units, shared with the screens that open this one
	 * without an amount (ExpenseAdd). currentValue is the price saved; lastValue the price shown.
	 */
	public static BigDecimal lastValue = BigDecimal.ZERO;
	public static BigDecimal currentValue = BigDecimal.ZERO;
	public static String lastStringValue = "";
	public static StringBuffer stringValue = new StringBuffer();
	public static boolean isExpense = true;

	/**
	 * Sets the shared price (currency units).
	 */
	public static void setPrice(Context context, BigDecimal price) {
		lastValue = price;
		currentValue = price;
		lastStringValue = NumberFormat.getInstance(context).format(price);
		stringValue = new StringBuffer(price.signum() == 0 ? "" : price.toPlainString());
	}

	/**
	 * The internal representation of the amount, in hundredths of the currency unit.
	 */
	protected BigDecimal amount = BigDecimal.ZERO;

	/**
	 * Holder of the current exchange rate.
	 */
	protected BigDecimal exchangeRate = Currency.MULTIPLIER;

	/**
	 * Holder of the current currency.
	 */
	protected Currency currency = null;

	/**
	 * Whether changing currency/exchange rate is allowed. 
	 */
	protected boolean disableCurrency = false;

	/**
	 * The amount holder UI element.
	 */
	protected TextView priceInputBox = null;
	
	/**
	 * Currency selection button.
	 */
	protected Button currencyButton;

	/**
	 * Font helper for correct amount font sizing; amount box is
	 * autoresized when amount text overflow occurs.
	 */
	private FontHelper fontHelper;
	
	/**
	 * Save button.
	 */
	private OptionsButton save;

	
	/**
	 * The on click listener for all 11 numeric keys. Upon click event, the key value is added 
	 * as a character onto the amount input and the UI element is updated.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The button label is the key value. "0" and ".00" are handled specially, and every
			// other label must parse as a BigDecimal.
			addChar(((Button) view).getText().toString());
			updateDisplay();
		}

	};
	
	/**
	 * The on save listener. When save button is clicked, the current
	 * state of amount, exchange rate and currency are stored to intent, 
	 * which is set as a result of this activity and the activity is finished.
	 */
	View.OnClickListener Save = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			// The amount is returned in hundredths of the currency unit, already truncated to the
			// currency's precision.
			intent.putExtra(PriceInput.INTENT_VALUE_AMOUNT, amount);
			intent.putExtra(PriceInput.INTENT_VALUE_CURRENCY_CODE, currency.code);
			intent.putExtra(PriceInput.INTENT_VALUE_EXCHANGE_RATE, exchangeRate);

			setPrice(PriceInput.this, amount.divide(new BigDecimal(100)));
			setResult(RESULT_OK, intent);
			finish();
		}
	};


	/**
	 * The on delete event listener. The last character on amount input is removed
	 * and therefore a shift by a decimal spot is made.
	 */
	View.OnClickListener clickListenerDelete = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Dividing by ten is always exact, and the scale-0 truncation drops the last hundredth
			// digit: 1234 gives 123. setAmount then truncates again to the currency's precision,
			// so with no decimals 12400 (124) gives 1240, then 1200 (12).
			setAmount(amount.divide(new BigDecimal(10)).setScale(0, RoundingMode.DOWN)); 

			updateDisplay();
		}
	};


	/**
	 * The on currency click listener. The EntrySelectCurrency activity
	 * is activated for result.
	 */
	View.OnClickListener currencyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			startActivityForResult(EntrySelectCurrency.createIntent(PriceInput.this, currency.code, exchangeRate), INTENT_REQUEST_CURRENCY);
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("PriceInput::onCreate - start.");
		setContentView(R.layout.view_price_input);
		priceInputBox = (TextView) findViewById(R.id.price_input);
		currencyButton = (Button) findViewById(R.id.inputExpenseCurrency);

		// fetched intent values
		String currencyFromIntent = getIntent().getStringExtra(INTENT_VALUE_CURRENCY_CODE);
		if (currencyFromIntent == null) {
			currencyFromIntent = "EUR";
		}
		// setAmount truncates using the currency's decimal digits, so the currency must be
		// resolved before any amount is set.
		this.currency = Currency.getInstance(this).find(currencyFromIntent);
		BigDecimal amount = (BigDecimal) getIntent().getSerializableExtra(INTENT_VALUE_AMOUNT);
		if (amount == null) {
			amount = currentValue.multiply(new BigDecimal(100));
		}
		setAmount(amount);
		this.disableCurrency = getIntent().getBooleanExtra(INTENT_VALUE_DISABLE_CURRENCY, false);
		this.exchangeRate = (BigDecimal) getIntent().getSerializableExtra(INTENT_VALUE_EXCHANGE_RATE);
		if (this.exchangeRate == null) {
			this.exchangeRate = Currency.MULTIPLIER;
		}

		// apply saved instance state when exists
		if (savedInstanceState != null) {
			// Saved state replaces the intent values. The currency is restored first so the
			// restored amount is truncated to its precision.
			this.currency = Currency.getInstance(this).find(savedInstanceState.getString("code"));
			this.exchangeRate = (BigDecimal) savedInstanceState.getSerializable("exchange_rate");
			this.setAmount((BigDecimal) savedInstanceState.getSerializable("amount"));
		}

		// wireEvents assigns save, so it has to run before the save button is styled below.
		wireEvents();
		fontHelper = new FontHelper(priceInputBox);
		
		// build save button
		int entryType = getIntent().getIntExtra(INTENT_VALUE_ENTRY_TYPE, 0);
		save.setStyle(entryType == 1 ? 7 : 2, "");
		save.setOnClickListener(Save);

		// With currency changes disabled the button gets no listener at all, so
		// currencyClickListener can never start the selection.
		if (disableCurrency) {
			this.currencyButton.setClickable(false);
			this.currencyButton.setFocusable(false);
			this.currencyButton.setEnabled(false);
		} else {
			this.currencyButton.setOnClickListener(currencyClickListener);
		}
                
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The symbol is set here rather than in onCreate because onActivityResult, which can
		// change the currency, runs before onResume.
		currencyButton.setText(currency.symbol);

		updateDisplay();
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
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves the currency and rate as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == INTENT_REQUEST_CURRENCY) {
				// The selection activity returns the code under "currency_code", not under
				// INTENT_VALUE_CURRENCY_CODE; the rate comes back under the shared key.
				this.currency = Currency.getInstance(this).find(data.getStringExtra("currency_code"));
				this.exchangeRate = (BigDecimal) data.getSerializableExtra(INTENT_VALUE_EXCHANGE_RATE);
				setAmount(this.amount);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys must match the ones read back in onCreate.
		outState.putSerializable("amount", amount);
		outState.putString("code", currency.code);
		outState.putSerializable("exchange_rate", exchangeRate);
	}

	/**
	 * Private function to adding a character to amount input.
	 * 
	 * @param addedChar the character to be added onto the amount.
	 */
	private void addChar(String addedChar) {
		BigDecimal newAmount = this.amount;

		// add character
		if(addedChar.equals(".00")){
			// The ".00" key appends two zeros, so 1234 becomes 123400. The label must be exactly
			// ".00"; any other two-zero label falls through to the digit branch and shifts only
			// one place.
			newAmount = newAmount.multiply(new BigDecimal(100));
		}
		else if (addedChar.equals("0")) {
			// A plain zero only shifts; with no decimals 1200 (12) becomes 12000 (120), which is
			// already a multiple of 100.
			newAmount = newAmount.multiply(new BigDecimal(10));
		} else {
			BigDecimal addedValue = new BigDecimal(addedChar);
			// scale the digit to the currency's number of decimal digits
			addedValue = addedValue.multiply(new BigDecimal(10).pow(2 - CurrencyFormat.getNumberOfDecimalDigits(currency)));
			
			// Shifts the amount one place left and adds the scaled digit. With two decimals, 123
			// (1.23) and key 4 give 1234 (12.34); with none, 1200 (12) and key 4 give 12000 + 400
			// = 12400 (124).
			newAmount = newAmount.multiply(new BigDecimal(10)).add(addedValue);
		}
		// only set the amount when the maximum is not reached
		if(newAmount.compareTo(Config.EXPENSE_AMOUNT_MAX) <= 0){
			this.setAmount(newAmount);
		}
	}

	/**
	 * Private function that takes care of updating the amount display.
	 */
	private void updateDisplay() {
		// setup and apply the amount value to display
		String stringAmount = CurrencyFormat.format(
				amount.divide(new BigDecimal(100)),
				Currency.getInstance(this).find(currency.code),
				true,
				null
				);
		priceInputBox.setText(stringAmount);

		// update font size when amount is changed
		fontHelper.updateFontSize();
	}

	/**
	 * Private function that applies the on click listeners to all of the 
	 * numbered key buttons and the delete button.
	 */
	private void wireEvents() {
		save = (OptionsButton) findViewById(R.id.price_input_save);
		
		// wire buttons
		Button[] buttons = {
				(Button)findViewById(R.id.price1),
				(Button)findViewById(R.id.price2),
				(Button)findViewById(R.id.price3),
				(Button)findViewById(R.id.price4),
				(Button)findViewById(R.id.price5),
				(Button)findViewById(R.id.price6),
				(Button)findViewById(R.id.price7),
				(Button)findViewById(R.id.price8),
				(Button)findViewById(R.id.price9),
				(Button)findViewById(R.id.price0),
				(Button)findViewById(R.id.price00)
		};
		// Small screens get smaller key labels; setTextSize(float) takes scaled pixels.
		Boolean isSmallDevice = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
		for (Button button : buttons) {
			button.setOnClickListener(clickListener);
			if (isSmallDevice) {
				button.setTextSize(28);
			}
		}

		// wire delete
		((ImageButton)findViewById(R.id.priceBack)).setOnClickListener(clickListenerDelete);
	}

	/**
	 * Sets the amount, truncating the digits below the precision of the
	 * selected currency.
	 * 
	 * @param amount the value to be set as amount, in hundredths of the currency unit
	 */
	private void setAmount(BigDecimal amount) {
		// drop the digits the currency has no decimal places for
		BigDecimal roundingFactor = new BigDecimal(10).pow(2 - CurrencyFormat.getNumberOfDecimalDigits(currency));
		// Truncates toward zero to a multiple of 10^(2 - decimal digits). For a currency with no
		// decimals the factor is 100, so 1234 (12.34) becomes 1200 (12.00); with two decimals the
		// factor is 1 and nothing changes.
		this.amount = amount.divide(roundingFactor, 0, RoundingMode.DOWN).multiply(roundingFactor);
	}
		
	/**
	 * Factory method to create intents for this class.
	 * 
	 * @param context Current context.
	 * @param amount The amount to set in the intent.
	 * @param currencyCode The currency code to set in the intent. EUR is used
	 *   			       if the parameter is null.
	 * @param exchangeRate The exchange rate to be set in the intent. Currency.MULTIPLIER
	 * 					   is used if the parameter is null. 
	 * @param disableCurrency Whether the currency functionality is disabled. 
	 * @param entryType The entry type.
	 * @return The prepared intent.
	 */
	static public Intent createIntent(Context context, BigDecimal amount, String currencyCode, BigDecimal exchangeRate, boolean disableCurrency, int entryType) {
		Intent intent = new Intent(context, PriceInput.class);
		// A null amount falls back to zero in onCreate.
		intent.putExtra(PriceInput.INTENT_VALUE_AMOUNT, amount);
		intent.putExtra(PriceInput.INTENT_VALUE_CURRENCY_CODE, currencyCode);
		intent.putExtra(PriceInput.INTENT_VALUE_EXCHANGE_RATE, exchangeRate);
		intent.putExtra(PriceInput.INTENT_VALUE_DISABLE_CURRENCY, disableCurrency);
		intent.putExtra(PriceInput.INTENT_VALUE_ENTRY_TYPE, entryType);
		return intent;
	}
}
