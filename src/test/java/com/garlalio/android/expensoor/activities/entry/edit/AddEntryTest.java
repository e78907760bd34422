/*
 * Robolectric tests of the add-entry form and public helpers that other test classes reuse to
 * create an account and an expense. A stub server on port 8765 runs for the whole class. Before
 * each test the sync thread is reset and the database is wiped. After each test the code waits
 * until no sync is running. Each test signs up its own user, drives the keypad, the form and the
 * activities it starts, then reads the saved rows back through EntryRecord queries. Tests also
 * check the rows' sync state, an upgrade prompt driven by stored preferences, and, for a transfer,
 * the entries the stub server holds.
 */
package com.garlalio.android.expensoor.activities.entry.edit;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.AddCategoryActivity;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.account.AccountAddActivity;
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity;
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import horizontallist.ListItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.math.BigDecimal;
import java.util.List;

import app.database.DatabaseHelper;
import app.dialogs.EditEntryFragment;
import app.dialogs.EditTransactionFragment;
import app.entries2.EntriesBrowseTest;
import app.entries2.EntriesFragment;
import app.sync.batch.SyncScheduler;
import app.ui.widget.EditTextDialog;
import stubserver.StubServer;
import ui.Account2;
import ui.BatchOperationList;
import ui.EntryRecord;
import ui.RecordType;

/** Job 4: a signed-up user works an amount out on the keypad's calculator, picks a category and saves; the entry row lands in the provider, and the next upgrade prompt, which waits for a first expense, comes. A transfer from the add wheel leaves its "from" account and reaches the server as one transfer; a category or account made on the form is listed and chosen there. */
@RunWith(RobolectricTestRunner.class)
public class AddEntryTest {
    @BeforeClass
    public static void startServer() {
        // Started once for the class; every test here and the helpers' callers rely on it while
        // they sign up and sync.
        StubServer.start(8765);
    }

    @Before
    public void newSyncThread() {
        // Robolectric quits the sync thread an earlier test class started: the next sync starts its own.
        SyncScheduler.syncThread = null;
        // The database helper outlives Robolectric's app: each test starts on an empty database.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).deleteDatabase();
    }

    @After
    public void syncsDone() throws InterruptedException {
        // A sync still running after the test would reach the content resolver between tests.
        await(() -> SyncScheduler.syncThread == null || !SyncScheduler.isRunning());
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The user's first account, written through the app's own entity code. */
    public static Account2 addAccount(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Every caller signs up first, so the session manager's current user is the owner given to
        // the new account.
        Account2 account = new Account2(Account2.class, app, null, ((App) app).appComponent.sessionManager().currentUser);
        account.name = name;
        BatchOperationList operations = new BatchOperationList();
        // The account's insert is only collected into the batch; nothing reaches the provider
        // until commit.
        account.addOperations(operations, null);
        operations.commit(app.getContentResolver());
        // The account is read back by name so the returned object carries the fields the provider
        // filled in, such as localId; with two accounts of the same name the first match is
        // returned.
        return (Account2) account.queryList("name = ?", null, new String[]{name}).get(0);
    }

    /** Types the keys on the keypad, goes on to the form, picks the category and confirms. */
    public static AddEntryActivity addExpense(String category, int... keys) throws InterruptedException {
        AddEntryActivity screen = Robolectric.buildActivity(AddEntryActivity.class,
                AddEntryActivity.createIntent(RuntimeEnvironment.getApplication(), RecordType.EXPENSE)).setup().get();
        // Keys are clicked in the given order, so digits, the decimal point and calculator keys
        // combine as a user would type them.
        for (int key : keys) {
            screen.findViewById(key).performClick();
        }
        screen.findViewById(R.id.keypad_next).performClick();
        // The category list exists only after keypad_next has moved on to the form, so the lookup
        // waits for it.
        await(() -> screen.findViewById(R.id.hlCategories) != null);
        HorizontalListView categories = screen.findViewById(R.id.hlCategories);
        for (ListItem item : categories.items) {
            // Every item whose label matches is clicked; if none matches, no category is clicked
            // and the form is confirmed as it stands.
            if (category.equals(item.label)) {
                item.textView.performClick();
            }
        }
        screen.findViewById(R.id.ivConfirm).performClick();
        // Callers query the provider right after this returns, so the helper blocks until the form
        // is finishing.
        await(screen::isFinishing);
        return screen;
    }

    @Test
    public void expenseLandsInProvider() throws Exception {
        TestRun.signUp("add@example.com");
        Account2 cash = addAccount("Cash");
        // 12, then the calculator: 12 + 5 = 17
        AddEntryActivity screen = addExpense("Shopping", R.id.keypad_1, R.id.keypad_2, R.id.keypad_calc,
                R.id.keypad_calcPlus, R.id.keypad_5, R.id.keypad_next);

        List rows = new EntryRecord(screen).queryList("deleted = 0", null, null);
        assertEquals(1, rows.size());
        EntryRecord row = (EntryRecord) rows.get(0);
        // An expense is stored as a negative amount: 17 typed becomes -17.
        assertEquals(0, new BigDecimal("-17").compareTo(row.amount));
        assertEquals("Shopping", row.getCategory().name);
        // The account link holds the account's localId as a cached string.
        assertEquals(cash.localId, row.accountLink.getCachedString());
    }

    @Test
    public void calculatedTenthIsSavedAsTyped() throws Exception {
        TestRun.signUp("tenth@example.com");
        addAccount("Cash");
        // 0.1, then the calculator's "=": 0.1
        AddEntryActivity screen = addExpense("Shopping", R.id.keypad_0, R.id.keypad_decimal, R.id.keypad_1,
                R.id.keypad_calc, R.id.keypad_next);

        EntryRecord row = (EntryRecord) new EntryRecord(screen).queryList("deleted = 0", null, null).get(0);
        // -0.1 is built from a string, since a BigDecimal made from the double 0.1 would not
        // compare equal.
        assertEquals(0, new BigDecimal("-0.1").compareTo(row.amount));
    }

    @Test
    public void deletedChangedEntryStaysToSync() throws Exception {
        TestRun.signUp("unsent@example.com");
        addAccount("Cash");
        AddEntryActivity screen = addExpense("Shopping", R.id.keypad_4, R.id.keypad_2);
        String localId = ((EntryRecord) new EntryRecord(screen).queryList("deleted = 0", null, null).get(0)).localId;
        // the sync that sent it is over: a later pass of it would write the row again
        await(() -> new EntryRecord(screen, localId).syncState == 1 && !SyncScheduler.isRunning());
        // changed here, not yet sent, then deleted: the delete is still to be sent
        EntryRecord row = new EntryRecord(screen, localId);
        // The row is marked dirty and then updated and deleted in one batch, the way a local
        // change followed by a delete would be.
        row.markDirty();
        BatchOperationList operations = new BatchOperationList();
        row.addUpdateOperation(operations, null);
        row.addDeleteOperation(operations, null);
        operations.commit(screen.getContentResolver());

        EntryRecord deleted = new EntryRecord(screen, localId);
        assertEquals(true, deleted.deleted);
        // The sync state moves away from 1, the value the wait above treated as sent, to 2.
        assertEquals(2, deleted.syncState);
    }

    @Test
    public void nextUpgradePromptWaitsForTheFirstExpense() throws Exception {
        TestRun.signUp("prompt@example.com");
        addAccount("Cash");
        Context app = RuntimeEnvironment.getApplication();
        // the first prompt was shown eight days ago
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("time_since_last_upgrade_prompt" + "prompt@example.com", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L)
                .putInt("upgrade_prompt_display_count" + "prompt@example.com", 1).commit();
        // The extra makes the main screen open the entries fragment; the same intent is used for
        // both shells.
        Intent shell = new Intent(app, MainActivity.class).putExtra("fragment_class", EntriesFragment.class);
        MainActivity before = Robolectric.buildActivity(MainActivity.class, shell).setup().get();
        // Every activity the first shell started is drained from the queue, and none of them may
        // be the upgrade screen while the user has no expense.
        for (Intent started; (started = shadowOf(before).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, UpgradeToMediciActivity.class), started.getComponent());
        }
        // Keys 5 and keypad_next, then addExpense's own keypad_next, save a first expense.
        addExpense("Shopping", R.id.keypad_5, R.id.keypad_next);
        // A second shell is built after the expense exists, and next is handed the upgrade screen
        // as the activity it should start.
        next(Robolectric.buildActivity(MainActivity.class, shell).setup().get(), UpgradeToMediciActivity.class);
    }

    /** The account made on the form's "+" of an account group, named in its dialog and handed back to the form. */
    private static String newAccount(AddEntryActivity form, View plus, String name) throws InterruptedException {
        plus.performClick();
        Intent add = next(form, AccountAddActivity.class);
        AccountAddActivity screen = Robolectric.buildActivity(AccountAddActivity.class, add).setup().get();
        // The account screen shows its name dialog under this tag when it is set up.
        EditTextDialog dialog = (EditTextDialog) screen.getSupportFragmentManager().findFragmentByTag("edit_text_dialog_tag");
        dialog.binding.editField.setText(name);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive click's work is posted, so the looper is drained before the account
        // screen's confirm menu item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen).clickMenuItem(R.id.action_confirm);
        // The result is handed back to the form by hand, since Robolectric does not return results
        // between separately built activities.
        shadowOf(form).receiveResult(add, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The new account's id comes from the "account_id" extra of the result the form received.
        return shadowOf(screen).getResultIntent().getStringExtra("account_id");
    }

    /** From the main screen's add wheel (dragged to 90 degrees) to a transfer of 30 from Cash to Savings, both made on the form; then the sync. */
    @Test
    public void transferLeavesFromAccountAndSyncsAsOneTransfer() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network is given the internet capability, so code that checks for an online
        // network sees one and the sync can reach the stub server.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        TestRun.signUp("transfer@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment_class", EntriesFragment.class)).setup().get();
        // The main fragment and the add button appear asynchronously, so the test waits for both.
        await(() -> main.getMainFragment() instanceof EntriesFragment && main.findViewById(R.id.addItemButton) != null);
        AddWithSwipeButton wheel = main.findViewById(R.id.addItemButton);
        float x = wheel.originX - wheel.centerX;
        float y = (float) (wheel.originY - wheel.centerY - wheel.radius);
        long t = SystemClock.uptimeMillis();
        // All three events share the time t. The down lands on the knob; the move and the up land
        // one radius above the wheel's centre, in the same origin-relative coordinates, which the
        // doc names 90 degrees.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.originX - wheel.knobX, wheel.originY - wheel.knobY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        Intent add = next(main, AddEntryActivity.class);
        // The drag to that point opens the form as a transfer, which the "entry_type" extra shows.
        assertEquals(RecordType.TRANSACTION, add.getSerializableExtra("entry_type"));
        AddEntryActivity form = Robolectric.buildActivity(AddEntryActivity.class, add).setup().get();
        form.findViewById(R.id.keypad_3).performClick();
        form.findViewById(R.id.keypad_0).performClick();
        // Keys 3 and 0 type 30; keypad_next then moves on to the transfer form.
        form.findViewById(R.id.keypad_next).performClick();
        await(() -> form.findViewById(R.id.ivConfirm) != null);
        EditTransactionFragment transfer = (EditTransactionFragment) form.getSupportFragmentManager().findFragmentByTag("commonForm");
        // The primary group holds the "from" account and the secondary group the "to" account;
        // each new account is selected and shown on its group as soon as its result comes back.
        String cash = newAccount(form, transfer.binding.primaryListGroup.addButton, "Cash");
        assertEquals(List.of("Cash"), transfer.fromAccountsList.getSelectedLabels());
        assertEquals("Cash", transfer.binding.primaryListGroup.valueView.getText().toString());
        String savings = newAccount(form, transfer.binding.secondaryListGroup.addButton, "Savings");
        assertEquals(List.of("Savings"), transfer.toAccountsList.getSelectedLabels());
        assertEquals("Savings", transfer.binding.secondaryListGroup.valueView.getText().toString());
        form.findViewById(R.id.ivConfirm).performClick();
        await(form::isFinishing);

        // the money leaves Cash for Savings
        EntryRecord from = (EntryRecord) new EntryRecord(form).queryList("accountID = ?", null, new String[]{cash}).get(0);
        EntryRecord to = (EntryRecord) new EntryRecord(form).queryList("accountID = ?", null, new String[]{savings}).get(0);
        assertEquals(0, new BigDecimal("-30").compareTo(from.amount));
        assertEquals(0, new BigDecimal("30").compareTo(to.amount));
        // each half knows the other, both upload, and the server holds them as one transfer
        await(() -> new EntryRecord(form, from.localId).syncState == 1 && new EntryRecord(form, to.localId).syncState == 1);
        // The "from" half's pair points at the "to" half's local id.
        assertEquals(to.localId, new EntryRecord(form, from.localId).transactionPair.entryId);
        // The server holds exactly two entries. Each entry's transaction id names the other, so
        // the check holds in either order of the returned array.
        JSONArray server = new JSONArray(EntriesBrowseTest.call("/entries", null));
        assertEquals(2, server.length());
        JSONObject first = server.getJSONObject(0);
        JSONObject second = server.getJSONObject(1);
        assertEquals(second.getString("id"), first.getJSONObject("transaction").getString("id"));
        assertEquals(first.getString("id"), second.getJSONObject("transaction").getString("id"));
    }

    /** A category and an account made on the form's "+" of their groups are listed there and chosen. */
    @Test
    public void categoryAndAccountMadeOnTheFormAreListedAndChosen() throws Exception {
        TestRun.signUp("coffee@example.com");
        AddEntryActivity form = Robolectric.buildActivity(AddEntryActivity.class,
                AddEntryActivity.createIntent(RuntimeEnvironment.getApplication(), RecordType.EXPENSE)).setup().get();
        form.findViewById(R.id.keypad_5).performClick();
        form.findViewById(R.id.keypad_next).performClick();
        await(() -> form.findViewById(R.id.hlCategories) != null);
        EditEntryFragment fragment = (EditEntryFragment) form.getSupportFragmentManager().findFragmentByTag("commonForm");
        // The "+" of the categories group starts the category screen, whose result is handed back
        // to the form as for accounts.
        fragment.binding.categoriesGroup.addButton.performClick();
        Intent add = next(form, AddCategoryActivity.class);
        AddCategoryActivity screen = Robolectric.buildActivity(AddCategoryActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.etCategoryName)).setText("Coffee");
        shadowOf(screen).clickMenuItem(R.id.action_confirm);
        shadowOf(form).receiveResult(add, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        // The new category is the only selected label in the list and is shown as the group's
        // value.
        assertEquals(List.of("Coffee"), ((HorizontalListView) form.findViewById(R.id.hlCategories)).getSelectedLabels());
        assertEquals("Coffee", fragment.binding.categoriesGroup.valueView.getText().toString());
        // No account was made before this, so "Wallet" is the only one, and it must end up
        // selected.
        newAccount(form, fragment.binding.accountsGroup.addButton, "Wallet");
        assertEquals(List.of("Wallet"), fragment.binding.accountsList.getSelectedLabels());
        assertEquals("Wallet", fragment.binding.accountsGroup.valueView.getText().toString());
    }
}
