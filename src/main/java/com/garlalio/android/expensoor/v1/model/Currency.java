/*
 * Holds one currency row with a code, a name, a symbol, a rate scaled by MULTIPLIER and a
 * precision, and maps them to and from the currency table. Lookups by code use SQL LIKE, so in
 * SQLite ASCII letters match regardless of case. find never fails: when no row matches, it builds
 * an unsaved placeholder currency from the code at a 1:1 rate. The static equals gives the same
 * case-insensitive comparison for codes held in memory.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.CurrencyTable;
import com.garlalio.android.expensoor.v1.model.table.Table;

import java.math.BigDecimal;
import java.util.List;

/**
 * Represents the persistence model of a currency.
 */
public class Currency extends com.garlalio.android.expensoor.v1.model.Model {

    public String code;
    public String name;
    public String symbol;
    public BigDecimal rate;
    /**
     * -1 marks a precision that has not been set; populate and the find fallback replace it.
     */
    public int precision = -1;

    /**
     * A multiplier of the currency rate that yields its value that's static throughout all
     * currencies.
     */
    public static final BigDecimal MULTIPLIER = new BigDecimal(10000000000L);

    /**
     * The multiplier used by the backend for currency values.
     */
    public static final BigDecimal SERVER_MULTIPLIER = new BigDecimal(10000);

    public Currency(Context context) {
        super(context);
    }

    public Currency(int id, Context context) {
        super(context);
        this.id = id;
    }

    public static Currency getInstance(Context context) {
        return (Currency) Model.getInstance(Currency.class, context);
    }

    @SuppressWarnings("unused")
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
    public void validate() throws ValidationException {
        // Errors from an earlier run are cleared first. All four fields must be non-null, or the
        // length checks throw before any error is recorded.
        this.clearErrors();

        if (name.length() == 0) {
            this.addError(ErrorCode.ERROR_INVALID_CURRENCY_NAME);
        }

        if (symbol.length() < 1 || symbol.length() > 5) {
            this.addError(ErrorCode.ERROR_INVALID_CURRENCY_SYMBOL);
        }

        // Codes of one to three characters pass: "USD" passes, while "" and "EURO" fail.
        if (code.length() < 1 || code.length() > 3) {
            this.addError(ErrorCode.ERROR_INVALID_CURRENCY_CODE);
        }

        // The rate is truncated to a long first, so any rate below one scaled unit, such as 0.5,
        // counts as zero and fails.
        if (0 == rate.longValue()) {
            this.addError(ErrorCode.ERROR_INVALID_CURRENCY_RATE);
        }

        this.checkValidity();
    }

    public Currency find(String code) {
        Currency currency;

        try {
            // The code is passed as a LIKE pattern, so % and _ in it act as wildcards.
            currency = (Currency) this.findOne("code LIKE ?", new String[]{code}, null, null, null);
        } catch (NoRecordsFoundException e) {
            // fall back to a placeholder currency built from the code alone
            currency = new Currency(this.context);
            // The placeholder uses the code as its name and symbol, a 1:1 rate and two decimal
            // places. It is not saved.
            currency.code = code;
            currency.name = code;
            currency.symbol = code;
            currency.rate = MULTIPLIER;
            currency.precision = 2;
        }

        return currency;
    }

    public Currency findByCode(String code) throws NoRecordsFoundException {
        return (Currency) this.findOne("code LIKE ?", new String[]{code}, null, null, null);
    }

    public List<Model> findAllOrdered(V1DbHelper dbHelper) throws NoRecordsFoundException {
        return this.findAll(null, null, null, null, "name", null);
    }

    public static boolean equals(String one, String two) {
        // Comparison ignores case, so "usd" equals "USD"; both arguments must be non-null.
        return one.toLowerCase().equals(two.toLowerCase());
    }

    protected ContentValues onSave() {
        ContentValues cv = new ContentValues();

        cv.put("code", this.code);
        cv.put("name", this.name);
        cv.put("symbol", this.symbol);
        // Only the integer part of the scaled rate is stored.
        cv.put("rate", this.rate.longValue());
        cv.put("position", this.precision);

        return cv;
    }

    @Override
    public String[] getColumns() {
        return CurrencyTable.COLUMNS;
    }

    protected Table getTable() {
        return CurrencyTable.get();
    }

    /**
     * Columns are read by position: id, code, name, symbol, rate and precision.
     */
    @Override
    public void populate(Cursor c) {
        this.id = c.getInt(0);
        this.code = c.getString(1);
        this.name = c.getString(2);
        this.symbol = c.getString(3);
        this.rate = new BigDecimal(c.getLong(4));
        this.precision = c.getInt(5);
    }
}
