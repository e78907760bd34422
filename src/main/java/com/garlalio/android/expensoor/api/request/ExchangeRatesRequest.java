/*
 * Request for "exchangerates" with ETag use turned on. Repeat calls send If-None-Match, and a 304
 * reply comes back flagged as not modified.
 */
package com.garlalio.android.expensoor.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.api.ApiRequest;

public class ExchangeRatesRequest extends ApiRequest {
  public static final String ENDPOINT = "exchangerates";

  public ExchangeRatesRequest(Context context) {
    super(context);
    this.setEndPoint(ENDPOINT);
    this.setUseETag(true);
  }
}
