/*
 * Waits for a logout run through SyncScheduler to finish. It then dismisses the "logout" loading
 * dialog if present, runs the given action and unregisters itself.
 */
package app.main;

import com.garlalio.android.expensoor.activities.MainActivity;

import app.common.ActionRunnable;
import app.dialog.LoadingDialog;
import app.sync.batch.LogoutListener;
import app.sync.batch.SyncScheduler;

public final class LogoutCallback implements LogoutListener {
    public final MainActivity activity;
    public final ActionRunnable onDone;

    public LogoutCallback(MainActivity mainActivity, ActionRunnable runnable) {
        this.activity = mainActivity;
        this.onDone = runnable;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onFinished() {
        LoadingDialog loadingDialog = (LoadingDialog) activity.getSupportFragmentManager().findFragmentByTag("logout");
        // The dialog may not be showing, so a missing fragment is skipped.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        this.onDone.run();
        // Removing itself from the shared listener list means it acts on a single finished logout.
        SyncScheduler.listeners.remove(this);
    }
}
