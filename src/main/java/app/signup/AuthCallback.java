/*
 * Callback contract for an auth flow: a start notification and an integer-coded error report.
 */
package app.signup;

public interface AuthCallback {
    void onStart();

    void onError(int res);
}
