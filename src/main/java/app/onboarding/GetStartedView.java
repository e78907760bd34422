package app.onboarding;

/**
 * The onboarding log-in step as its sign-in presenter sees it.
 */
public interface GetStartedView {
    /** Signed in: the session is in place. */
    void onLoggedIn();

    /** error is an AuthenticatorBase error code, method the sign-in type (1 Google, 2 Facebook, 3 Apple). */
    void showError(int error, int method);
}
