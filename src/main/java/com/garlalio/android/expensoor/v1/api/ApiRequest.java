/*
 * Base for API calls: a subclass sets the endpoint and can supply parameters, and get or set sends
 * them as GET or POST through the WebClient that Oauth provides for that endpoint.
 * ApiResponseFactory builds the typed result, and a 304 reply is flagged as not modified. The
 * async variants run the same call on an AsyncTask and hand the listener null when the request
 * fails.
 */
package com.garlalio.android.expensoor.v1.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garlalio.android.expensoor.v1.api.request.ApiRequestException;
import com.garlalio.android.expensoor.oauth.Oauth;
import com.garlalio.android.expensoor.v1.util.WebClient;

import java.util.Map;

import com.telbelia.sdk.java.http.HttpResponse;

import java.net.HttpURLConnection;
import java.util.List;

public class ApiRequest {

	private enum HttpRequestMethod {
	    GET, POST
	}

	private Context context;
	private String endPoint = "";
	private boolean useETag = false;
	
	public ApiRequest(Context context){
		this.context = context;
	}

	protected void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	protected void prepareRequest(){
		// nop
	}
	
    /**
     * Hook for subclasses; null means the request carries no parameters.
     */
    protected Map<String, String> prepareParameters(){
    	return null;
    }

    public ApiResponse get() throws ApiRequestException {
        return sendRequest(HttpRequestMethod.GET);
    }

    public ApiResponse set() throws ApiRequestException {
        return sendRequest(HttpRequestMethod.POST);
    }

    public void getAsync(final OnRequestFinishListener listener) {
        new AsyncTask<Void, Void, ApiResponse>() {

            @Override
            protected ApiResponse doInBackground(Void... voids) {
                ApiResponse response = null;
                try {
                    // Qualified with ApiRequest.this because an unqualified get() inside the
                    // AsyncTask would resolve to AsyncTask.get(), which waits for this task's own
                    // result instead of sending the request.
                    response = ApiRequest.this.get();
                } catch (ApiRequestException e) {
                    Log.w("ApiRequest", "GET request failed: " + endPoint, e);
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                super.onPostExecute(response);
                // onPostExecute runs on the main thread, so the listener can touch the UI. It
                // receives null when doInBackground caught an ApiRequestException.
                listener.onRequestFinish(response);
            }

        }.execute();
    }

    public void setAsync(final OnRequestFinishListener listener) {
        new AsyncTask<Void, Void, ApiResponse>() {

            @Override
            protected ApiResponse doInBackground(Void... voids) {
                ApiResponse response = null;
                try {
                    // No qualifier is needed here, since AsyncTask has no method named set.
                    response = set();
                } catch (ApiRequestException e) {
                    Log.w("ApiRequest", "POST request failed: " + endPoint, e);
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                super.onPostExecute(response);
                listener.onRequestFinish(response);
            }

        }.execute();
    }

    /*
     * Private methods
     */

    private ApiResponse sendRequest(HttpRequestMethod method) throws ApiRequestException {
		// The client lookup and parameter preparation run outside the try, so exceptions they
		// throw are not wrapped in ApiRequestException.
		WebClient client = Oauth.getInstance(context).getApiRequest(endPoint);
		
    	Map<String, String> parameters = prepareParameters();
    	if(parameters != null){
    		for (Map.Entry<String, String> parameter : parameters.entrySet()) {
    	    	client.addParameter(parameter.getKey(), parameter.getValue());
    		}
    	}

		try {
            WebClient.WebClientResponse response;

            switch (method) {

                case POST:
                    response = client.sendPost();
                    break;

                case GET:
                // GET is also the fallback for any other method value.
                default:
                    response = client.sendGet();
                    break;
            }

			ApiResponse apiResponse = ApiResponseFactory.createResponse(endPoint, response);
			// A 304 body may be empty or not JSON, which ApiResponse accepts without error; this
			// flag lets callers tell a not-modified reply from an empty one.
			if (HttpURLConnection.HTTP_NOT_MODIFIED == response.getHttpCode()) {
				apiResponse.setNotModified(true);
			}
			
			return apiResponse;
		} catch (Exception e) {
			throw new ApiRequestException(e);
		}		
	}

    private String extractETag(HttpResponse response) {
    	String etag = "";

    	if (response == null) {
    		return etag;
    	}

    	List<String> header = response.getHeaders().get("etag");

    	// Returns the last etag header value, or an empty string for a null response or a missing
    	// or empty header list.
    	return (header == null || header.isEmpty()) ? "" : header.get(header.size() - 1);
    }

    public Context getContext() {
        return context;
    }

    public void setUseETag(boolean useETag) {
        this.useETag = useETag;
    }

    public static interface OnRequestFinishListener {
        void onRequestFinish(ApiResponse response);
    }
}
