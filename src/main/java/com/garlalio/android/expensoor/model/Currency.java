/*
 * Stores currencies whose exchange rates are fixed-point BigDecimals scaled by MULTIPLIER and
 * saved as long values. find and findByCode look up one row by code, find falling back to an
 * unsaved 1:1 placeholder; the static populate seeds the table from java.util.Currency on first
 * start, and resetExchangeRates sets every stored rate back to 1:1.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.api.ETag;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.CurrencyTable;
import com.garlalio.android.expensoor.v1.model.table.Table;

import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * Note, that the multiplier is a percentage of authorized precision. In
 * practice, if exchange rate is say 1.2, the implementation should query for
 * the rate multiplied by the MULTIPLIER constant. The same applies in the
 * inverse manner.
 * 
 */
public class Currency extends Model {

	/**
	 * A plain rate of 1.2 is held as 12000000000; MULTIPLIER itself stands for 1:1.
	 */
	public static final BigDecimal MULTIPLIER = new BigDecimal(10000000000L);
	public static final BigDecimal SERVER_MULTIPLIER = new BigDecimal(10000);

	public String code;
	public String name;
	public String symbol;
	public BigDecimal rate;
	/**
	 * Stays -1 until set or loaded from a row.
	 */
	public int precision = -1;
	/** Place in the currency list (the older list order; not stored). */
	public int position = 0;

	public Currency(int id, Context context) {
		super(context);
		this.id = id;
	}

	public Currency(Context context) {
		super(context);
	}

	/**
	 * An unsaved currency; rate is the plain rate (1 = same as the main currency), position its
	 * place in the list.
	 */
	public Currency(Context context, String code, String name, String symbol, int rate, int position) {
		super(context);
		this.code = code;
		this.name = name;
		this.symbol = symbol;
		// A rate argument of 2 is stored as 20000000000.
		this.rate = MULTIPLIER.multiply(new BigDecimal(rate));
		this.position = position;
	}

	public static Currency getInstance(Context context) {
		return Model.getInstance(Currency.class, context);
	}

	public String getCode() {
		return code;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	@Override
	protected ContentValues onSave() {
		ContentValues cv = new ContentValues();
		cv.put("code", code);
		cv.put("name", name);
		cv.put("symbol", symbol);
		// Any fraction of a scaled unit is dropped when saving.
		cv.put("rate", rate.longValue());
		cv.put("position", precision);
		return cv;
	}

	@Override
	public void validate() throws ValidationException {
		clearErrors();
		
		if (name.length() == 0)
			addError(ErrorCode.ERROR_INVALID_CURRENCY_NAME);
		
		// The symbol must be 1 to 5 characters and the code 1 to 3; a null name, symbol or code
		// throws NullPointerException here.
		if (symbol.length() < 1 || symbol.length() > 5)
			addError(ErrorCode.ERROR_INVALID_CURRENCY_SYMBOL);

		if (code.length() < 1 || code.length() > 3)
			addError(ErrorCode.ERROR_INVALID_CURRENCY_CODE);

		// A scaled rate below 1 truncates to 0 and is rejected along with an actual 0.
		if (rate.longValue() == 0L)
			addError(ErrorCode.ERROR_INVALID_CURRENCY_RATE);
		
		checkValidity();
	}

	@Override
	public String[] getColumns() {
		return CurrencyTable.COLUMNS;
	}

	/**
	 * Never returns null: a missing code yields an unsaved placeholder named by the code, at 1:1,
	 * with 2 decimal digits.
	 */
	public Currency find( String code) {
		Currency currency;
		try {
			// SQLite's LIKE matches ASCII letters ignoring case, and a % or _ in the code acts as
			// a wildcard.
			currency = (Currency) this.findOne("code LIKE ?", new String[] {code}, null, null, null);
		} catch (NoRecordsFoundException e) {
			currency = new Currency( getContext());
			currency.code = code;
			currency.name = code;
			currency.symbol = code;
			currency.rate = MULTIPLIER;
			currency.precision = 2;
		}

		return currency;
	}

	public Currency findByCode(String code) throws NoRecordsFoundException {
		return (Currency) this.findOne("code LIKE ?", new String[] {code}, null, null, null);
	}

	public List<Model> findAllOrdered() throws NoRecordsFoundException {
		return findAll( null, null, null, null, "name", null);
	}

	public static boolean equals(String code1, String code2) {
		// Lowercases with the default locale; a null code throws NullPointerException.
		code1 = code1.toLowerCase();
		code2 = code2.toLowerCase();

		return code1.equals(code2);
	}

	public void resetExchangeRates() {
		ContentValues cv = new ContentValues();
		cv.put("rate", MULTIPLIER.longValue());
		// With no where clause every stored currency is set to 1:1.
		update(cv, null, null);

		ETag etag = new ETag( getContext());
		// The ETag kept under "exchangerates" is reset along with the rates.
		etag.reset("exchangerates");
	}

	@Override
	protected Table getTable() {
		return CurrencyTable.get();
	}
	
	@Override
	public void populate(Cursor cursor)
	{
		// Positions follow the order of CurrencyTable.COLUMNS; position is not read and stays 0.
		this.id = cursor.getInt(0);
		this.code = cursor.getString(1);
		this.name = cursor.getString(2);
		this.symbol = cursor.getString(3);
		this.rate = new BigDecimal(cursor.getLong(4));
		this.precision = cursor.getInt(5);
	}

	/**
	 * First start: stores the platform's currencies (rate 1, their own decimal digits) when the
	 * currency table is empty. A currency the model rejects is skipped.
	 */
	public static void populate(Context context) {
		// Any existing row skips the seeding, so it runs only while the table is empty.
		if (new Currency(context).getCount(null, null, null, null, null, null) > 0) {
			return;
		}
		for (java.util.Currency systemCurrency : java.util.Currency.getAvailableCurrencies()) {
			Currency currency = new Currency(context);
			currency.code = systemCurrency.getCurrencyCode();
			currency.name = systemCurrency.getDisplayName();
			currency.symbol = systemCurrency.getSymbol();
			currency.rate = MULTIPLIER;
			// getDefaultFractionDigits returns -1 for pseudo-currencies such as XXX, so those get
			// 0 digits.
			currency.precision = Math.max(systemCurrency.getDefaultFractionDigits(), 0);
			try {
				currency.insert();
			} catch (SaveException e) {
				// not a storable currency
			}
		}
	}
}
