package app.updater;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * A fingerprint check's outcome in three calls: a recognised finger, an unknown one, or the check
 * ending without a match (error or cancel).
 */
public abstract class WidgetUpdater extends FingerprintManagerCompat.AuthenticationCallback {
    public abstract void onCancelled();

    public abstract void onFailed();

    public abstract void onSucceeded();

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        onCancelled();
    }

    @Override
    public void onAuthenticationFailed() {
        onFailed();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        onSucceeded();
    }
}
