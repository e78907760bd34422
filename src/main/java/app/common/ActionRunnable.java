package app.common;

import android.app.Activity;

import app.entries2.BaseGraphsFragment;
import app.notifications.RiverFlowFragment;
import app.sync.batch.SyncScheduler;
import export.ui.AllDataExportFragment;

/**
 * A deferred action on a screen, chosen by kind: 5 logs the user out of the main screen, 8 syncs a
 * graphs screen's entries, 9 reloads the export list, 20 starts the river flow's loaders once its
 * view exists.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                SyncScheduler.logout((Activity) target, null, null);
                return;
            case 8:
                ((BaseGraphsFragment) target).syncEntries();
                return;
            case 9:
                ((AllDataExportFragment) target).onLoadFinished();
                return;
            case 20:
                ((RiverFlowFragment) target).initLoaders();
                return;
            default:
                throw new IllegalStateException("No action for kind " + kind);
        }
    }
}
