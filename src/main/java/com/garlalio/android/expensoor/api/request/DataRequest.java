/*
 * Sends a JSON object to the "data" endpoint as the text of a single "data" parameter.
 */
package com.garlalio.android.expensoor.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataRequest extends ApiRequest {
  public static final String ENDPOINT = "data";
  private JSONObject data;

  public DataRequest(Context context) {
    super(context);
    this.setEndPoint(ENDPOINT);
  }

  public void setData(JSONObject data) {
    this.data = data;
  }

  /**
   * Always returns a map. It is empty when no data was set, so the request then carries no
   * parameters.
   */
  @Override
  protected Map<String, String> prepareParameters() {
    Map<String, String> parameters = new HashMap<String, String>();

    if (this.data != null) {
      parameters.put("data", this.data.toString());
    }

    return parameters;
  }
}
