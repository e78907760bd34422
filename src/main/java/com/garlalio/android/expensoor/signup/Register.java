package com.garlalio.android.expensoor.signup;

import com.telbelia.sdk.java.ApiAuth;

import java.util.Map;

/** Sends one sign-up or log-in request (the register endpoint) and reports to its callback. */
public class Register {

    public interface RegisterCallback {
        void onRegisterSuccess();

        void onRegisterFailed(int responseCode, String body, String errorBody);

        /** The server asks for a one-time password before the log-in completes. */
        void onLoginOtp(int responseCode, String body);
    }

    private final ApiAuth apiAuth;
    private final Map<String, String> data;
    private RegisterCallback callback;

    public Register(ApiAuth apiAuth, Map<String, String> data) {
        this.apiAuth = apiAuth;
        this.data = data;
    }

    public void setCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    public void register() {
        new RegisterAsyncTask(apiAuth, data, callback).execute();
    }
}
