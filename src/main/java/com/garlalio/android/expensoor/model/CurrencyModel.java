/*
 * Maps one currency row to and from the content provider: onRead fills the fields from a Cursor,
 * onWrite builds the ContentValues to store, and setUri names the currencies table. The second
 * constructor sets the id to the currency code before calling read(). The getters then expose the
 * loaded values.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

import java.math.BigDecimal;

/** A currency row (the same table as ui.CurrencyRecord); its id is the ISO code. */
public class CurrencyModel extends Model<CurrencyModel> {

    private String name;
    private String symbol;
    /**
     * Until a row is read, the rate is one and the precision is two decimal places.
     */
    private BigDecimal rate = BigDecimal.ONE;
    private int precision = 2;

    public CurrencyModel(Context context) {
        super(CurrencyModel.class, context);
    }

    public CurrencyModel(Context context, String code) {
        super(CurrencyModel.class, context);
        this.id = code;
        read();
    }

    @Override
    protected void onRead(Cursor cursor) {
        // The _id column holds the currency code, so id and localId get the same value.
        id = localId = cursor.getString(cursor.getColumnIndex("_id"));
        entityId = cursor.getString(cursor.getColumnIndex("entityId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        symbol = cursor.getString(cursor.getColumnIndex("symbol"));
        String rateText = cursor.getString(cursor.getColumnIndex("rate"));
        // A missing rate reads as one. Parsing the text keeps its exact digits, so "0.85" stays
        // 0.85 instead of becoming a nearby binary double.
        rate = rateText == null ? BigDecimal.ONE : new BigDecimal(rateText);
        precision = cursor.getInt(cursor.getColumnIndex("precision"));
        loaded = true;
    }

    @Override
    protected ContentValues onWrite() {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("entityId", entityId);
        values.put("name", name);
        values.put("nameNormalized", normalize(name));
        values.put("symbol", symbol);
        values.put("symbolNormalized", normalize(symbol));
        // toPlainString avoids exponent notation, so 1E-7 is stored as "0.0000001" and reads back
        // through new BigDecimal unchanged. A null rate is stored as "1", which matches the
        // default on read.
        values.put("rate", rate == null ? "1" : rate.toPlainString());
        values.put("precision", precision);
        return values;
    }

    @Override
    protected Uri setUri() {
        return DbContract.CurrenciesTable.CONTENT_URI;
    }

    public String getCode() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The stored symbol; the code when the row has none. */
    public String getSymbol() {
        return symbol != null ? symbol : id;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public int getPrecision() {
        return precision;
    }
}
