/*
 * Parses a currency list reply into a map of ContentValues; the reply is a JSON object keyed by
 * currency code whose values hold name, symbol and precision. processCurrencyList then replaces
 * the stored currencies with that map inside one database transaction. Entries that fail to parse
 * are skipped, and an error reply yields an empty map. After a non-empty list has been processed,
 * the currency format cache is reset.
 */
package com.garlalio.android.expensoor.v1.api.response;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.v1.api.ApiResponse;
import com.garlalio.android.expensoor.v1.locale.CurrencyFormat;
import com.garlalio.android.expensoor.v1.model.Currency;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.util.WebClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CurrencyListResponse extends ApiResponse {

    public static final String VALUE_NAME = "name";

    public static final String VALUE_SYMBOL = "symbol";

    public static final String VALUE_PRECISION = "precision";

    private Map<String, ContentValues> currencies;

    public CurrencyListResponse(WebClient.WebClientResponse response) {
        super(response);
        this.currencies = new HashMap<String, ContentValues>();

        // Returning here leaves currencies empty, which processCurrencyList also treats as nothing
        // to do.
        if (this.isError()) {
            return;
        }

        Iterator<?> i = this.getResponse().keys();
        while (i.hasNext()) {
            String key = (String) i.next();
            ContentValues cv = new ContentValues();
            JSONObject currency;
            // An entry missing name, symbol or precision raises JSONException and is left out of
            // the map, while the other entries are still read.
            try {
                currency = (JSONObject) this.getResponse().get(key);
                cv.put(VALUE_NAME, currency.getString("name"));
                cv.put(VALUE_SYMBOL, currency.getString("symbol"));
                cv.put(VALUE_PRECISION, currency.getInt("precision"));
                this.currencies.put(key, cv);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public Map<String, ContentValues> getCurrencies() {
        return this.currencies;
    }

    public void processCurrencyList(V1DbHelper mDbHelper, Context context) {
        SQLiteDatabase dbAdapter = mDbHelper.getWritableDatabase();

        if (this.isError()) {
            return;
        }

        // An empty list returns before the delete, so an empty reply never clears the stored
        // currencies.
        if (this.getCurrencies().size() <= 0) {
            return;
        }

        dbAdapter.beginTransaction();
        try {
            // Replace the whole currency table with the received list. The delete runs inside the
            // transaction, so a rollback keeps the stored currencies.
            (new Currency(context)).deleteAll(mDbHelper);
            for (Map.Entry<String, ContentValues> currency : this.getCurrencies()
                    .entrySet()) {
                Currency tmpCurrency = new Currency(context);
                tmpCurrency.code = currency.getKey();
                tmpCurrency.name = currency.getValue().getAsString(
                        CurrencyListResponse.VALUE_NAME);
                tmpCurrency.symbol = currency.getValue().getAsString(
                        CurrencyListResponse.VALUE_SYMBOL);
                tmpCurrency.precision = currency.getValue().getAsInteger(
                        CurrencyListResponse.VALUE_PRECISION);
                // New currencies start with a rate of MULTIPLIER, which in the scaled form is a
                // rate of 1 until exchange rates are applied.
                tmpCurrency.rate = Currency.MULTIPLIER;
                // A failed insert is logged and skipped, and the transaction is still committed
                // with the remaining currencies.
                try {
                    tmpCurrency.insert();
                } catch (SaveException e) {
                    Timber.w("CurrencyListResponse::processCurrencyList - could not insert currency: "
                            + e.getMessage());
                }
            }
            dbAdapter.setTransactionSuccessful();
            dbAdapter.endTransaction();
        } catch (Exception e) {
            // Any other exception rolls the transaction back, keeping the old table, and is only
            // printed, not rethrown.
            dbAdapter.endTransaction();
            e.printStackTrace();
        }

        // Runs after either commit or rollback, so cached formats are rebuilt from whatever the
        // table now holds.
        CurrencyFormat.resetCurrencyCache();

        Timber.i("CurrencyListResponse::processCurrencyList - currency list inserted.");
    }
}
