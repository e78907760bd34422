/*
 * Reads exchange rates from a JSON object that maps currency codes to numbers, taken either from a
 * web response or from a raw JSON string, and scales each rate by Currency.MULTIPLIER.
 * processExchangeRates then writes the scaled rates onto the existing currency rows in one
 * transaction. The static toJSONObject turns an array of currency/rate objects into the same keyed
 * form the String constructor parses. Codes with no stored currency set
 * containsUnknownExchangeRate, which callers can read after processing.
 */
package com.garlalio.android.expensoor.v1.api.response;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.v1.api.ApiResponse;
import com.garlalio.android.expensoor.v1.model.Currency;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.util.WebClient;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ExchangeRatesResponse extends ApiResponse {

    private Map<String, BigDecimal> exchangeRates;

    /**
     * Reset at the start of each processExchangeRates call, and set when a rate names a code with
     * no stored currency.
     */
    public boolean containsUnknownExchangeRate = false;

    public ExchangeRatesResponse(WebClient.WebClientResponse response) {
        super(response);
        this.exchangeRates = new HashMap<String, BigDecimal>();
        this.init();
    }

    public ExchangeRatesResponse(String data) {
        super(data);
        this.exchangeRates = new HashMap<String, BigDecimal>();
        this.init();
    }

    private void init() {
        if (this.isError()) {
            return;
        }

        Iterator<?> i = this.getResponse().keys();
        while (i.hasNext()) {
            String key = (String) i.next();
            try {
                // Each value is read as a double and multiplied by Currency.MULTIPLIER into the
                // scaled form that Currency stores; a non-numeric value is logged and that code is
                // skipped.
                this.exchangeRates.put(key,
                        new BigDecimal(this.getResponse().getDouble(key))
                                .multiply(Currency.MULTIPLIER));
            } catch (Exception e) {
                Timber.w("ExchangeRatesResponse - could not read exchange rate for "
                        + key);
            }
        }
    }

    public Map<String, BigDecimal> getExchangeRates() {
        return exchangeRates;
    }

    // Turns an array of {currency, rate} objects into one object keyed by currency code
    public static String toJSONObject(String jsonArray) {
        JSONObject object = null;
        try {
            JSONArray rates = new JSONArray(jsonArray);
            object = new JSONObject();
            for (int i = 0; i < rates.length(); i++) {
                object.put(
                        rates.getJSONObject(i).getString("currency"),
                        rates.getJSONObject(i)
                                .getDouble("rate"));
            }

        } catch (JSONException e1) {
            // Any malformed input, including an entry without currency or rate, yields an empty
            // object string rather than a partial result.
            return (new JSONObject()).toString();
        }

        return object.toString();
    }

    public void processExchangeRates(V1DbHelper mDbHelper, Context context) {
        containsUnknownExchangeRate = false;
        SQLiteDatabase dbAdapter = mDbHelper.getWritableDatabase();

        // For an error reply nothing is written and the flag stays false.
        if (this.isError()) {
            return;
        }

        dbAdapter.beginTransaction();
        try {
            Currency currency = new Currency(context);
            for (Map.Entry<String, BigDecimal> exchangeRate : this
                    .getExchangeRates().entrySet()) {
                
                try {
                    // The variable is reassigned to each row that is found, and that row is
                    // updated with the new scaled rate.
                    currency = currency.findByCode(exchangeRate.getKey());
                    currency.rate = exchangeRate.getValue();
                    currency.update();
                } catch (NoRecordsFoundException e) {
                    Timber.w("ExchangeRatesResponse::processExchangeRates - could not update exchange rate for currency "
                                    + exchangeRate.getKey()
                                    + " because it does not exist.");
                    containsUnknownExchangeRate = true;
                } catch (SaveException e) {
                    Timber.w("ExchangeRatesResponse::processExchangeRates - could not update exchange rate for currency "
                                    + exchangeRate.getKey()
                                    + ": "
                                    + e.getMessage());
                }
                
            }
            dbAdapter.setTransactionSuccessful();
            dbAdapter.endTransaction();
        } catch (Exception e) {
            dbAdapter.endTransaction();
            Timber.e(e, "ExchangeRatesResponse::processExchangeRates - exchange rates not updated.");
            // Unlike the per-code failures, an unexpected error rolls back every update and is
            // rethrown unchecked to the caller.
            throw new RuntimeException(e);
        }

        Timber.i("ExchangeRatesResponse::processExchangeRates - exchange rates updated.");
    }
}
