/*
 * Parses an API response that maps currency codes to objects with name, symbol and precision, and
 * can then replace the stored currency table with that list. The constructor fills a
 * code-to-ContentValues map from the response body. processCurrencyList later reads that map,
 * deletes all stored currencies and inserts one row per entry inside a single database
 * transaction, then resets the currency format cache. An error response leaves the map empty and
 * makes processCurrencyList return without touching the database.
 */
package com.garlalio.android.expensoor.api.response;

import android.content.ContentValues;
import android.content.Context;

import com.garlalio.android.expensoor.api.ApiResponse;
import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.v1.util.WebClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyListResponse extends ApiResponse
{

    /**
     * Keys used both in each JSON currency object and in the ContentValues built from it, so
     * parsing and processing read the same names.
     */
    public static final String VALUE_NAME = "name";
    public static final String VALUE_SYMBOL = "symbol";
    public static final String VALUE_PRECISION = "precision";

    /**
     * Filled once in the constructor; an entry is added only when all three fields parse.
     */
    private Map<String, ContentValues> currencies = new HashMap<String, ContentValues>();

    public CurrencyListResponse(WebClient.WebClientResponse webClientResponse)
    {
        super(webClientResponse);

        if (!isError()) {
            Iterator<?> keys = getResponse().keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                ContentValues cv = new ContentValues();
                try {
                    // A missing or mistyped name, symbol or precision throws JSONException, which
                    // is only printed, so that code is skipped and the rest still load; for
                    // example {"X":{"name":"n"}} yields no entry for X.
                    JSONObject currency = (JSONObject) getResponse().get(key);
                    cv.put(VALUE_NAME, currency.getString(VALUE_NAME));
                    cv.put(VALUE_SYMBOL, currency.getString(VALUE_SYMBOL));
                    cv.put(VALUE_PRECISION, currency.getInt(VALUE_PRECISION));
                    currencies.put(key, cv);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Get the currency map code -> values. If call failed then this is a blank list.
     */
    public Map<String, ContentValues> getCurrencies()
    {
        return currencies;
    }

    public void processCurrencyList(Context context)
    {
        if (this.isError()) {
            return;
        }

        Map<String, ContentValues> currencies = this.getCurrencies();
        // An empty map, from a failed call or an empty list, skips the delete, so the stored
        // currencies stay as they are.
        if (currencies.size() > 0) {
            Currency crtmCurrency = new Currency(context);

            DbAdapter.beginTransaction(context);

            try {
                // Runs inside the transaction, so a rollback keeps the stored currencies.
                crtmCurrency.deleteAll();
                for (Map.Entry<String, ContentValues> entry : this.getCurrencies().entrySet()) {
                    Currency currency = new Currency(context);
                    currency.code = entry.getKey();
                    currency.name = entry.getValue().getAsString(VALUE_NAME);
                    currency.symbol = entry.getValue().getAsString(VALUE_SYMBOL);
                    currency.precision = entry.getValue().getAsInteger(VALUE_PRECISION);
                    // Every inserted currency starts at Currency.MULTIPLIER; ExchangeRatesResponse
                    // stores later rates scaled by the same constant.
                    currency.rate = Currency.MULTIPLIER;
                    // A failed insert is only logged, so the transaction is still marked
                    // successful with that currency missing.
                    try {
                        currency.insert();
                    } catch (SaveException e) {
                        Log.w("CurrencyListResponse::processCurrencyList - could not insert currency: " + e.getMessage());
                    }
                }

                DbAdapter.setTransactionSuccessfull(context);
            } catch (Exception e) {
                DbAdapter.endTransaction(context);

                e.printStackTrace();
            }

            // Runs after the transaction block whether or not it threw, so formatters reload
            // currency data on next use.
            CurrencyFormat.resetCurrencyCache();

            Log.i("CurrencyListResponse::processCurrencyList - currency list inserted.");
        }
    }
}
