/*
 * Shows the passcode unlock screen when the app comes back to an activity. Pauses record the last
 * activity and destroys clear it. A resume launches PasscodeActivity in UNLOCK mode when the user
 * is loaded, a passcode setting is present, and the resumed activity is the one last paused or
 * none is recorded. Moving between activities therefore does not lock: if A is paused and then B
 * resumes, B differs from A.
 */
package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.activities.settings.PasscodeActivity;

import app.settings.PasscodeAction;
import ui.UserRecord;

public final class PasscodeLockCallbacks implements Application.ActivityLifecycleCallbacks {
    public Activity lastActivity;
    /**
     * Set from outside to skip one lock. While it is true, pauses are not recorded, and the next
     * resume only clears it.
     */
    public boolean suppressNextLock;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override public final void onActivityResumed(Activity activity) {
        if (suppressNextLock) {
            suppressNextLock = false;
        }
        else if (activity instanceof PasscodeActivity) {
            // The passcode screen itself is never locked
        }
        else {
            UserRecord user = ((App) activity.getApplication()).appComponent.getEventBus().currentUser;
            if (user.loaded) {
                com.google.gson.JsonObject settings = (com.google.gson.JsonObject) user.getUserSettings().target;
                if ((settings.get("passcode") == null ? null : settings.get("passcode").getAsString()) != null && (activity == lastActivity || lastActivity == null)) {
                    Intent intent = new Intent(activity, PasscodeActivity.class);
                    intent.putExtra("mode", PasscodeAction.UNLOCK);
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (suppressNextLock) return;
        lastActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // After this, the next resume of any activity can lock.
        lastActivity = null;
    }
}
