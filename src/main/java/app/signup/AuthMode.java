/*
 * Two-value choice between logging in to an existing account and signing up.
 */
package app.signup;

public enum AuthMode
{
    LOG_IN,
    SIGN_UP;
}
