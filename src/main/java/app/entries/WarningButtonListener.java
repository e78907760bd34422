/*
 * Handles the review screen's navigation buttons, chosen by mode: 0 moves to the next entry, 1
 * moves to the previous one, and any other value reloads the current review and closes the
 * activity. Forward and back first check the current entry. When it is checked, the split preview
 * decides between submitting the splits, showing a SplitWarningDialogFragment, or throwing, in the
 * same order EntryScrollListener uses for page swipes.
 */
package app.entries;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.core.UncheckedException;
import androidx.fragment.app.FragmentManager;

import app.dispatch.Dispatcher;
import app.oblanex.Delegate;

import entry.SplitResult;
import entry.SplitWarningDialogFragment;

public final class WarningButtonListener implements View.OnClickListener {

    public final ReviewEntriesFragment fragment;

    public final int mode;

    public WarningButtonListener(ReviewEntriesFragment reviewEntriesFragment, int i) {

        this.mode = i;
        this.fragment = reviewEntriesFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ReviewEntriesFragment forwardFragment = this.fragment;
                // An unchecked entry skips split handling and calls showNextEntry with true; after
                // a submit the call passes false.
                if (forwardFragment.isCurrentChecked()) {
                    SplitResult splitResult = forwardFragment.getSplitPreview();
                    int ordinal = splitResult.ordinal();
                    if (ordinal == 0) {
                        forwardFragment.submitSplits();
                        forwardFragment.showNextEntry(false);
                        return;
                    } else if (ordinal == 1 || ordinal == 2 || ordinal == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("warning_type", splitResult);
                        SplitWarningDialogFragment splitWarningDialogFragment = new SplitWarningDialogFragment();
                        splitWarningDialogFragment.setArguments(bundle);
                        splitWarningDialogFragment.splitListener = new Delegate(forwardFragment, 1);
                        // When the fragment has no manager, no dialog is shown and the click then
                        // does nothing.
                        FragmentManager fragmentManager = forwardFragment.getFragmentManager();
                        if (fragmentManager != null) {
                            splitWarningDialogFragment.show(fragmentManager.beginTransaction(), forwardFragment.splitWarningKey);
                            return;
                        }
                        return;
                    } else {
                        // Any ordinal beyond 3 throws, so a new SplitResult value needs a branch
                        // here.
                        throw new UncheckedException();
                    }
                } else {
                    forwardFragment.showNextEntry(true);
                    return;
                }
            // Mirrors mode 0, using showPreviousEntry and a Dispatcher as the dialog listener.
            case 1:
                ReviewEntriesFragment backFragment = this.fragment;
                if (backFragment.isCurrentChecked()) {
                    SplitResult splitResult2 = backFragment.getSplitPreview();
                    int ordinal2 = splitResult2.ordinal();
                    if (ordinal2 == 0) {
                        backFragment.submitSplits();
                        backFragment.showPreviousEntry(false);
                        return;
                    } else if (ordinal2 == 1 || ordinal2 == 2 || ordinal2 == 3) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("warning_type", splitResult2);
                        SplitWarningDialogFragment splitWarningDialogFragment2 = new SplitWarningDialogFragment();
                        splitWarningDialogFragment2.setArguments(bundle2);
                        splitWarningDialogFragment2.splitListener = new Dispatcher(backFragment, 1);
                        FragmentManager fragmentManager2 = backFragment.getFragmentManager();
                        if (fragmentManager2 != null) {
                            splitWarningDialogFragment2.show(fragmentManager2.beginTransaction(), backFragment.splitWarningKey);
                            return;
                        }
                        return;
                    } else {
                        throw new UncheckedException();
                    }
                } else {
                    backFragment.showPreviousEntry(true);
                    return;
                }
            default:
                ReviewEntriesFragment closingFragment = this.fragment;
                // Loads the review at the current position before the result is set, then finishes
                // the activity with -1, Activity.RESULT_OK; each activity call checks for the null
                // activity of a detached fragment.
                closingFragment.loadReview(closingFragment.currentPosition);
                Activity activity = closingFragment.getActivity();
                if (activity != null) {
                    activity.setResult(-1);
                }
                Activity activity2 = closingFragment.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                    return;
                }
                return;
        }
    }
}
