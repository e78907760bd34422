/*
 * Picks the ApiResponse subclass for an endpoint by exact name: "currency", "exchangerates" or
 * "settings", matching the request classes' ENDPOINT constants. Any other name, including "" or
 * different casing, gets a plain ApiResponse.
 */
package com.garlalio.android.expensoor.api;

import com.garlalio.android.expensoor.api.response.CurrencyListResponse;
import com.garlalio.android.expensoor.api.response.ExchangeRatesResponse;
import com.garlalio.android.expensoor.api.response.SettingsResponse;
import com.garlalio.android.expensoor.v1.util.WebClient;

public class ApiResponseFactory {
  public static ApiResponse createResponse(String endPoint,
      WebClient.WebClientResponse webClientResponse) {
    // endPoint must not be null, since equals is called on it.
    if (endPoint.equals("currency")) {
      return new CurrencyListResponse(webClientResponse);
    } else if (endPoint.equals("exchangerates")) {
      return new ExchangeRatesResponse(webClientResponse);
    } else if (endPoint.equals("settings")) {
      return new SettingsResponse(webClientResponse);
    } else {
      return new ApiResponse(webClientResponse);
    }
  }
}
