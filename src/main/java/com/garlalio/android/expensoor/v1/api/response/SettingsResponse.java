/*
 * Reads the settings reply: the financial month start day, an exchange rate array, the main
 * currency, and the active currency with its rate. The constructor reads each value with opt
 * getters, so a missing key leaves a default instead of throwing. The active rate is scaled by
 * Currency.MULTIPLIER, as in the other rate readers.
 */
package com.garlalio.android.expensoor.v1.api.response;

import com.garlalio.android.expensoor.v1.api.ApiResponse;
import com.garlalio.android.expensoor.v1.model.Currency;
import com.garlalio.android.expensoor.v1.util.WebClient;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsResponse extends ApiResponse {
    private int financialMonthStartDay;
    private JSONArray exchangeRates;
    private String mainCurrency;
    private String activeCurrency;
    private BigDecimal activeCurrencyExchangeRate;

    public SettingsResponse(WebClient.WebClientResponse response) {
        super(response);

        this.exchangeRates = null;
        this.mainCurrency = null;
        this.activeCurrency = null;
        this.activeCurrencyExchangeRate = null;

        // A missing or non-numeric start_day falls back to day 1.
        this.financialMonthStartDay = this.getResponse().optInt("start_day", 1);
        this.exchangeRates = this.getResponse().optJSONArray("exchange_rate");
        this.mainCurrency = this.getResponse().optString("currency", null);

        JSONObject tmpCurrency = this.getResponse().optJSONObject(
                "active_currency");
        if (tmpCurrency != null) {
            this.activeCurrency = tmpCurrency.optString("currency", null);
            // A rate of 0, or a missing or non-numeric one, counts as absent and leaves the rate
            // null; any other value is scaled, so 1.5 becomes 1.5 times MULTIPLIER.
            this.activeCurrencyExchangeRate = (0.0 != tmpCurrency
                    .optDouble("rate", 0.0)) ? (new BigDecimal(tmpCurrency
                    .optDouble("rate", 0.0))).multiply(Currency.MULTIPLIER)
                    : null;
        }
    }

    public int getFinancialMonthStartDay() {
        return financialMonthStartDay;
    }

    public void setFinancialMonthStartDay(int financialMonthStartDay) {
        this.financialMonthStartDay = financialMonthStartDay;
    }

    public JSONArray getExchangeRates() {
        return exchangeRates;
    }

    public void setExchangeRates(JSONArray exchangeRates) {
        this.exchangeRates = exchangeRates;
    }

    /**
     * These getters pass the parsed value and the caller's default to the inherited fallback,
     * which chooses between them.
     */
    public String getMainCurrency(String defaultValue) {
        return this.fallback(this.mainCurrency, defaultValue);
    }

    public String getActiveCurrency(String defaultValue) {
        return this.fallback(this.activeCurrency, defaultValue);
    }

    public BigDecimal getActiveCurrencyExchangeRate(BigDecimal defaultValue) {
        return this.fallback(this.activeCurrencyExchangeRate, defaultValue);
    }
}
