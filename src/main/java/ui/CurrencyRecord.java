/*
 * Loads a currency row from a Cursor into public fields and writes those fields back as
 * ContentValues, with normalized copies of name and symbol. Both directions keep the rate as plain
 * decimal text, so it is stored and read without floating-point rounding.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.math.BigDecimal;

import app.database.CurrenciesTable;

/**
 * Entity for one currency row: name, symbol, exchange rate and precision, read from and written to
 * CurrenciesTable.CONTENT_URI.
 */
public class CurrencyRecord extends BaseEntity {

    public String name;
    public String symbol;
    public BigDecimal rate;
    public int precision;

    public CurrencyRecord(Context context) {
        super(CurrencyRecord.class, context);
    }

    public CurrencyRecord(Context context, String id) {
        super(CurrencyRecord.class, context);
        this.localId = id;
        reload();
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        localId = cursor.getString(cursor.getColumnIndex("_id"));
        entityId = cursor.getString(cursor.getColumnIndex("entityId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        symbol = cursor.getString(cursor.getColumnIndex("symbol"));
        // The rate is read as text and parsed exactly into a BigDecimal, so "0.85" stays 0.85.
        // Text that is not a number makes new BigDecimal throw NumberFormatException.
        rate = new BigDecimal(cursor.getString(cursor.getColumnIndex("rate")));
        precision = cursor.getInt(cursor.getColumnIndex("precision"));
        loaded = true;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", localId);
        values.put("entityId", entityId);
        values.put("name", name);
        values.put("nameNormalized", normalize(name));
        values.put("symbol", symbol);
        values.put("symbolNormalized", normalize(symbol));
        // A null rate is stored as "1". Otherwise toPlainString avoids exponent form, so 1E-7 is
        // written as "0.0000001" and parses back to the same value in fromCursor.
        values.put("rate", rate == null ? "1" : rate.toPlainString());
        values.put("precision", precision);
        return values;
    }

    @Override
    public final Uri contentUri() {
        return CurrenciesTable.CONTENT_URI;
    }
}
