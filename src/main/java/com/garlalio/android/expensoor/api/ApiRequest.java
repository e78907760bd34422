/*
 * Base class for calls to the backend API. A subclass sets an endpoint and can override
 * prepareParameters. get and set call sendRequest synchronously with GET or POST. getAsync and
 * setAsync make the same calls on an AsyncTask and pass the result, or null on failure, to a
 * listener. sendRequest gets a WebClient from Oauth for the endpoint, optionally adds an
 * If-None-Match header, and adds the parameters. It then sends the request, has ApiResponseFactory
 * build the typed response, saves the new ETag and flags a 304 reply as not modified.
 */
package com.garlalio.android.expensoor.api;

import android.content.Context;
import android.os.AsyncTask;

import com.garlalio.android.expensoor.api.request.ApiRequestException;
import com.garlalio.android.expensoor.oauth.Oauth;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.v1.util.WebClient;

import java.util.Map;

import com.telbelia.sdk.java.http.HttpResponse;

import java.util.List;

public class ApiRequest {
  /**
   * Subclasses set this in their constructor. It is the key for the Oauth client lookup, the ETag
   * store and the response type chosen by ApiResponseFactory.
   */
  private String endPoint = "";
  /**
   * When true, sendRequest sends the stored tag for this endpoint and saves the tag from each
   * reply.
   */
  private boolean useETag = false;

  private Context context;

  /**
   * Built once per request object from the context, and read and written under endPoint.
   */
  private ETag eTag;

  private enum HttpRequestMethod {
    GET, POST
  }

  public ApiRequest(Context context) {
    this.context = context;

    this.eTag = new ETag(this.context);
  }

  public ApiResponse get() throws ApiRequestException {
    return this.sendRequest(HttpRequestMethod.GET);
  }

  public ApiResponse set() throws ApiRequestException {
    return this.sendRequest(HttpRequestMethod.POST);
  }

  /**
   * AsyncTask.execute must be called on the main thread. The listener runs there too in
   * onPostExecute and must handle a null response.
   */
  public void getAsync(final OnRequestFinishListener listener) {
    new AsyncTask<Void, Void, ApiResponse>() {
      protected ApiResponse doInBackground(Void... params) {
        // Stays null if get throws, so failures reach the listener as null rather than as an
        // exception.
        ApiResponse response = null;
        try {
          response = ApiRequest.this.get();
        } catch (ApiRequestException e) {
          // the listener receives null on failure
          Log.w("ApiRequest - GET request failed: " + endPoint, e);
        }
        return response;
      }

      protected void onPostExecute(ApiResponse result) {
        super.onPostExecute(result);
        listener.onRequestFinish(result);
      }
    }.execute();
  }

  /**
   * Same as getAsync but sends a POST through set.
   */
  public void setAsync(final OnRequestFinishListener listener) {
    new AsyncTask<Void, Void, ApiResponse>() {
      protected ApiResponse doInBackground(Void... params) {
        ApiResponse response = null;
        try {
          response = ApiRequest.this.set();
        } catch (ApiRequestException e) {
          // the listener receives null on failure
          Log.w("ApiRequest - POST request failed: " + endPoint, e);
        }
        return response;
      }

      protected void onPostExecute(ApiResponse result) {
        super.onPostExecute(result);
        listener.onRequestFinish(result);
      }
    }.execute();
  }

  public interface OnRequestFinishListener {
    public void onRequestFinish(ApiResponse response);
  }

  private ApiResponse sendRequest(HttpRequestMethod method)
      throws ApiRequestException {
    WebClient client;
    WebClient.WebClientResponse webClientResponse;
    ApiResponse response;
    Map<String, String> parameters;

    // This call runs outside the try below, so its failures are not wrapped in
    // ApiRequestException.
    client = Oauth.getInstance(this.context).getApiRequest(endPoint);

    if (useETag) {
      client.setHeader("If-None-Match", eTag.get(endPoint));
    }

    // The base implementation returns null, which adds no parameters. Subclasses return maps whose
    // entries are each added.
    parameters = this.prepareParameters();
    if (parameters != null) {
      for (Map.Entry<String, String> parameter : parameters.entrySet()) {
        client.addParameter(parameter.getKey(), parameter.getValue());
      }
    }

    try {
      switch (method) {
      case POST:
        webClientResponse = client.sendPost();
        break;
      // default comes before GET, so any method other than POST is sent as GET.
      default:
      case GET:
        webClientResponse = client.sendGet();
        break;
      }

      // The factory picks a subclass by endpoint name. It is built before the 304 check so the
      // flag lands on the typed object.
      response = ApiResponseFactory.createResponse(endPoint,
          webClientResponse);

      if (useETag) {
        // extractETag returns "" when the reply has no tag, so an empty string is stored in that
        // case.
        eTag.set(endPoint,
            this.extractETag(webClientResponse.getRawResponse()));
      }

      // Lets callers tell an unchanged resource apart from an empty fresh result. ApiResponse
      // parses an empty 304 body as an empty object without an error.
      if (304 == webClientResponse.getHttpCode()) {
        response.setNotModified(true);
      }

      return response;
    } catch (Exception e) {
      throw new ApiRequestException(e);
    }
  }

  /**
   * Looks up the lowercase "etag" header key and takes the last value, so ["a","b"] gives "b".
   * Returns "" for a null response or a missing or empty header.
   */
  private String extractETag(HttpResponse response) {
    String result;

    if (response == null) {
      result = "";
    } else {
      List<String> header = response.getHeaders().get("etag");
      if (header == null || header.isEmpty()) {
        result = "";
      } else {
        result = header.get(header.size() - 1);
      }
    }

    return result;
  }

  protected void setEndPoint(String endPoint) {
    this.endPoint = endPoint;
  }

  protected void prepareRequest() {
    // To be implemented by children classes
  }

  /**
   * Hook for subclasses. Returning null means the request carries no parameters.
   */
  protected Map<String, String> prepareParameters() {
    // To be implemented by children classes
    return null;
  }

  public void setUseETag(boolean useETag) {
    this.useETag = useETag;
  }

  public Context getContext() {
    return this.context;
  }
}
