package com.garlalio.android.expensoor.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CallbackDispatcher;
import app.main.BackPressCallback;
import app.main.BaseToolbarActivity;
import app.settings.PasscodeAction;
import app.settings.PasscodeCallbacks;
import app.sync.batch.SyncScheduler;

/**
 * The four-digit passcode screen. The "mode" extra picks the job: SET (then REPEAT_SET) stores a
 * new passcode, UNSET checks and removes it, UNLOCK checks it before the app shows again. The keys
 * go to CallbackDispatcher.onPasscodeKey, which moves the screen on through PasscodeRunnable.
 */
public class PasscodeActivity extends BaseToolbarActivity {
    public static final int REQUEST_CODE = 1;
    /** Failed attempts after which the user is logged out. */
    public static final int MAX_ATTEMPTS = 5;

    public PasscodeAction action;
    public PasscodeAction mode;
    public List<String> digits = new ArrayList<>();
    public String firstPasscode;
    public boolean verified;
    public TextView statusView;
    public Feedback feedback;
    private TextView titleView;
    private TextView dotsView;
    private ViewGroup keypad;
    private CancellationSignal fingerprintSignal;

    /** Shakes the dots and tells how many attempts are left after a wrong passcode. */
    public final class Feedback {
        public void signalFailure() {
            filterSettings.incrementPasscodeAttempts();
            int left = MAX_ATTEMPTS - filterSettings.getPasscodeAttempts();
            statusView.setText(getString(R.string.unlock_wrong_pin_retry) + " (" + left + " "
                    + getString(left == 1 ? R.string.unlock_attempt_left : R.string.unlock_attempts_left) + ")");
            statusView.setVisibility(View.VISIBLE);
            dotsView.animate().translationX(24f).setDuration(50).withEndAction(() ->
                    dotsView.animate().translationX(0f).setDuration(50)).start();
        }
    }

    public static String join(List<String> digits) {
        StringBuilder builder = new StringBuilder();
        for (String digit : digits) {
            builder.append(digit);
        }
        return builder.toString();
    }

    /** Too many wrong passcodes: the session ends and the start screen opens. */
    public static void lockOut(PasscodeActivity activity) {
        activity.filterSettings.getEditor().remove("passcode_attempts").commit();
        SyncScheduler.logout(activity, null, null);
    }

    /** The fingerprint check ended; a match unlocks like the right passcode. */
    public static void onPasscodeResult(PasscodeActivity activity, boolean success) {
        if (success) {
            activity.verified = true;
            activity.filterSettings.getEditor().remove("passcode_attempts").commit();
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_passcode, (ViewGroup) mainContent, true);
        action = (PasscodeAction) getIntent().getSerializableExtra("mode");
        if (action == null) {
            action = PasscodeAction.UNLOCK;
        }
        mode = action;
        titleView = findViewById(R.id.tvTitle);
        dotsView = findViewById(R.id.tvDots);
        statusView = findViewById(R.id.tvStatus);
        keypad = findViewById(R.id.keypad);
        feedback = new Feedback();
        CallbackDispatcher keys = new CallbackDispatcher(this, 7);
        for (int i = 0; i < keypad.getChildCount(); i++) {
            View key = keypad.getChildAt(i);
            String label = String.valueOf(key.getTag());
            // Type 1 adds a digit, type 2 deletes the last one.
            key.setOnClickListener(v -> {
                if ("del".equals(label)) {
                    keys.onPasscodeKey(2, null);
                } else {
                    keys.onPasscodeKey(1, Integer.valueOf(label));
                }
            });
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 2));
        updateDots();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FingerprintManagerCompat fingerprints = FingerprintManagerCompat.from(this);
        if (mode == PasscodeAction.UNLOCK && fingerprints.isHardwareDetected() && fingerprints.hasEnrolledFingerprints()) {
            fingerprintSignal = new CancellationSignal();
            fingerprints.authenticate(null, 0, fingerprintSignal, new PasscodeCallbacks(this), null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fingerprintSignal != null) {
            fingerprintSignal.cancel();
            fingerprintSignal = null;
        }
    }

    /** Shows the title of the current step and one filled dot per digit; the keypad takes keys again. */
    public void updateDots() {
        int title;
        switch (mode) {
            case SET:
                title = R.string.unlock_set_passcode;
                break;
            case REPEAT_SET:
                title = R.string.unlock_repeat_passcode;
                break;
            case UNSET:
                title = R.string.unlock_remove_passcode;
                break;
            default:
                title = R.string.unlock_enter_passcode;
        }
        titleView.setText(title);
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            dots.append(i < digits.size() ? '\u25CF' : '\u25CB');
        }
        dotsView.setText(dots);
        setKeypadEnabled(digits.size() < 4);
    }

    public void lockKeypad() {
        setKeypadEnabled(false);
    }

    private void setKeypadEnabled(boolean enabled) {
        for (int i = 0; i < keypad.getChildCount(); i++) {
            keypad.getChildAt(i).setEnabled(enabled);
        }
    }
}
