/*
 * Authenticator that builds an OAuth token request from login or sign-up form fields and launches
 * it as a coroutine on the request's scope, attaching the caller's listener.
 */
package app.signup;

import androidx.fragment.app.FragmentActivity;

import app.listeners.SessionManager;

import app.pdf.PurchasePrefs;

import app.auth.OAuthManager;

import coroutines.CoroutineHelper;

import java.util.HashMap;

import presenter.MediciPresenter;


public final class PasswordAuthenticator extends AuthenticatorBase {


    @Override
    public final int getRequestType() {
        // Always reports request type 4.
        return 4;
    }


    /**
     * All values go into a string map, and the two booleans become the strings "true" or "false".
     * First and last name are left out entirely when null, so a plain log-in can pass null for
     * both.
     */
    public final void performPasswordLogin(String username, String password, String grantType, AuthListener listener, String firstName, String lastName, boolean subscribeToEmails, boolean acceptedTerms) {
        HashMap map = new HashMap();
        map.put("grant_type", grantType);
        map.put("username", username);
        map.put("password", password);
        map.put("emails", String.valueOf(subscribeToEmails));
        map.put("terms", String.valueOf(acceptedTerms));
        if (firstName != null) {
            map.put("first_name", firstName);
        }

        if (lastName != null) {
            map.put("last_name", lastName);
        }
        OAuthTokenRequest request = new OAuthTokenRequest(this.oAuthManager, map);
        // The listener must be attached before the coroutine is launched on the next line.
        request.listener = listener;
        // The request's scope is cast to MediciPresenter, so it must be one, or the launch fails
        // with a ClassCastException.
        CoroutineHelper.launch((MediciPresenter)request.scope, null, null, new ServiceTokenCoroutine(request, null, 7), 3);
    }

    public PasswordAuthenticator(OAuthManager oAuthManager, PurchasePrefs purchasePrefs, SessionManager sessionManager, FragmentActivity fragmentManager, AuthCallback authCallback) {
        super(oAuthManager, purchasePrefs, sessionManager, fragmentManager, authCallback);
    }
}
