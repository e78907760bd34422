package common;

import android.app.Activity;

import app.maps.internal.CoroutineUtils;

/**
 * Runs when a sync the activity waited for is over. Kind 1: the activity ends with RESULT_OK,
 * whether or not the sync succeeded.
 */
public final class ActivityAction extends CoroutineUtils {
    public final Activity activity;
    public final int kind;

    public ActivityAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete(boolean success) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
