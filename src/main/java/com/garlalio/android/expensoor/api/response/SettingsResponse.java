/*
 * Extracts user settings from a settings API response: financial month start day, an exchange rate
 * array, a main currency code, and an optional active currency with its rate. All values are read
 * once in the constructor through opt accessors, so a missing key yields a default instead of an
 * exception, and the string and rate getters let the caller supply its own default.
 */
package com.garlalio.android.expensoor.api.response;

import com.garlalio.android.expensoor.api.ApiResponse;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.v1.util.WebClient;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsResponse extends ApiResponse
{
    private int financialMonthStartDay;
    private JSONArray exchangeRates = null;
    private String mainCurrency = null;
    private String activeCurrency = null;
    private BigDecimal activeCurrencyExchangeRate = null;

    public SettingsResponse(WebClient.WebClientResponse webClientResponse)
    {
        super(webClientResponse);

        // A missing or non-numeric start_day falls back to 1.
        this.financialMonthStartDay = this.getResponse().optInt("start_day", 1);

        this.exchangeRates = this.getResponse().optJSONArray("exchange_rate");

        this.mainCurrency = this.getResponse().optString("currency", null);

        JSONObject activeCurrencyObject = this.getResponse().optJSONObject("active_currency");

        if (activeCurrencyObject != null) {
            this.activeCurrency = activeCurrencyObject.optString("currency", null);
            // A rate that is absent, non-numeric or exactly 0 leaves the rate null; otherwise, for
            // example, 1.25 is stored as 1.25 times Currency.MULTIPLIER.
            this.activeCurrencyExchangeRate = (0.0 != activeCurrencyObject.optDouble("rate", 0) ? BigDecimal.valueOf(activeCurrencyObject.optDouble("rate", 0)).multiply(Currency.MULTIPLIER) : null);
        }
    }

    public int getFinancialMonthStartDay()
    {
        return financialMonthStartDay;
    }

    public void setFinancialMonthStartDay(int financialMonthStartDay)
    {
        this.financialMonthStartDay = financialMonthStartDay;
    }

    public JSONArray getExchangeRates()
    {
        return exchangeRates;
    }

    public void setExchangeRates(JSONArray exchangeRates)
    {
        this.exchangeRates = exchangeRates;
    }

    /**
     * Each of these getters hands its field and the caller's default to the inherited fallback
     * helper.
     */
    public String getMainCurrency(String def)
    {
        return fallback(this.mainCurrency, def);
    }

    public String getActiveCurrency(String def)
    {
        return fallback(this.activeCurrency, def);
    }

    public BigDecimal getActiveCurrencyExchangeRate(BigDecimal def)
    {
        return fallback(this.activeCurrencyExchangeRate, def);
    }
}
