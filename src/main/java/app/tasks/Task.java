package app.tasks;

import android.animation.PropertyValuesHolder;

import com.garlalio.android.expensoor.activities.welcome.TutorialMonthlyOverviewActivity;

import java.util.ArrayList;

import app.planning.ActivityCallback;
import app.accountsdrawer.FinancialMonthFragment;
import app.accountsdrawer.TimeSpanFilterFragment;
import app.accountsdrawer.TimeSpanPresetsFragment;
import app.callbacks.TaggedDelegate;
import app.dialogs.EntryDescriptionFragment;
import app.entries.EntryScrollListener;
import app.entries2.EntriesListFragment;
import app.entries2.EntriesListFragment2;
import app.entries2.TimelineLoaderCallbacks;
import app.oblanex.DispatchTask2;

/**
 * A runnable whose kind tells the work: 2 and 9 load the next category batch of an
 * EntriesListFragment (from its scroll listener or its loader), 7 and 8 the next date batch of an
 * EntriesListFragment2 (scroll listener or loader), 24 puts the description cursor at the end, 3
 * checks once more, after a new list is shown, whether its end is in view, 21 shows the next
 * snapshot of the tutorial overview chart.
 */
public final class Task implements Runnable {
    public final Object target;
    public final int kind;

    public Task(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            case 9: {
                EntriesListFragment fragment = (EntriesListFragment) (kind == 2
                        ? ((EntryScrollListener) target).target : ((TaggedDelegate) target).target);
                fragment.loadBatch(fragment.dataBatch);
                if (!EntriesListFragment.isCurrentThreadInterrupted()) {
                    fragment.syncListOnUiThread();
                }
                return;
            }
            case 7:
            case 8: {
                EntriesListFragment2 fragment = kind == 7
                        ? (EntriesListFragment2) ((EntryScrollListener) target).target
                        : ((TimelineLoaderCallbacks) target).fragment;
                fragment.fillBatch(fragment.batch);
                if (!EntriesListFragment2.isInterrupted()) {
                    fragment.updateUiSync();
                }
                return;
            }
            case 3: {
                // The same look-ahead as the list's scroll listener, so a first batch shorter than
                // the screen is followed by the next one.
                EntriesListFragment fragment = (EntriesListFragment) ((DispatchTask2) target).second;
                if (fragment.entriesList.computeVerticalScrollExtent() * 2 + fragment.entriesList.computeVerticalScrollOffset()
                        > fragment.entriesList.computeVerticalScrollRange()
                        && fragment.dataBatch.sources.size() > fragment.dataBatch.start) {
                    EntriesListFragment.runInBackground(fragment, new Task(fragment.scrollListener, 2));
                }
                return;
            }
            case 24: {
                EntryDescriptionFragment fragment = (EntryDescriptionFragment) target;
                fragment.descriptionField.setSelection(fragment.descriptionField.getText().length());
                return;
            }
            case 12:
                // The shown time span changed: the presets mark the new one.
                ((TimeSpanPresetsFragment) ((ActivityCallback) target).target).updateSelection();
                return;
            case 13:
                ((TimeSpanFilterFragment) ((ActivityCallback) target).target).updateTabs();
                return;
            case 14:
                ((FinancialMonthFragment) ((ActivityCallback) target).target).updateLabel();
                return;
            case 21: {
                // The tutorial chart shows the month after 3, 13 and 27 days in turn, a few seconds
                // each, until the screen pauses. Each change animates its values from half (the
                // position from zero) to the snapshot's.
                TutorialMonthlyOverviewActivity activity = (TutorialMonthlyOverviewActivity) target;
                activity.lastIndex = (activity.lastIndex + 1) % 3;
                ArrayList entries;
                float left;
                float ratio;
                float daily;
                if (activity.lastIndex == 0) {
                    entries = activity.entriesFrom3;
                    left = activity.leftAfter3;
                    ratio = activity.ratioAfter3;
                    daily = activity.dailyRate3;
                } else if (activity.lastIndex == 1) {
                    entries = activity.entriesFrom13;
                    left = activity.leftAfter13;
                    ratio = activity.ratioAfter13;
                    daily = activity.dailyRate13;
                } else {
                    entries = activity.entriesFrom27;
                    left = activity.leftAfter27;
                    ratio = activity.ratioAfter27;
                    daily = activity.dailyRate27;
                }
                activity.chartPresenter.bind(entries, activity.chartData, activity.sessionManager.createDataSet(), activity.points);
                activity.animator.setValues(PropertyValuesHolder.ofFloat("Position", 0f, ratio),
                        PropertyValuesHolder.ofFloat("Value", left * 0.5f, left),
                        PropertyValuesHolder.ofFloat("ValuePerDay", daily * 0.5f, daily));
                activity.animator.start();
                activity.handler.postDelayed(this, 3000L);
                return;
            }
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
