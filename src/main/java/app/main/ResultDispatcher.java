/*
 * Reacts to a timespan change by posting UI work for the target picked by kind. Kind 0 posts a
 * RunnableTask to the main activity, carrying the changed model and the request info. Kind 1 posts
 * an ActionRunnable for an all-data export fragment. Any other value posts an ExportScrollRunnable
 * for an export fragment.
 */
package app.main;

import android.app.Activity;

import com.garlalio.android.expensoor.activities.MainActivity;

import app.oblanex.RunnableTask;
import app.common.ActionRunnable;
import events.NetworkUtils;
import export.ui.AllDataExportFragment;
import export.ui.ExportFragment;
import export.ui.ExportScrollRunnable;
import ui.TimespanModel;
import ui.TimespanObserver;

public final class ResultDispatcher implements TimespanObserver {
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object target, int importResultId) {
        this.kind = importResultId;
        this.target = target;
    }

    @Override
    public final void onChanged(final TimespanModel from, Object into, final NetworkUtils requestInfo) {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                int i = MainActivity.DEFAULT_SCREEN_INDEX;
                // runOnUiThread lets a change reported from a background thread touch views; on
                // the UI thread it runs at once.
                activity.runOnUiThread(new RunnableTask(activity, from, requestInfo, 2, false));
                return;
            }
            case 1: {
                AllDataExportFragment fragment = (AllDataExportFragment) this.target;
                Activity hostActivity = fragment.getActivity();
                // getActivity returns null once the fragment is detached, and then the update is
                // simply dropped.
                if (hostActivity != null) {
                    hostActivity.runOnUiThread(new ActionRunnable(fragment, 9));
                }
                return;
            }
            default: {
                ExportFragment fragment = (ExportFragment) this.target;
                Activity hostActivity = fragment.getActivity();
                if (hostActivity != null) {
                    hostActivity.runOnUiThread(new ExportScrollRunnable(fragment, 2));
                }
                return;
            }
        }
    }
}
