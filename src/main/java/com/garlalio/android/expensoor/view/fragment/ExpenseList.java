/*
 * Wraps the inherited start runnable so that, after it runs, a sound plays the first time no data
 * is available. The flag is an instance field, so the sound plays at most once per fragment
 * instance.
 */
package com.garlalio.android.expensoor.view.fragment;

import com.garlalio.android.expensoor.util.SoundEngine;

/**
 * Entry list for expenses; plays a sound once when no expenses are available.
 */
public class ExpenseList extends EntryList {

    @Override
    protected Runnable onStartRunnable() {
        final Runnable runnable = super.onStartRunnable();
        return new Runnable() {
            @Override
            public void run() {
                runnable.run();

                if (!ExpenseList.this.isDataAvailable() && !noExpensesSoundPlayed) {
                    SoundEngine.getInstance(ExpenseList.this.getActivity()).play(SoundEngine.Sounds.TIMELINE_NO_EXPENSES);
                    // Set only after playing, so later starts with no data stay silent.
                    noExpensesSoundPlayed = true;
                }
            }
        };
    }

    private boolean noExpensesSoundPlayed = false;

}
