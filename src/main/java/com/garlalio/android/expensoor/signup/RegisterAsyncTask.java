/*
 * Runs a registration request through ApiAuth on a background thread and reports the outcome to a
 * Register.RegisterCallback from onPostExecute. When the call throws, doInBackground stores the
 * error code, message and headers in fields and returns null. onPostExecute then reads those
 * fields to pick either the OTP callback or the failure callback. A returned response counts as
 * success only for HTTP 200; any other status goes to onRegisterFailed with its body and reason.
 */
package com.garlalio.android.expensoor.signup;

import android.os.AsyncTask;

import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.http.HttpResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class RegisterAsyncTask extends AsyncTask<String, Void, HttpResponse> {

    private ApiAuth mApiAuth;
    private Map<String, String> signUpData;
    private Register.RegisterCallback callback;
    private int errorResponseCode;
    private String errorMessage;
    private Map<String, List<String>> headers;

    public RegisterAsyncTask(ApiAuth apiAuth, Map<String, String> data, Register.RegisterCallback callback) {
        this.mApiAuth = apiAuth;
        this.signUpData = data;
        this.callback = callback;
    }

    @Override
    protected HttpResponse doInBackground(String... params) {
        HttpResponse response = null;
        try {
            // The params passed to execute are ignored. The request data comes only from the map
            // given to the constructor.
            response = mApiAuth.register(signUpData, null);
        } catch (TelbeliaApiException e) {
            e.printStackTrace();
            errorResponseCode = e.getResponseCode();
            errorMessage = e.getResponseMessage();
            headers = e.getHeaders();
        } catch (IOException e) {
            e.printStackTrace();
            // 0 marks an I/O failure, which no HTTP status uses. headers is not set here, so
            // unless an earlier run filled it, the OTP check below returns false.
            errorResponseCode = 0;
            errorMessage = e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(HttpResponse response) {
        super.onPostExecute(response);

        if(response != null){
            processValidResponse(response);
        }else{
            // Example: an API exception with code 401 whose OTP header starts with "required" goes
            // to onLoginOtp. A 500 or an IOException goes to onRegisterFailed with an empty third
            // argument.
            if(hasOTPAuthentication(errorResponseCode, headers)){
                callback.onLoginOtp(errorResponseCode, errorMessage);
            }else{
                callback.onRegisterFailed(errorResponseCode, errorMessage, "");
            }
        }
    }

    private void processValidResponse(HttpResponse response){
        if(response.getStatus() == HttpURLConnection.HTTP_OK){
            callback.onRegisterSuccess();
        }else{
            callback.onRegisterFailed(response.getStatus(), response.getBody(), response.getReason());
        }
    }

    /**
     * True only for a 401 whose first X-Telbelia-OTP value is exactly "required". A missing header,
     * an empty list or any other value gives false.
     */
    private boolean hasOTPAuthentication(int responseCode, Map<String, List<String>> headers) {
        boolean status = false;
        if(responseCode == HttpURLConnection.HTTP_UNAUTHORIZED && headers != null && headers.get("X-Telbelia-OTP") != null){
            List<String> values = headers.get("X-Telbelia-OTP");
            if (values.size() > 0) {
                status = "required".equals(values.get(0));
            }
        }
        return status;
    }
}
