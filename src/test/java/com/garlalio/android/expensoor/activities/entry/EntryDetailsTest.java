package com.garlalio.android.expensoor.activities.entry;

import static com.garlalio.android.expensoor.activities.entry.edit.AddEntryTest.addAccount;
import static com.garlalio.android.expensoor.activities.entry.edit.AddEntryTest.addExpense;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.sync.batch.SyncScheduler;
import stubserver.StubServer;
import ui.EntryRecord;

/** Job 5: the details of an added expense show its category; deleting it (scope current) marks the row deleted. */
@RunWith(RobolectricTestRunner.class)
public class EntryDetailsTest {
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
    public void showsAndDeletesEntry() throws Exception {
        TestRun.signUp("details@example.com");
        addAccount("Cash");
        addExpense("Health", R.id.keypad_4, R.id.keypad_2);
        EntryRecord added = (EntryRecord) new EntryRecord(RuntimeEnvironment.getApplication()).queryList("deleted = 0", null, null).get(0);

        EntryDetailsActivity details = Robolectric.buildActivity(EntryDetailsActivity.class,
                EntryDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), added.localId)).setup().get();
        assertEquals("Health", details.toolbar.getTitle().toString());

        shadowOf(details).clickMenuItem(R.id.action_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(details.isFinishing());
        assertTrue(new EntryRecord(details, added.localId).deleted);
    }
}
