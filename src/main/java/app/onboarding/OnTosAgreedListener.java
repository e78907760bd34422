package app.onboarding;

/** Hears the terms switch of the onboarding's terms step. */
public interface OnTosAgreedListener {
    void onTosAgreedChanged(boolean agreed);
}
