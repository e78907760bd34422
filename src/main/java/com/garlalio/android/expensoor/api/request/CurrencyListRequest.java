/*
 * Request for the "currency" endpoint with no parameters or ETag. ApiResponseFactory answers it
 * with a CurrencyListResponse.
 */
package com.garlalio.android.expensoor.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.api.ApiRequest;

public class CurrencyListRequest extends ApiRequest {
  public static final String ENDPOINT = "currency";

  public CurrencyListRequest(Context context) {
    super(context);
    this.setEndPoint(ENDPOINT);
  }
}
