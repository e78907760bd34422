/*
 * Turns sync start and finish events from LogoutListener into UI actions on a target chosen by
 * kind. Kind 0 starts and stops a loader spinner; other kinds ignore the start and finish the
 * SyncActivity when the sync ends.
 */
package app.listeners;

import com.garlalio.android.expensoor.LoaderActionProvider;
import com.garlalio.android.expensoor.activities.sync.SyncActivity;

import app.sync.batch.LogoutListener;

// Kind 0 drives a LoaderActionProvider, any other kind a SyncActivity
public final class CallbackAction implements LogoutListener {
    public final int kind;
    public final Object onFinish;

    /**
     * The target must match the kind, since each handler casts onFinish to that kind's type.
     */
    public CallbackAction(Object target, int id) {
        kind = id;
        onFinish = target;
    }

    @Override
    public final void onStarted() {
        switch (kind) {
            case 0:
                ((LoaderActionProvider) onFinish).startLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFinished() {
        switch (kind) {
            case 0:
                ((LoaderActionProvider) onFinish).stopLoading();
                break;
            default:
                ((SyncActivity) onFinish).finish();
                break;
        }
    }
}
