/*
 * Maps the three outcomes of a passcode operation onto the activity. Cancellation and failure both
 * report false through onPasscodeResult, and only success reports true.
 */
package app.settings;

import com.garlalio.android.expensoor.activities.settings.PasscodeActivity;

import app.updater.WidgetUpdater;

public final class PasscodeCallbacks extends WidgetUpdater {
    public final PasscodeActivity activity;

    public PasscodeCallbacks(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelled() {
        PasscodeActivity.onPasscodeResult(this.activity, false);
    }

    @Override
    public final void onFailed() {
        PasscodeActivity.onPasscodeResult(this.activity, false);
    }

    @Override
    public final void onSucceeded() {
        PasscodeActivity.onPasscodeResult(this.activity, true);
    }
}
