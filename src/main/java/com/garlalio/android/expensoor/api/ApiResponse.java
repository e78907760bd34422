/*
 * Wraps one API reply. The body is parsed as JSON, the "type" of a server "error" object is mapped
 * to an ApiError, and ApiRequest sets a not-modified flag for 304 replies. A body that is not
 * valid JSON becomes an empty object. With status 200 or 304 that counts as success; with any
 * other status it is INVALID_RESPONSE. Two static helpers replace null values with a fallback.
 */
package com.garlalio.android.expensoor.api;

import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.v1.util.WebClient;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
  public enum ApiError {
    INVALID_RESPONSE, UNKNOWN, BAD_REQUEST, OAUTH_ERROR, DEVICE_INACTIVE, EXPORT_TYPE, EXPORT_SEND, FORGOT_PASSWORD_UNKNOWN_EMAIL
  }

  /**
   * Never null after construction, because every parse failure puts an empty JSONObject here.
   */
  private JSONObject response;
  /**
   * Null means success, which isError reports.
   */
  private ApiError error;
  private boolean notModified;

  public ApiResponse(WebClient.WebClientResponse webClientResponse) {
    error = null;
    notModified = false;

    this.processResponse(webClientResponse.getResponse(),
        webClientResponse.getHttpCode());
  }

  public ApiResponse(String response) {
    error = null;
    notModified = false;

    // Text given directly is treated as status 200, so invalid JSON gives an empty response with
    // no error.
    this.processResponse(response, 200);
  }

  private void processResponse(String responseString, int httpCode) {
    try {
      Log.i("ApiResponse::processResponse - API response will be parsed.");
      // Throws JSONException for anything that is not a JSON object, such as an empty body or an
      // array.
      this.response = new JSONObject(responseString);
      Log.i("ApiResponse::processResponse - API response parsed.");

      if (this.response.has("error")) {
        Log.i("ApiResponse::processResponse - this is an error API response: "
            + this.response.toString());

        // If "error" is not an object or lacks a string "type", this throws. The catch below then
        // swaps in an empty object and, for 200 or 304, leaves error null.
        String errorType = this.response.getJSONObject("error").getString(
            "type");

        this.error = this.errorStringToApiError(errorType);
      }
    } catch (JSONException e) {
      // A 304 reply has no body, so the parse failure is expected there.
      if (200 == httpCode || 304 == httpCode) {
        Log.i("ApiResponse::processResponse - API response parsed eventhough it was not a valid JSON string.");
        this.response = new JSONObject();
      } else {
        Log.e("ApiResponse::processResponse - API response could not be parsed because it is not a valid JSON string.");
        this.error = ApiError.INVALID_RESPONSE;
        this.response = new JSONObject();
      }
    }
  }

  public JSONObject getResponse() {
    return this.response;
  }

  public boolean isError() {
    return (this.error != null);
  }

  public ApiError getError() {
    return this.error;
  }

  public void setNotModified(boolean notModified) {
    this.notModified = notModified;
  }

  public boolean isNotModified() {
    return this.notModified;
  }

  /**
   * Returns the fallback only for null, so fallback(null, "x") gives "x" and fallback("", "x")
   * gives "".
   */
  public static String fallback(String string, String fallback) {
    if (string == null)
      return fallback;
    else
      return string;
  }

  public static BigDecimal fallback(BigDecimal decimal, BigDecimal fallback) {
    if (decimal == null)
      return fallback;
    else
      return decimal;
  }

  /**
   * Exact, case-sensitive match. Any other text, such as "Bad_Request", maps to UNKNOWN.
   */
  private ApiError errorStringToApiError(String errorString) {
    ApiError result;

    if (errorString.equals("bad_request")) {
      result = ApiError.BAD_REQUEST;
    } else if (errorString.equals("oauth_error")) {
      result = ApiError.OAUTH_ERROR;
    } else if (errorString.equals("device_inactive")) {
      result = ApiError.DEVICE_INACTIVE;
    } else if (errorString.equals("export_type")) {
      result = ApiError.EXPORT_TYPE;
    } else if (errorString.equals("export_send")) {
      result = ApiError.EXPORT_SEND;
    } else if (errorString.equals("forgotpassword_unknown_email")) {
      result = ApiError.FORGOT_PASSWORD_UNKNOWN_EMAIL;
    } else {
      result = ApiError.UNKNOWN;
    }

    return result;
  }
}
