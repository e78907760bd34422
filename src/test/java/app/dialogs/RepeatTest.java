package app.dialogs;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryTest;
import com.garlalio.android.expensoor.widgets.BottomToolbar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.rate.RepeatPresetsDialogFragment;
import repeat.EntryRule;
import app.sync.batch.SyncScheduler;
import stubserver.StubServer;
import ui.EntryRecord;
import ui.RecordType;
import ui.RepeatFrequency;

/** Job 11: the form's repeat pane gives the expense a monthly rule, stored in the repeats table with the entry. */
@RunWith(RobolectricTestRunner.class)
public class RepeatTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @Before
    public void newSyncThread() {
        // Robolectric quits the sync thread an earlier test class started: the next sync starts its own.
        SyncScheduler.syncThread = null;
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void monthlyRuleSavedWithEntry() throws Exception {
        TestRun.signUp("repeat@example.com");
        AddEntryTest.addAccount("Cash");
        // The free plan limits repeats; this user is set to paid here, in the test alone.
        App app = (App) RuntimeEnvironment.getApplication();
        app.appComponent.sessionManager().currentUser.user.getLimits().setRepeats(true);

        AddEntryActivity screen = Robolectric.buildActivity(AddEntryActivity.class,
                AddEntryActivity.createIntent(app, RecordType.EXPENSE)).setup().get();
        screen.findViewById(R.id.keypad_9).performClick();
        screen.findViewById(R.id.keypad_next).performClick();
        await(() -> screen.findViewById(R.id.bottomToolbar) != null);
        ((BottomToolbar) screen.findViewById(R.id.bottomToolbar)).getChildAt(BottomToolbar.REPEAT).performClick();
        await(() -> screen.findViewById(R.id.llRepeatPresetSection) != null);
        screen.findViewById(R.id.llRepeatPresetSection).performClick();
        EditEntryFragment form = (EditEntryFragment) screen.getSupportFragmentManager().findFragmentByTag("commonForm");
        androidx.fragment.app.FragmentManager repeat = form.getChildFragmentManager().findFragmentByTag("repeat").getChildFragmentManager();
        await(() -> repeat.findFragmentByTag("presets") != null);
        RepeatPresetsDialogFragment presets = (RepeatPresetsDialogFragment) repeat.findFragmentByTag("presets");
        assertEquals(View.INVISIBLE, presets.overlay.getVisibility());
        presets.presetGroup.getChildAt(5).performClick(); // every month
        // the end section is shown, its label without a raw placeholder
        RepeatFragment pane = (RepeatFragment) form.getChildFragmentManager().findFragmentByTag("repeat");
        assertEquals(View.VISIBLE, pane.endSection.getVisibility());
        assertFalse(((TextView) pane.endSection.getChildAt(0)).getText().toString().contains("%1$s"));
        await(() -> screen.findViewById(R.id.hlCategories) != null);
        for (horizontallist.ListItem item : form.binding.categoriesList.items) {
            if ("Bills".equals(item.label)) {
                item.textView.performClick();
            }
        }
        screen.findViewById(R.id.ivConfirm).performClick();
        await(screen::isFinishing);

        EntryRecord row = (EntryRecord) new EntryRecord(app).queryList("deleted = 0", null, null).get(0);
        EntryRule rule = new EntryRule(app);
        rule.reloadById(row.repeat.localId);
        assertTrue(rule.loaded);
        assertEquals(RepeatFrequency.MONTHLY, rule.frequency);
        assertEquals(Integer.valueOf(1), rule.interval);
    }
}
