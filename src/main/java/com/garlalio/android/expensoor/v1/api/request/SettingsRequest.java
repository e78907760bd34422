/*
 * Builds the settings sync request. Callers set the main currency, the active currency with its
 * rate, timezone, locale, device details and the financial start day. prepareParameters then packs
 * whichever of these are set into one JSON object, sent as the "data" parameter. Currency, active
 * currency and start day each carry a timestamp that is sent next to the value under "modified".
 * Fields left null, or a start day of 0, are left out, while initial_sync is always included.
 */
package com.garlalio.android.expensoor.v1.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.v1.api.ApiRequest;
import com.garlalio.android.expensoor.v1.locale.NumberFormat;
import com.garlalio.android.expensoor.v1.model.Currency;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsRequest extends ApiRequest {

    public static final String ENDPOINT = "settings";

    /**
     * Main currency code; null keeps the main_currency block out of the request.
     */
    private String currency = null;

    private long currencyDateModified = 0;

    private String activeCurrency = null;

    /**
     * Rate in the scaled form used by Currency, multiplied by Currency.MULTIPLIER;
     * prepareParameters divides it back before sending.
     */
    private BigDecimal activeCurrencyExchangeRate = null;

    private long activeCurrencyDateModified = 0;

    private String timezone = null;

    private String locale = null;

    private boolean initialSync = false;

    private String version = null;

    private String model = null;

    private String os = null;

    /**
     * Zero means unset, because prepareParameters leaves start_day out when it is 0.
     */
    private int startDay = 0;

    private long startDayDateModified = 0;

    public SettingsRequest(Context mContext) {
        super(mContext);
        this.setEndPoint(ENDPOINT);
    }

    public String getCurrency() {
        return currency;
    }

    public long getCurrencyDateModified() {
        return currencyDateModified;
    }

    public String getActiveCurrency() {
        return activeCurrency;
    }

    public BigDecimal getActiveCurrencyExchangeRate() {
        return activeCurrencyExchangeRate;
    }

    public long getActiveCurrencyDateModified() {
        return activeCurrencyDateModified;
    }

    /**
     * Value and timestamp are set together, so the "modified" that is sent always belongs to this
     * currency.
     */
    public void setCurrency(String currency, long dateModified) {
        this.currency = currency;
        this.currencyDateModified = dateModified;
    }

    /**
     * prepareParameters divides the rate whenever activeCurrency is non-null, so a rate must be
     * given with any non-null code.
     */
    public void setActiveCurrency(String activeCurrency,
            BigDecimal activeCurrencyExchangeRate,
            long activeCurrencyDateModified) {
        this.activeCurrency = activeCurrency;
        this.activeCurrencyExchangeRate = activeCurrencyExchangeRate;
        this.activeCurrencyDateModified = activeCurrencyDateModified;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean isInitialSync() {
        return initialSync;
    }

    public void setInitialSync(boolean initialSync) {
        this.initialSync = initialSync;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getStartDay() {
        return startDay;
    }

    public long getStartDayDateModified() {
        return startDayDateModified;
    }

    public void setStartDay(int startDay, long dateModified) {
        this.startDay = startDay;
        this.startDayDateModified = dateModified;
    }

    @Override
    protected Map<String, String> prepareParameters() {

        // Each key is added in its own try block, so a JSONException is printed and drops only
        // that key while the rest of the object is still built.
        JSONObject data = new JSONObject();

        if (this.getCurrency() != null) {
            try {
                JSONObject mainCurrency = new JSONObject();
                mainCurrency.put("currency", this.getCurrency());
                mainCurrency.put("modified", this.getCurrencyDateModified());
                data.put("main_currency", mainCurrency);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.getActiveCurrency() != null) {
            try {
                JSONObject activeCurrency = new JSONObject();
                activeCurrency.put("currency", this.getActiveCurrency());
                // Turns the scaled rate back into a plain rate, rounded with the NumberFormat
                // precision and rounding mode.
                activeCurrency.put("rate", this.getActiveCurrencyExchangeRate()
                        .divide(Currency.MULTIPLIER,
                                NumberFormat.roundingPrecision,
                                NumberFormat.roundingMode));
                activeCurrency.put("modified",
                        this.getActiveCurrencyDateModified());
                data.put("active_currency", activeCurrency);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.getTimezone() != null) {
            try {
                data.put("timezone", this.getTimezone());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.getLocale() != null) {
            try {
                data.put("locale", this.getLocale());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sent on every request, true or false, unlike the optional keys.
        try {
            data.put("initial_sync", this.isInitialSync());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (this.getVersion() != null) {
            try {
                data.put("version", this.getVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.getModel() != null) {
            try {
                data.put("model", this.getModel());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.getOs() != null) {
            try {
                data.put("os", this.getOs());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Any nonzero day is sent with its timestamp; the default of 0 never reaches the server.
        if (this.getStartDay() != 0) {
            try {
                JSONObject startDay = new JSONObject();
                startDay.put("day", this.getStartDay());
                startDay.put("modified", this.getStartDayDateModified());
                data.put("start_day", startDay);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The whole settings object travels as one string parameter named "data", the same
        // parameter name DataRequest uses.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("data", data.toString());
        return parameters;
    }
}
