package com.garlalio.android.expensoor.activities.entry.edit;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import horizontallist.ListItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

import app.entries2.EntriesFragment;
import app.sync.batch.SyncScheduler;
import stubserver.StubServer;
import ui.Account2;
import ui.BatchOperationList;
import ui.EntryRecord;
import ui.RecordType;

/** Job 4: a signed-up user works an amount out on the keypad's calculator, picks a category and saves; the entry row lands in the provider, and the next upgrade prompt, which waits for a first expense, comes. */
@RunWith(RobolectricTestRunner.class)
public class AddEntryTest {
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

    /** The user's first account, written through the app's own entity code. */
    public static Account2 addAccount(String name) {
        Context app = RuntimeEnvironment.getApplication();
        Account2 account = new Account2(Account2.class, app, null, ((App) app).appComponent.sessionManager().currentUser);
        account.name = name;
        BatchOperationList operations = new BatchOperationList();
        account.addOperations(operations, null);
        operations.commit(app.getContentResolver());
        return (Account2) account.queryList("name = ?", null, new String[]{name}).get(0);
    }

    /** Types the keys on the keypad, goes on to the form, picks the category and confirms. */
    public static AddEntryActivity addExpense(String category, int... keys) throws InterruptedException {
        AddEntryActivity screen = Robolectric.buildActivity(AddEntryActivity.class,
                AddEntryActivity.createIntent(RuntimeEnvironment.getApplication(), RecordType.EXPENSE)).setup().get();
        for (int key : keys) {
            screen.findViewById(key).performClick();
        }
        screen.findViewById(R.id.keypad_next).performClick();
        await(() -> screen.findViewById(R.id.hlCategories) != null);
        HorizontalListView categories = screen.findViewById(R.id.hlCategories);
        for (ListItem item : categories.items) {
            if (category.equals(item.label)) {
                item.textView.performClick();
            }
        }
        screen.findViewById(R.id.ivConfirm).performClick();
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
        assertEquals(0, new BigDecimal("-17").compareTo(row.amount));
        assertEquals("Shopping", row.getCategory().name);
        assertEquals(cash.localId, row.accountLink.getCachedString());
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
        Intent shell = new Intent(app, MainActivity.class).putExtra("fragment_class", EntriesFragment.class);
        MainActivity before = Robolectric.buildActivity(MainActivity.class, shell).setup().get();
        for (Intent started; (started = shadowOf(before).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, UpgradeToMediciActivity.class), started.getComponent());
        }
        addExpense("Shopping", R.id.keypad_5, R.id.keypad_next);
        next(Robolectric.buildActivity(MainActivity.class, shell).setup().get(), UpgradeToMediciActivity.class);
    }
}
