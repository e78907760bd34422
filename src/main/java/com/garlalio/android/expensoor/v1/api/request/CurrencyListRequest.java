/*
 * Request for the currency list; it only sets its endpoint to "currency" and leaves the rest to
 * ApiRequest.
 */
package com.garlalio.android.expensoor.v1.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.v1.api.ApiRequest;

public class CurrencyListRequest extends ApiRequest {

    public static final String ENDPOINT = "currency"; 

    public CurrencyListRequest(Context mContext) {
        super(mContext);
        this.setEndPoint(ENDPOINT);
    }

}
