/*
 * Robolectric tests of the entry details screen, run against a stub server on port 8765 that is
 * started once for the class and stopped after it. Each entry test signs up its own user, adds a
 * "Cash" account and a "Health" expense through AddEntryTest's helpers, reads back the first
 * non-deleted entry row and opens EntryDetailsActivity on that row's local id. The tests then
 * drive the toolbar menu, dialogs and the activities the screen starts (read with TestRun.next),
 * and check the rows in the provider. The PDF test runs its own HTTP server on port 8766 and only
 * counts the requests for each path.
 */
package com.garlalio.android.expensoor.activities.entry;

import static com.garlalio.android.expensoor.activities.entry.edit.AddEntryTest.addAccount;
import static com.garlalio.android.expensoor.activities.entry.edit.AddEntryTest.addExpense;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.activities.entry.split.EntrySplitActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

import app.pdf.PdfImageLoader;
import app.sync.batch.SyncScheduler;
import entry.EntryMode;
import entry.SplitEntryFragment;
import entry.UnsplitConfirmDialogFragment;
import stubserver.StubServer;
import ui.BatchOperationList;
import ui.EntryRecord;
import ui.RecordType;

/** Job 5: the details of an added expense show its category; deleting it (scope current) marks the row deleted. */
@RunWith(RobolectricTestRunner.class)
public class EntryDetailsTest {
    @BeforeClass
    public static void startServer() {
        // One stub server serves all four tests, so it is started here once rather than before
        // each test.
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
        // Keys 4 then 2 type 42; addExpense returns only once the form is finishing, so the query
        // below can already find the saved row.
        addExpense("Health", R.id.keypad_4, R.id.keypad_2);
        // The test takes the first row that is not flagged deleted; queryList hands back untyped
        // elements, hence the cast.
        EntryRecord added = (EntryRecord) new EntryRecord(RuntimeEnvironment.getApplication()).queryList("deleted = 0", null, null).get(0);

        // setup() runs the activity through create, start and resume, so the toolbar title is
        // already set when it is read.
        EntryDetailsActivity details = Robolectric.buildActivity(EntryDetailsActivity.class,
                EntryDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), added.localId)).setup().get();
        // The toolbar title is the expense's category name, not its amount.
        assertEquals("Health", details.toolbar.getTitle().toString());

        shadowOf(details).clickMenuItem(R.id.action_delete);
        // The delete menu item must have opened a confirmation; the latest dialog is taken to be
        // that AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's follow-up work is posted to the main looper, so it is drained before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(details.isFinishing());
        // The row is read again by local id after the delete, so it still exists with its deleted
        // flag set.
        assertTrue(new EntryRecord(details, added.localId).deleted);
    }

    /** Jobs 5 and 16: the details screen opens the entry's edit form, which saves it, and its split screen, whose parts take amounts from the keypad; a split part offers the unsplit. */
    @Test
    public void detailsOpenEditSplitAndUnsplit() throws Exception {
        TestRun.signUp("split@example.com");
        addAccount("Cash");
        addExpense("Health", R.id.keypad_6, R.id.keypad_0);
        EntryRecord added = (EntryRecord) new EntryRecord(RuntimeEnvironment.getApplication()).queryList("deleted = 0", null, null).get(0);
        EntryDetailsActivity details = Robolectric.buildActivity(EntryDetailsActivity.class,
                EntryDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), added.localId)).setup().get();

        shadowOf(details).clickMenuItem(R.id.action_edit);
        Intent edit = TestRun.next(details, AddEntryActivity.class);
        // The edit form is told which entry to load through the "entry_id" extra.
        assertEquals(added.localId, edit.getStringExtra("entry_id"));
        AddEntryActivity form = Robolectric.buildActivity(AddEntryActivity.class, edit).setup().get();
        // The form builds its confirm button asynchronously, so the test waits for the view before
        // clicking it.
        TestRun.await(() -> form.findViewById(R.id.ivConfirm) != null);
        form.findViewById(R.id.ivConfirm).performClick();
        TestRun.await(form::isFinishing);
        // compareTo is used rather than equals so a stored scale such as -60.00 still matches -60;
        // saving without changes keeps the amount.
        assertEquals(0, new BigDecimal("-60").compareTo(new EntryRecord(form, added.localId).amount));
        button(details, "Split").performClick();
        Intent splitIntent = TestRun.next(details, EntrySplitActivity.class);
        assertEquals(added.localId, splitIntent.getStringExtra("entry_id"));
        EntrySplitActivity split = Robolectric.buildActivity(EntrySplitActivity.class, splitIntent).setup().get();
        SplitEntryFragment splitForm = (SplitEntryFragment) split.getSupportFragmentManager().findFragmentByTag("entry_split");
        // The split screen opens with two part rows.
        assertEquals(2, splitForm.getEntriesLayout().getChildCount());
        // the first part's amount is typed on the keypad; the second part takes the rest
        TestRun.typeOnKeypad(split, splitForm.getEntriesLayout().getChildAt(0).findViewById(R.id.bAmount), "20");
        // After 20 is typed into the first part, the second part holds the rest: 60 - 20 = 40,
        // positive although the entry's amount is -60.
        assertEquals(0, new BigDecimal("40").compareTo(splitForm.getSplitHelper().getSplitItems().get(1).amount));
        // a third part, removed again
        splitForm.getAddEntryView().performClick();
        splitForm.getEntriesLayout().getChildAt(2).findViewById(R.id.ivRemove).performClick();
        // The third row added at index 2 is removed again, leaving two.
        assertEquals(2, splitForm.getEntriesLayout().getChildCount());

        // With parentId set and committed as an update, the entry counts as a part of a split; a
        // new details screen is built so it reads the changed row.
        added.parentId = "p1";
        BatchOperationList operations = new BatchOperationList();
        added.addUpdateOperation(operations, null);
        operations.commit(details.getContentResolver());
        EntryDetailsActivity part = Robolectric.buildActivity(EntryDetailsActivity.class,
                EntryDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), added.localId)).setup().get();
        button(part, "Split").performClick();
        // The unsplit dialog fragment is added through posted work, so the looper is idled before
        // it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        UnsplitConfirmDialogFragment unsplit = (UnsplitConfirmDialogFragment) part.getSupportFragmentManager().findFragmentByTag("unsplit_entry");
        // A non-null listener shows the dialog was wired to act on the unsplit.
        assertNotNull(unsplit.getUnsplitListener());
    }

    /** Job 16: a split whose second part has no amount is met by the split warning that says so. */
    @Test
    public void splitWithOnePartWarnsOfTheMissingPart() throws Exception {
        TestRun.signUp("onepart@example.com");
        addAccount("Cash");
        addExpense("Health", R.id.keypad_6, R.id.keypad_0);
        EntryRecord added = (EntryRecord) new EntryRecord(RuntimeEnvironment.getApplication()).queryList("deleted = 0", null, null).get(0);
        EntrySplitActivity split = Robolectric.buildActivity(EntrySplitActivity.class, EntrySplitActivity.createIntent(
                RuntimeEnvironment.getApplication(), added.localId, EntryMode.SPLIT, RecordType.EXPENSE)).setup().get();
        // Confirming with no amount typed in any part leaves fewer than two valid parts.
        shadowOf(split).clickMenuItem(R.id.action_confirm);
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(split.getString(R.string.entry_split_less_than_two_entries_alert), message.getText().toString());
    }

    /** Job 5: the previews of two PDF attachments are each downloaded once. */
    @Test
    public void eachPdfPreviewIsDownloadedOnce() throws Exception {
        // The server thread writes the counts while the test thread reads them later, hence a
        // concurrent map.
        Map<String, Integer> downloads = new ConcurrentHashMap<>();
        HttpServer files = HttpServer.create(new InetSocketAddress(8766), 0);
        files.createContext("/", exchange -> {
            // merge puts 1 for a path's first request and adds 1 for each repeat, so one download
            // per file gives a count of 1.
            downloads.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            // A 404 with length -1 sends no body; the test needs only the request count, not an
            // image.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        files.start();
        Context context = RuntimeEnvironment.getApplication();
        PdfImageLoader.loadImage(context, "http://localhost:8766/a.pdf", new ImageView(context));
        PdfImageLoader.loadImage(context, "http://localhost:8766/b.pdf", new ImageView(context));
        // The loader's pending requests must empty before the server stops, or a late request
        // would be missed.
        TestRun.await(PdfImageLoader.INSTANCE.getPendingRequests()::isEmpty);
        files.stop(0);
        // Equality needs exactly these two paths with one hit each; a second download of a.pdf
        // would make its count 2.
        assertEquals(Map.of("/a.pdf", 1, "/b.pdf", 1), downloads);
    }

    /**
     * Only direct children of the details container are scanned; contentEquals compares the
     * button's text as a CharSequence. If no button has the text, the AssertionError carries the
     * label the test was looking for.
     */
    private static Button button(EntryDetailsActivity details, String text) {
        for (int i = 0; i < details.details.getChildCount(); i++) {
            if (details.details.getChildAt(i) instanceof Button && text.contentEquals(((Button) details.details.getChildAt(i)).getText())) {
                return (Button) details.details.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }
}
