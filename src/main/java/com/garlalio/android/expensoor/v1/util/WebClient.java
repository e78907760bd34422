package com.garlalio.android.expensoor.v1.util;

import android.os.AsyncTask;

import com.telbelia.sdk.java.http.HttpClient;
import com.telbelia.sdk.java.http.HttpRequest;
import com.telbelia.sdk.java.http.HttpResponse;
import com.telbelia.sdk.java.http.TelbeliaHttpClient;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Headers and parameters accumulate on the instance and go with every later request it makes.
 */
public class WebClient {

    private Map<String, String> nameValuePairs = new HashMap<String, String>();
    private Map<String, String> headers = new HashMap<String, String>();

    private String uri = null;

    private HttpClient client = new TelbeliaHttpClient();

    /**
     * Constructor with defined URL
     *
     * @param pURL
     *            Website URL address
     */
    public WebClient(String pURL) {
        this.uri = pURL;
    }


    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    public void addParameter(String key, String value) {
        nameValuePairs.put(key, value);
    }

    /**
     * sendGet - function makes request to web page using GET method. Method is
     * running synchronously on current thread
     *
     * @return Object WebClientResponse with Server data
     * @throws Exception
     */
    public WebClientResponse sendGet() throws Exception {
        Timber.i("WebClient::sendGet - GET request will be made to " + uri);
        WebClientResponse response = null;
        try {

            // GET sends only the headers. The body is empty and addParameter values are dropped,
            // so the query must already be in the URI.
            HttpRequest request = new HttpRequest(HttpRequest.HttpMethod.GET, uri, headers, "".getBytes(), new HashMap<String, String>());

            HttpResponse hr = client.makeRequest(request);

            Timber.i("WebClient::sendGet - request successful.");

            response = new WebClientResponse(hr);
        }
        catch(Exception e) {
            Timber.i("WebClient::sendGet - request failed: " + e.getMessage());
            e.printStackTrace();
            // Logged and rethrown unchanged, so the caller still sees the original exception.
            throw e;
        }

        return response;
    }

    /**
     * sendGetAsync - Function runs request to web page using GET method. It is
     * running asynchronously on another thread
     *
     * @param pListener
     *            Proxy web client listener
     */
    public void sendGetAsync(final OnRequestFinishListener pListener) {
        // Runs sendGet on a background thread. onPostExecute then calls the listener on the main
        // thread, so the listener must not be null. Each call starts a new task.
        new AsyncTask<Void, Void, WebClientResponse>() {
            @Override
            protected WebClientResponse doInBackground(Void... nothing) {
                WebClientResponse webClientResponse = null;
                try {
                    webClientResponse = sendGet();
                } catch (Exception e) {
                } // on failure the listener receives null
                return webClientResponse;
            }

            @Override
            protected void onPostExecute(WebClientResponse resp) {
                super.onPostExecute(resp);
                pListener.onRequestFinish(resp);
            }

        }.execute();
    }

    /**
     * sendPost - function makes request to web page using POST method. Method is
     * running synchronously on current thread
     *
     * @return Object WebClientResponse with Server data
     * @throws Exception
     */
    public WebClientResponse sendPost() throws Exception {
        Timber.i("WebClient::sendPost - POST request will be made to " + uri);
        WebClientResponse response = null;
        try {
            // Parameters go as a form map with an empty body.
            HttpRequest request = new HttpRequest(HttpRequest.HttpMethod.POST, uri, headers, "".getBytes(), nameValuePairs);

            HttpResponse hr = client.makeRequest(request);

            Timber.i("WebClient::sendPost - request successful.");

            response = new WebClientResponse(hr);
        }
        catch(Exception e) {
            Timber.i("WebClient::sendPost - request failed: " + e.getMessage());
            e.printStackTrace();
            throw e;
        }

        return response;
    }

    /**
     * sendPostAsync - Function runs request to web page using POST method. It
     * is running asynchronously on another thread
     *
     * @param pListener
     *            Proxy web client listener
     */
    public void sendPostAsync(final OnRequestFinishListener pListener) {
        new AsyncTask<Void, Void, WebClientResponse>() {
            @Override
            protected WebClientResponse doInBackground(Void... nothing) {
                WebClientResponse webClientResponse = null;
                try {
                    webClientResponse = sendPost();
                } catch (Exception e) {
                } // on failure the listener receives null

                return webClientResponse;
            }

            @Override
            protected void onPostExecute(WebClientResponse resp) {
                super.onPostExecute(resp);
                pListener.onRequestFinish(resp);
            }

        }.execute();
    }

    public interface OnRequestFinishListener {

        /**
         * onRequestFinish - Method is called on the main thread after request
         * execution finished
         *
         * @param response
         *            WebClientResponse Object with server response, or null if the request failed
         */
        public void onRequestFinish(WebClientResponse response);
    }

    public static class WebClientResponse {

        private HttpResponse rawResponse = null;
        private int httpCode;
        private String responseString = "";

        public static class WebClientResponseException extends Exception {
            private static final long serialVersionUID = -250126183924663217L;
        }

        /**
         * webClientResponse - Constructor, created response Object from Http
         * response
         *
         * @param response
         *            Raw Http response
         * @throws WebClientResponseException
         */
        public WebClientResponse(final HttpResponse response) throws WebClientResponseException {

            // Any failure reading the response becomes a WebClientResponseException without the
            // cause. A null body also fails here, because its length() call in the log line
            // throws.
            try {
                this.responseString = response.getBody();
                // The status is stored but not checked. Nothing here rejects 4xx or 5xx, so
                // callers must read getHttpCode.
                this.httpCode = response.getStatus();

                this.rawResponse = response;

                Timber.i("WebClientResponse::webClientResponse - response built with " + this.responseString.length() + " characters and HTTP status code " + this.httpCode);
            } catch (Exception e) {
                Timber.i("WebClientResponse::webClientResponse - response could not be built: " + e.getMessage());
                throw new WebClientResponseException();
            }
        }

        /**
         * getResponse - method return answer as string
         *
         * @return Raw Http response
         */
        public String getResponse() {
            return this.responseString;
        }

        /**
         * getRawHttpResponse - method return raw Http response as HttpResponse
         * Object
         *
         * @return Raw Http response
         */
        public HttpResponse getRawResponse() {
            return this.rawResponse;
        }

        /**
         * getHttpCode - method that returns the HTTP code
         *
         * @return HTTP Protocol status code
         */
        public int getHttpCode() {
            return this.httpCode;
        }
    }
}
