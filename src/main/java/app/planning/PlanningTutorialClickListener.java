/*
 * Handles taps on the planning tutorial screen according to the mode fixed at construction. Mode
 * 0, and any unknown mode, finishes the activity, while modes 1 and 2 log and ask
 * PlanningTutorialActivity.scrollChart to move the chart with direction 1 or 2.
 */
package app.planning;

import android.view.View;

import com.garlalio.android.expensoor.planning.PlanningTutorialActivity;

import logging.AppLog;

public final class PlanningTutorialClickListener implements View.OnClickListener {
    public final int mode;
    public final PlanningTutorialActivity activity;

    public PlanningTutorialClickListener(PlanningTutorialActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                this.activity.finish();
                return;
            case 1: {
                AppLog.tree.log("[app] chart onClick left: ");
                PlanningTutorialActivity.scrollChart(this.activity, 1);
                return;
            }
            case 2: {
                AppLog.tree.log("[app] chart onClick right: ");
                PlanningTutorialActivity.scrollChart(this.activity, 2);
                return;
            }
            default:
                this.activity.finish();
        }
    }
}
