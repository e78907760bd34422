/*
 * Declares two contracts for a login flow: View drives login, logout and activity results, and
 * Callback receives a token with its SignUpMethod or a failure.
 */
package com.garlalio.android.expensoor.activities.account.delete.force;

import android.app.Activity;
import android.content.Intent;

import com.garlalio.android.expensoor.SignUpMethod;

public class LoginInterface {
    public interface View {
        void onLogin(Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onLogout();

        boolean isLoggedIn();
    }

    public interface Callback {
        void onSuccess(String token, SignUpMethod method);

        void onFailed(SignUpMethod method);
    }
}
