/*
 * Request for the "logout" endpoint. It sends no parameters and gets a plain ApiResponse.
 */
package com.garlalio.android.expensoor.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.api.ApiRequest;

public class LogoutRequest extends ApiRequest {
  public static final String ENDPOINT = "logout";

  public LogoutRequest(Context context) {
    super(context);
    this.setEndPoint(ENDPOINT);
  }
}
