/*
 * Shows a fingerprint prompt dialog that listens to the sensor while it is visible and reports a
 * match or a rejected finger through an OnFinished callback. The host must supply the
 * FingerprintManagerCompat and the OnFinished listener through the setters, because startListening
 * and the callbacks dereference both. onAttach hands the dialog to the host activity for this.
 * Listening starts in onResume and is cancelled in onPause, and selfCancelled marks the error that
 * this cancel produces. Messages go through showError, which shows an error icon and text and,
 * after a delay, runs an optional follow-up and restores the initial prompt.
 */
package com.garlalio.android.expensoor.activities.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;

public class FingerprintDialog extends DialogFragment {

    private static final int ERROR_TIMEOUT_MILLIS = 1600;
    private static final int SUCCESS_DELAY_MILLIS = 300;
    private TextView tvStatus;
    private ImageView ivIcon;
    private CancellationSignal cancellationSignal;
    /**
     * Holds only the latest pending status reset, so a newer message cancels the timer of the
     * older one.
     */
    private Runnable lastStatusCallback;
    /**
     * Set after our own cancel in stopListening, so the error callback that follows it neither
     * shows a message nor dismisses the dialog.
     */
    private boolean selfCancelled;
    private FingerprintManagerCompat fingerprintManager;
    private OnFinished onFinished;

    /**
     * Restores the prompt text and fingerprint icon once an error or help message has been shown
     * for its timeout.
     */
    private Runnable initialStateCallback = new Runnable() {
        @Override
        public void run() {
            tvStatus.setText(R.string.touch_id_authentication_sensor_touch);
            ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.circle_icon_fingerprint));
        }
    };

    public interface OnFinished {
        void onSuccess();

        void onError();
    }

    public FingerprintDialog() {
    }

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View v = View.inflate(getActivity(), R.layout.dialog_fingerprint, null);
        tvStatus = (TextView) v.findViewById(R.id.tvStatus);
        ivIcon = (ImageView) v.findViewById(R.id.ivIcon);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.touch_id_authentication_title)
                .setView(v)
                .setNegativeButton(R.string.touch_id_authentication_use_keypad, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // the negative button or the error path below.
        setCancelable(false);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        startListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListening();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        ((OnFragmentAttached) getActivity()).onFragmentAttached(FingerprintDialog.this);
    }

    @SuppressWarnings("ResourceType")
    private boolean isFingerprintAuthAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    @SuppressWarnings("ResourceType")
    public void startListening() {
        // With no sensor hardware or no enrolled fingerprint, nothing is started and none of the
        // callbacks below ever fires.
        if (isFingerprintAuthAvailable()) {
            cancellationSignal = new CancellationSignal();
            selfCancelled = false;
            // No crypto object is passed, so success only confirms a fingerprint match; the new
            // CancellationSignal is what lets onPause stop this request.
            fingerprintManager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    if (!selfCancelled) {
                        // A fatal error dismisses the dialog after the timeout without calling
                        // onFinished.
                        showError(errString, new Runnable() {
                            @Override
                            public void run() {
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    // Help messages have no follow-up and simply revert to the prompt after the
                    // timeout.
                    showError(helpString, null);
                }

                @Override
                public void onAuthenticationFailed() {
                    // A rejected finger calls onError only after the message has been shown for
                    // ERROR_TIMEOUT_MILLIS.
                    showError(getResources().getString(R.string.touch_id_authentication_sensor_failed), new Runnable() {
                        @Override
                        public void run() {
                            onFinished.onError();
                        }
                    });
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    // Removing the pending error reset keeps it from overwriting the success
                    // state, and the SUCCESS_DELAY_MILLIS wait lets the success icon show before
                    // onSuccess runs.
                    tvStatus.removeCallbacks(lastStatusCallback);
                    tvStatus.setText(getResources().getString(R.string.touch_id_authentication_sensor_success));
                    ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.circle_icon_success));
                    ivIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onFinished.onSuccess();
                        }
                    }, SUCCESS_DELAY_MILLIS);
                }
            }, null);
        }
    }

    private void showError(CharSequence error, final Runnable runnable) {
        ivIcon.setImageResource(R.drawable.circle_icon_error);
        tvStatus.setText(error);
        // For example, with a help message at 0 ms and a failure at 1000 ms, this call removes the
        // first timer, so only the failure callback runs, at 2600 ms, calling onError and then
        // restoring the prompt.
        tvStatus.removeCallbacks(lastStatusCallback);
        lastStatusCallback = new Runnable() {
            @Override
            public void run() {
                // The follow-up and the reset are both skipped if the dialog was removed during
                // the delay.
                if (FingerprintDialog.this.isAdded()) {
                    if (runnable != null) {
                        runnable.run();
                    }
                    initialStateCallback.run();
                }
            }
        };
        tvStatus.postDelayed(lastStatusCallback, ERROR_TIMEOUT_MILLIS);
    }

    private void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            selfCancelled = true;
            cancellationSignal = null;
        }
    }

    public void setOnFinished(OnFinished onFinished) {
        this.onFinished = onFinished;
    }

    public void setFingerprintManager(FingerprintManagerCompat fingerprintManager) {
        this.fingerprintManager = fingerprintManager;
    }
}
