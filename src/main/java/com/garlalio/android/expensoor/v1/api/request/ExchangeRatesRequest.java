/*
 * Request for exchange rates at the "exchangerates" endpoint; unlike the other requests here, it
 * turns on ApiRequest's ETag option.
 */
package com.garlalio.android.expensoor.v1.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.v1.api.ApiRequest;

public class ExchangeRatesRequest extends ApiRequest {

    public static final String ENDPOINT = "exchangerates";

    public ExchangeRatesRequest(Context mContext) {
        super(mContext);
        this.setEndPoint(ENDPOINT);
        this.setUseETag(true);
    }

}
