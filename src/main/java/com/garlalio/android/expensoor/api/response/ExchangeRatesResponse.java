/*
 * Reads a response mapping currency codes to numeric rates and writes those rates onto the stored
 * currencies. Both constructors pass the body to the parent and then run init, which scales each
 * rate by Currency.MULTIPLIER into a BigDecimal map. processExchangeRates updates matching
 * currency rows in one transaction, records the update time, and flags codes that have no stored
 * currency. toJSONObject reshapes an array of currency/rate objects into the flat code-to-rate
 * object that the String constructor can take.
 */
package com.garlalio.android.expensoor.api.response;

import android.content.Context;

import com.garlalio.android.expensoor.api.ApiResponse;
import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.Preferences;
import com.garlalio.android.expensoor.v1.util.WebClient;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRatesResponse extends ApiResponse
{
    private Map<String, BigDecimal> exchangeRates = new HashMap<String, BigDecimal>();
    /**
     * Reset at the start of each processExchangeRates call and set when any code has no stored
     * currency, so a caller can check it right after the call.
     */
    public boolean containsUnknownExchangeRate = false;

    /**
     * Constructs a new response from webClientResponse.
     */
    public ExchangeRatesResponse(WebClient.WebClientResponse webClientResponse)
    {
        super(webClientResponse);
        this.init();
    }

    /**
     * Constructs a new response from a JSON string.
     */
    public ExchangeRatesResponse(String json)
    {
        super(json);
        this.init();
    }

    /**
     * Parses the code -> exchange rate pairs from the response.
     * The map stays empty if there was an error during the api call.
     */
    private void init()
    {
        if (!isError()) {
            Iterator<?> keys = getResponse().keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                try {
                    // new BigDecimal(double) keeps the double's exact binary value before scaling;
                    // a non-numeric value throws, and that code is left out with a warning.
                    exchangeRates.put(key, new BigDecimal(getResponse().getDouble(key)).multiply(Currency.MULTIPLIER));
                } catch (Exception e) {
                    Log.w("ExchangeRatesResponse - could not read exchange rate for " + key);
                }
            }
        }
    }

    public Map<String, BigDecimal> getExchangeRates()
    {
        return exchangeRates;
    }

    public void processExchangeRates(Context context)
    {
        // Cleared before the error check, so an error response also reports no unknown rates.
        this.containsUnknownExchangeRate = false;

        if (this.isError()) {
            return;
        }

            DbAdapter.beginTransaction(context);

            try {
                // One Currency instance starts the lookup chain; each found record replaces it and
                // serves as the finder for the next code.
                Currency currency = new Currency(context);
                for (Map.Entry<String, BigDecimal> entry : this.getExchangeRates().entrySet()) {
                    try {
                        // this will probably throw a NoRecordsFoundException when trying to find a
                        // non existing currency
                        currency = currency.findByCode(entry.getKey());
                        currency.rate = entry.getValue();

                        currency.update();
                    } catch (NoRecordsFoundException e) {
                        Log.w("ExchangeRatesResponse::processExchangeRates - could not update exchange rate for currency " + entry.getKey() + " because it does not exist.");
                        // Only this code is skipped; the remaining codes still update and the loop
                        // goes on to the success mark.
                        this.containsUnknownExchangeRate = true;
                    } catch (SaveException e) {
                        Log.w("ExchangeRatesResponse::processExchangeRates - could not update exchange rate for currency " + entry.getKey() + ": " + e.getMessage());
                    }
                }

                // update lst modified time if no errors occour
                Preferences.getInstance(context).setLastExchangeRatesUpdate();
                // Per-code failures are caught inside the loop, so this point, and the update time
                // stored just above, is reached even when some codes were unknown or failed to
                // save.
                DbAdapter.setTransactionSuccessfull(context);
            } catch (Exception e) {
                // Any other exception from the loop or the preferences call lands here and skips
                // the success mark.
                DbAdapter.endTransaction(context);
                e.printStackTrace();
            }

            // Logged even when the block above threw.
            Log.i("ExchangeRatesResponse::processExchangeRates - exchange rates updated.");
    }

    /**
     * Example: [{"currency":"AAA","rate":1.5},{"currency":"BBB","rate":2}] becomes
     * {"AAA":1.5,"BBB":2}; a repeated code keeps its last rate, and malformed input, including one
     * bad element, yields "{}" rather than a partial object.
     */
    public static String toJSONObject(String ratesJson)
    {
        String result;
        try {
            // get the rates array from the response
            JSONArray rates = new JSONArray(ratesJson);

            // to fit the webclient response structure, this call will return a json object of the
            // exchange rates
            JSONObject jsonObject = new JSONObject();

            for (int i = 0; i < rates.length(); i++) {
                jsonObject.put(rates.getJSONObject(i).getString("currency"), rates.getJSONObject(i).getDouble("rate"));
            }

            result = jsonObject.toString();
        } catch (JSONException e) {
            result = new JSONObject().toString();
        }

        return result;
    }
}
