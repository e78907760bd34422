/*
 * Builds the timing screen with Robolectric, clicks its button, and then searches the captured log
 * for the end message of each of the two loops.
 */
package com.garlalio.android.expensoor.test;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.garlalio.android.expensoor.R;

import timber.log.Timber;

/** The core timing screen: its button runs the financial-month and month-step loops and logs their times. */
@RunWith(RobolectricTestRunner.class)
public class CoreTimingScreenTest {
    @Test
    public void buttonLogsBothTimings() {
        // With no tree planted, Timber drops every message. DebugTree writes through
        // android.util.Log, which ShadowLog records. The guard keeps a second tree from doubling
        // each line.
        if (Timber.treeCount() == 0) Timber.plant(new Timber.DebugTree());
        TelbeliaCoreTestActivity screen = Robolectric.buildActivity(TelbeliaCoreTestActivity.class).setup().get();

        screen.findViewById(R.id.bFinancialMonth).performClick();

        String log = ShadowLog.getLogs().toString();
        // The whole log is the assertion message, so a failure prints what was logged.
        assertTrue(log, log.contains("[app] test runFinancialMonth end: "));
        assertTrue(log, log.contains("[app] test runDateMonth end: "));
    }
}
