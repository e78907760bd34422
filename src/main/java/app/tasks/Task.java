package app.tasks;

import app.planning.ActivityCallback;
import app.velrafen.FinancialMonthFragment;
import app.velrafen.TimeSpanFilterFragment;
import app.velrafen.TimeSpanPresetsFragment;
import app.callbacks.TaggedDelegate;
import app.dialogs.EntryDescriptionFragment;
import app.entries.EntryScrollListener;
import app.entries2.EntriesListFragment;
import app.entries2.EntriesListFragment2;
import app.entries2.TimelineLoaderCallbacks;

/**
 * A runnable whose kind tells the work: 2 and 9 load the next category batch of an
 * EntriesListFragment (from its scroll listener or its loader), 7 and 8 the next date batch of an
 * EntriesListFragment2 (scroll listener or loader), 24 puts the description cursor at the end.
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
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
