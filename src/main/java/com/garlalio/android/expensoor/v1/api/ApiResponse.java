/*
 * Parses an API reply body into a JSONObject and classifies it. An error key maps its type to an
 * ApiError; a body that is not JSON becomes an empty object for 200 and 304, but INVALID_RESPONSE
 * for any other status. The HTTP status matters only when parsing fails, so a valid JSON body
 * without an error key yields no error whatever its status.
 */
package com.garlalio.android.expensoor.v1.api;

import com.garlalio.android.expensoor.v1.util.WebClient;

import java.math.BigDecimal;

import java.net.HttpURLConnection;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ApiResponse {

	private JSONObject response;
	private ApiError error = null;
	private boolean notModified = false;

	public ApiResponse(WebClient.WebClientResponse response) {
        processResponse(response.getResponse(), response.getHttpCode());
	}

    public ApiResponse(String response) {
        // A raw string is treated as an HTTP 200 body, so text that is not JSON gives an empty
        // object and no error.
        processResponse(response, HttpURLConnection.HTTP_OK);
    }

    private void processResponse(String response, int httpStatusCode) {
		try {
			Timber.i("ApiResponse::processResponse - API response will be parsed.");
			this.response = new JSONObject(response);
			Timber.i("ApiResponse::processResponse - API response parsed.");

			if(this.response.has("error")) {
				Timber.i("ApiResponse::processResponse - this is an error API response: " + this.response.toString());
				// If error is not an object or lacks a type string, JSONException is thrown and
				// the catch below treats the reply as unparsable, so under 200 or 304 it ends with
				// no error and an empty object.
				String error_type = this.response.getJSONObject("error").getString("type");
				error = errorStringToApiError(error_type);
			}
		} catch (JSONException e) {
            // A body that is not JSON is tolerated for 200 and 304 responses.
            if (HttpURLConnection.HTTP_OK == httpStatusCode
                    || HttpURLConnection.HTTP_NOT_MODIFIED == httpStatusCode) {
                Timber.i("ApiResponse::processResponse - API response parsed eventhough it was not a valid JSON string.");
                this.response = new JSONObject();
            } else {
                Timber.i("ApiResponse::processResponse - API response could not be parsed because it is not a valid JSON string.");
                this.error = ApiError.INVALID_RESPONSE;
                this.response = new JSONObject();
            }
		}
	}

	public JSONObject getResponse()
    {
		return response;
	}

	public boolean isError() {
		// True for an error key or for an unparsable reply outside 200 and 304; notModified is
		// kept apart and does not count as an error.
		return (this.error != null);
	}

	public ApiError getError() {
		return error;
	}

	public void setNotModified(boolean notModified)
    {
		this.notModified = notModified;
	}

	public boolean isNotModified() {
		return notModified;
	}

    public static String fallback(String value, String fallback) {
        // Returns value unless it is null, in which case fallback is returned.
        return value != null ? value : fallback;
    }

    public static BigDecimal fallback(BigDecimal value, BigDecimal fallback)
    {
        return value != null ? value : fallback;
    }

    private ApiError errorStringToApiError(String errorString)
    {
		// Matching is exact and case-sensitive: "oauth_error" gives OAUTH_ERROR, while
		// "OAuth_Error" or any unlisted type gives UNKNOWN.
		if (errorString.equals("bad_request"))
        {
			return ApiError.BAD_REQUEST;
		}
		else if (errorString.equals("oauth_error"))
        {
			return ApiError.OAUTH_ERROR;
		}
		else if (errorString.equals("device_inactive"))
        {
			return ApiError.DEVICE_INACTIVE;
		}
		else if (errorString.equals("export_type"))
        {
			return ApiError.EXPORT_TYPE;
		}
		else if (errorString.equals("export_send"))
        {
			return ApiError.EXPORT_SEND;
		}
        else if (errorString.equals("forgotpassword_unknown_email"))
        {
            return ApiError.FORGOT_PASSWORD_UNKNOWN_EMAIL;
        }
        else
        {
			return ApiError.UNKNOWN;
		}
	}

	public enum ApiError {
		INVALID_RESPONSE,
		UNKNOWN,
		BAD_REQUEST,
		OAUTH_ERROR,
		DEVICE_INACTIVE,
		EXPORT_TYPE,
		EXPORT_SEND,
        FORGOT_PASSWORD_UNKNOWN_EMAIL
	}
}
