/*
 * Collects device and user settings for the "settings" endpoint and serializes them in
 * prepareParameters into one JSON string under the "data" parameter. ApiResponseFactory turns the
 * reply into a SettingsResponse. Every field starts unset (null, 0 or false), and only set fields
 * are sent, except initial_sync, which is always included. The main currency, active currency and
 * start day are sent as nested objects with their modification timestamps. Paired setters set each
 * value and its timestamp together.
 */
package com.garlalio.android.expensoor.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.api.ApiRequest;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Currency;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsRequest extends ApiRequest {
  public static final String ENDPOINT = "settings";
  private String currency;
  /**
   * Sent as "modified" next to the currency, and only when the currency is non-null.
   */
  private long currencyDateModified;
  private String activeCurrency;
  /**
   * prepareParameters divides this by Currency.MULTIPLIER before sending, so it is held in that
   * scaled form.
   */
  private BigDecimal activeCurrencyExchangeRate;
  private long activeCurrencyDateModified;
  private String timezone;
  private String locale;
  private boolean initialSync;
  private String version;
  private String model;
  private String os;
  /**
   * 0 means unset: prepareParameters leaves out start_day when it is 0.
   */
  private int startDay;
  private long startDayDateModified;

  public SettingsRequest(Context context) {
    super(context);
    this.setEndPoint(ENDPOINT);

    currency = null;
    currencyDateModified = 0L;
    activeCurrency = null;
    activeCurrencyExchangeRate = null;
    activeCurrencyDateModified = 0L;
    timezone = null;
    locale = null;
    initialSync = false;
    version = null;
    model = null;
    os = null;
    startDay = 0;
    startDayDateModified = 0L;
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

  public void setCurrency(String currency, long timestamp) {
    this.currency = currency;
    this.currencyDateModified = timestamp;
  }

  /**
   * The rate must be non-null whenever activeCurrency is. prepareParameters calls divide on it,
   * and a NullPointerException there is not caught by the JSONException handler. It is also not
   * wrapped by sendRequest, which calls prepareParameters outside its try.
   */
  public void setActiveCurrency(String activeCurrency,
      BigDecimal activeCurrencyExchangeRate, long timestamp) {
    this.activeCurrency = activeCurrency;
    this.activeCurrencyExchangeRate = activeCurrencyExchangeRate;
    this.activeCurrencyDateModified = timestamp;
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

  /**
   * Passing 0 as the day clears the start day from the request even if a timestamp is given.
   */
  public void setStartDay(int startDay, long startDayDateModified) {
    this.startDay = startDay;
    this.startDayDateModified = startDayDateModified;
  }

  @Override
  protected Map<String, String> prepareParameters() {
    JSONObject data = new JSONObject();

    // Sent as {"currency": ..., "modified": ...} under "main_currency".
    if (this.getCurrency() != null) {
      try {
        JSONObject mainCurrency = new JSONObject();
        mainCurrency.put("currency", this.getCurrency());
        mainCurrency.put("modified", this.getCurrencyDateModified());
        data.put("main_currency", mainCurrency);
      } catch (JSONException e) {
        // Each block has its own try, so a failed put only drops that one key and the rest are
        // still sent.
        e.printStackTrace();
      }
    }

    if (this.getActiveCurrency() != null) {
      try {
        JSONObject activeCurrency = new JSONObject();
        activeCurrency.put("currency", this.getActiveCurrency());
        // BigDecimal.divide with a scale and rounding mode. The result takes the scale from
        // NumberFormat.roundingPrecision and rounds with NumberFormat.roundingMode.
        activeCurrency.put("rate",
            this.getActiveCurrencyExchangeRate().divide(
                Currency.MULTIPLIER,
                NumberFormat.roundingPrecision,
                NumberFormat.roundingMode));
        activeCurrency.put("modified", this.getActiveCurrencyDateModified());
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

    try {
      // Always sent, false unless setInitialSync(true) was called.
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

    // A start day of 0 counts as not set, so no start_day object is sent.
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

    Map<String, String> parameters = new HashMap<String, String>();
    // The "data" parameter is always present. With nothing set it holds {"initial_sync":false}.
    parameters.put("data", data.toString());

    return parameters;
  }
}
