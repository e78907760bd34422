/*
 * Sends a purchase to the "purchase" endpoint. The item id, signature and signed data given at
 * construction go out as ext_id, signature and signed_data inside one JSON string in the "data"
 * parameter.
 */
package com.garlalio.android.expensoor.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRequest extends ApiRequest {
  public static final String ENDPOINT = "purchase";
  /**
   * Stored as given. With org.json, a null value removes its key, so that field is left out of the
   * JSON.
   */
  private String itemId, signature, signedData;

  public PurchaseRequest(Context context, String itemId, String signature,
      String signedData) {
    super(context);

    this.setEndPoint(ENDPOINT);

    this.itemId = itemId;
    this.signature = signature;
    this.signedData = signedData;
  }

  @Override
  protected Map<String, String> prepareParameters() {
    JSONObject dataToSend = new JSONObject();

    try {
      dataToSend.put("ext_id", this.itemId);
      dataToSend.put("signature", this.signature);
      dataToSend.put("signed_data", this.signedData);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Map<String, String> parameters = new HashMap<String, String>();
    parameters.put("data", dataToSend.toString());

    return parameters;
  }
}
