/*
 * SignUp variant that logs a user in by exchanging an existing access token through Register,
 * using a service_token grant. Register's success and failure are mapped onto the base class's
 * finishSuccessfulLogIn and finishFailedLogIn, with the response code translated into a
 * SignUpError. The username/password signUp path always throws, so logIn is the only way in.
 */
package com.garlalio.android.expensoor.signup;

import android.app.Activity;

import com.garlalio.android.expensoor.SignUpMethod;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.telbelia.sdk.java.ApiAuth;

import java.util.HashMap;
import java.util.Map;

public class V1AccessTokenSignUp extends SignUp {

    public V1AccessTokenSignUp(ApiAuth apiAuth, PrefUtil prefUtil, UserSession userSession, Activity activity, OnFinish onFinish) {
        super(apiAuth, prefUtil, userSession, activity, onFinish);
    }

    public void logIn(String accessToken) {
        super.logIn();
        Map<String, String> data = new HashMap<>();
        data.put("grant_type", "service_token");
        data.put("service_token", accessToken);
        // The provider value is the same SignUpMethod that provideSignUpMethod reports.
        data.put("provider", SignUpMethod.telbelia.toString());
        data.put("type", "login");
        Register register = new Register(apiAuth, data);
        register.setCallback(new Register.RegisterCallback() {
            @Override
            public void onRegisterSuccess() {
                finishSuccessfulLogIn();
            }

            @Override
            public void onRegisterFailed(int responseCode, String body, String errorBody) {
                // The body strings are dropped; only the response code decides which SignUpError
                // is reported.
                SignUpError error = registerResponseCodeToSignUpError(responseCode);
                finishFailedLogIn(error);
            }

            @Override
            public void onLoginOtp(int responseCode, String body) {}
        });
        register.register();
    }

    public void signUp(String username, String password, String firstName, String lastName) {
        throw new UnsupportedOperationException("Use login method to log in user with V1 access token.");
    }

    @Override
    protected SignUpMethod provideSignUpMethod() {
        return SignUpMethod.telbelia;
    }
}
