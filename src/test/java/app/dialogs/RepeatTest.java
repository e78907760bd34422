/*
 * Drives a repeating expense through the entry form, the local tables, a month sync and the
 * details screen in Robolectric, against a StubServer started once for the class. The test fills
 * the form, reads the saved entry and its rule back from the database, moves the drawer's month
 * pager one page ahead, polls until the next occurrence arrives, then deletes it and asks the
 * server for the month after it.
 */
package app.dialogs;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import app.entries2.EntriesBrowseTest;
import app.ui.rate.RepeatPresetsDialogFragment;
import repeat.EntryRule;
import app.sync.batch.SyncScheduler;
import app.accountsdrawer.TimeSpanFilterFragment;
import app.accountsdrawer.TimespanPagerAdapter;
import stubserver.StubServer;
import ui.EntryRecord;
import ui.RecordType;
import ui.RepeatFrequency;

/** Job 11: the form's repeat pane gives the expense a monthly rule, stored in the repeats table with the entry; the next month's sync brings its next occurrence, whose deletion with the later ones ends the series. */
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
        // The keypad enters 9 and moves on; the bottom toolbar exists only after that, hence the
        // await.
        screen.findViewById(R.id.keypad_9).performClick();
        screen.findViewById(R.id.keypad_next).performClick();
        await(() -> screen.findViewById(R.id.bottomToolbar) != null);
        ((BottomToolbar) screen.findViewById(R.id.bottomToolbar)).getChildAt(BottomToolbar.REPEAT).performClick();
        // Tapping the toolbar's repeat entry builds the repeat pane, whose preset section is
        // awaited before it is tapped.
        await(() -> screen.findViewById(R.id.llRepeatPresetSection) != null);
        screen.findViewById(R.id.llRepeatPresetSection).performClick();
        EditEntryFragment form = (EditEntryFragment) screen.getSupportFragmentManager().findFragmentByTag("commonForm");
        // The presets dialog lives in the child manager of the repeat pane, itself a child of the
        // commonForm fragment, so two levels of child managers are walked.
        androidx.fragment.app.FragmentManager repeat = form.getChildFragmentManager().findFragmentByTag("repeat").getChildFragmentManager();
        await(() -> repeat.findFragmentByTag("presets") != null);
        RepeatPresetsDialogFragment presets = (RepeatPresetsDialogFragment) repeat.findFragmentByTag("presets");
        // For this user the presets overlay must be INVISIBLE, not GONE or VISIBLE.
        assertEquals(View.INVISIBLE, presets.overlay.getVisibility());
        presets.presetGroup.getChildAt(5).performClick(); // every month
        // the end section is shown, its label without a raw placeholder
        RepeatFragment pane = (RepeatFragment) form.getChildFragmentManager().findFragmentByTag("repeat");
        // Picking a preset must show the end section, with its format argument filled in rather
        // than left as the literal placeholder.
        assertEquals(View.VISIBLE, pane.endSection.getVisibility());
        assertFalse(((TextView) pane.endSection.getChildAt(0)).getText().toString().contains("%1$s"));
        await(() -> screen.findViewById(R.id.hlCategories) != null);
        // Every item labelled Bills is clicked, so a duplicate label would be clicked twice.
        for (horizontallist.ListItem item : form.binding.categoriesList.items) {
            if ("Bills".equals(item.label)) {
                item.textView.performClick();
            }
        }
        screen.findViewById(R.id.ivConfirm).performClick();
        await(screen::isFinishing);

        // The user is new, so the first non-deleted entry is the one just saved; its repeat
        // reference leads to the rule, which must load as monthly with a boxed Integer interval of
        // 1.
        EntryRecord row = (EntryRecord) new EntryRecord(app).queryList("deleted = 0", null, null).get(0);
        EntryRule rule = new EntryRule(app);
        rule.reloadById(row.repeat.localId);
        assertTrue(rule.loaded);
        assertEquals(RepeatFrequency.MONTHLY, rule.frequency);
        assertEquals(Integer.valueOf(1), rule.interval);

        // the next month, picked in the drawer, is synced: the server sends the series' next occurrence
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        TimeSpanFilterFragment drawer = (TimeSpanFilterFragment) shell.getSupportFragmentManager().findFragmentByTag("filtering");
        // One page past CURRENT_PAGE is the next month.
        drawer.monthsPager.viewPager.setCurrentItem(TimespanPagerAdapter.CURRENT_PAGE + 1);
        List<?>[] next = new List<?>[1];
        // The holder keeps each query's result, so the list that ended the poll is the one read
        // below.
        await(() -> !(next[0] = new EntryRecord(app).queryList("deleted = 0 AND iteration = 1", null, null)).isEmpty());
        EntryRecord occurrence = (EntryRecord) next[0].get(0);
        // plusMonths keeps the day of month but clamps it to the month's last day, so a 31st
        // becomes a 30th in a 30-day month.
        assertEquals(LocalDate.parse(row.date).plusMonths(1).toString(), occurrence.date);
        assertEquals(rule.localId, occurrence.repeat.localId);

        // deleted on its details screen with the later ones: the server ends the series there
        EntryDetailsActivity details = Robolectric.buildActivity(EntryDetailsActivity.class,
                EntryDetailsActivity.createIntent(app, occurrence.localId)).setup().get();
        shadowOf(details).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The delete is awaited until the occurrence's sync state reads 1, before the server is
        // asked.
        await(() -> new EntryRecord(app, occurrence.localId).syncState == 1);
        // later is the first day of the month after the occurrence and the range ends on that
        // month's last day; an empty JSON array means the series has no entry there.
        LocalDate later = LocalDate.parse(occurrence.date).plusMonths(1).withDayOfMonth(1);
        assertEquals("[]", EntriesBrowseTest.call("/entries?from=" + later + "&to=" + later.plusMonths(1).minusDays(1), null));
    }
}
