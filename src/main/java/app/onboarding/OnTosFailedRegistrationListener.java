package app.onboarding;

/** Host of the log-in step, taken back to the terms step when a sign-up fails on the terms. */
public interface OnTosFailedRegistrationListener {
}
