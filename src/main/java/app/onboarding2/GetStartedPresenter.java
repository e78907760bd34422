package app.onboarding2;

import app.auth.OAuthManager;
import app.listeners.SessionManager;
import app.onboarding.GetStartedView;
import app.pdf.PurchasePrefs;
import app.signup.AuthenticatorBase;
import app.signup.SocialSignUp;

/**
 * The social sign-ins of the onboarding's log-in step and what they need; view is the step while
 * it exists.
 */
public final class GetStartedPresenter {
    public final SessionManager sessionManager;
    public final PurchasePrefs userPreferences;
    public final OAuthManager apiClient;
    public GetStartedView view;
    public SocialSignUp facebookSignUp;
    public SocialSignUp googleSignUp;
    public AuthenticatorBase appleSignUp;

    public GetStartedPresenter(Object sessionManager, Object userPreferences, Object apiClient) {
        this.sessionManager = (SessionManager) sessionManager;
        this.userPreferences = (PurchasePrefs) userPreferences;
        this.apiClient = (OAuthManager) apiClient;
    }
}
