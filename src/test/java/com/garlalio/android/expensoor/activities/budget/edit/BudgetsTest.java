/*
 * Robolectric tests that drive the budget screens against a stub server on port 8765, which is
 * started once before the class and stopped after it. Each test signs up first. It then makes a
 * budget in one of two ways: by typing a limit on EditBudgetActivity's keypad, or by posting
 * accounts, entries and a budget as JSON to the server. The tests then check the BudgetsContract
 * rows through the content resolver, or read the figures, rows and started intents of the details,
 * history and included-expenses screens. All tests read the same budgets table, so a test that
 * leaves a non-deleted budget behind would change what the others find.
 */
package com.garlalio.android.expensoor.activities.budget.edit;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import com.garlalio.android.expensoor.activities.budget.details.BudgetHistoryActivity;
import com.garlalio.android.expensoor.activities.budget.details.IncludedExpensesActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;

import app.budgets.BudgetListFragment;
import app.click.EntriesQuery;
import app.database.BudgetsContract;
import app.entries2.EntriesBrowseTest;
import app.sync.batch.SyncScheduler;
import budget.types.RecurrenceInterval;
import budget.ui.RepeatDialogFragment;
import stubserver.StubServer;

/** Job 9: a budget made on the edit screen, its limit typed on the keypad, is stored as a monthly budget named after what it covers and listed on the budgets screen; its details screen opens its entries and history, and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class BudgetsTest {
    /**
     * Runs once before any test, so all tests in the class share one server run.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    /**
     * Runs once after the last test in the class.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void createdBudgetIsStoredThenDeleted() throws Exception {
        // The helper signs up and confirms a limit of 250; a finishing screen means the form was
        // accepted.
        EditBudgetActivity screen = confirmBudgetWithLimit("budget@example.com", "250");
        assertTrue(screen.isFinishing());
        String id;
        // moveToFirst takes the first non-deleted row, which is taken to be the budget just made.
        try (Cursor c = screen.getContentResolver().query(BudgetsContract.CONTENT_URI, null, "deleted = 0", null, null)) {
            assertTrue(c.moveToFirst());
            // compareTo ignores scale, so a stored value such as "250.00" still matches 250.
            assertEquals(0, new BigDecimal("250").compareTo(new BigDecimal(c.getString(c.getColumnIndexOrThrow("limit")))));
            // A budget confirmed without touching its period is expected to be monthly.
            assertEquals("monthly", c.getString(c.getColumnIndexOrThrow("recurrenceFrequency")));
            // its first period runs to the month's last day
            assertEquals(YearMonth.now().atEndOfMonth().toString(), c.getString(c.getColumnIndexOrThrow("to")));
            // With nothing chosen for it to cover, the name is expected to be the "for all"
            // section text.
            assertEquals(screen.getString(R.string.budget_add_edit_section_for_all), c.getString(c.getColumnIndexOrThrow("name")));
            id = c.getString(c.getColumnIndexOrThrow("_id"));
        }
        // the budgets list in the main screen shows it: a row with its name and limit
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(screen, MainActivity.class)
                .putExtra("fragment_class", BudgetListFragment.class)).setup().get();
        View list = main.findViewById(R.id.rvBudgets);
        // texts joins every TextView under the list, so this waits until a row showing the limit
        // is bound.
        await(() -> texts(list).contains("250"));
        String rows = texts(list);
        // The joined texts are the failure message if either the name or the limit is missing.
        assertTrue(rows, rows.contains(screen.getString(R.string.budget_add_edit_section_for_all)) && rows.contains("250"));
        // its details screen deletes it, once confirmed
        BudgetDetailsActivity details = Robolectric.buildActivity(BudgetDetailsActivity.class,
                BudgetDetailsActivity.createIntent(screen, id)).setup().get();
        // from there, the entries it counts and its history
        details.findViewById(R.id.bIncludedExpenses).performClick();
        // Only checks that the included-expenses screen was started; its intent is not inspected
        // here.
        next(details, IncludedExpensesActivity.class);
        details.findViewById(R.id.bHistory).performClick();
        // The history screen is built from the intent the details screen started, so it opens on
        // the same budget.
        BudgetHistoryActivity history = Robolectric.buildActivity(BudgetHistoryActivity.class, next(details, BudgetHistoryActivity.class)).setup().get();
        // a period in the history opens that budget's details
        RecyclerView periods = (RecyclerView) ((ViewGroup) history.findViewById(R.id.mainContent)).getChildAt(0);
        // Waits until at least one period row is laid out, because clicking requires a child view.
        await(() -> periods.getChildCount() > 0);
        periods.getChildAt(0).performClick();
        // The assertion expects the period row to open details with the same id under "model_id".
        assertEquals(id, next(history, BudgetDetailsActivity.class).getStringExtra("model_id"));
        shadowOf(details).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is a fragment tagged "delete"; idling the main looper first lets its
        // transaction commit so the lookup finds it.
        DialogFragment confirm = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("delete");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(details::isFinishing);
        // Deletion may leave the row with deleted set, so the query counts only this id among
        // non-deleted rows and expects none.
        try (Cursor c = screen.getContentResolver().query(BudgetsContract.CONTENT_URI, null, "_id = ? AND deleted = 0", new String[] {id}, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void zeroLimitWithCentsIsRefused() throws Exception {
        // "0.00" is zero written with cents; it must be refused just like a bare zero.
        EditBudgetActivity screen = confirmBudgetWithLimit("zero@example.com", "0.00");
        // An unfinished screen means confirm was rejected; the query below checks that nothing was
        // stored either.
        assertFalse(screen.isFinishing());
        try (Cursor c = screen.getContentResolver().query(BudgetsContract.CONTENT_URI, null, "deleted = 0", null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void oneTimeBudgetEditedToRepeatMonthlyIsStoredMonthly() throws Exception {
        TestRun.signUp("onetime@example.com");
        // Built without an intent, the screen starts a new budget; the wait lets the view model
        // load existing budgets before the period is changed.
        EditBudgetActivity added = Robolectric.buildActivity(EditBudgetActivity.class).setup().get();
        await(() -> added.viewModel.existingBudgets != null);
        added.viewModel.periodType.setValue(RecurrenceInterval.ONE_TIME, true);
        // The limit is typed after the period is set to one time, so the stored budget starts as
        // one-time.
        TestRun.typeOnKeypad(added, added.binding.primaryHeader, "100");
        shadowOf(added).clickMenuItem(R.id.action_confirm);
        String id;
        try (Cursor c = added.getContentResolver().query(BudgetsContract.CONTENT_URI, null, "deleted = 0", null, null)) {
            assertTrue(c.moveToFirst());
            // The stored id is kept so the edit screen can be opened on this budget.
            id = c.getString(c.getColumnIndexOrThrow("_id"));
        }
        // edited, its repeat dialog sets it to every month
        EditBudgetActivity edit = Robolectric.buildActivity(EditBudgetActivity.class, EditBudgetActivity.createIntent(added, id)).setup().get();
        ((View.OnClickListener) edit.viewModel.periodRefresh.onClickListener).onClick(null);
        // Idling lets the repeat dialog fragment be added, so the lookup by "repeat" finds it.
        shadowOf(Looper.getMainLooper()).idle();
        RepeatDialogFragment repeat = (RepeatDialogFragment) edit.getSupportFragmentManager().findFragmentByTag("repeat");
        // The picker is set to 2, which the assertion below expects to be stored as "monthly".
        repeat.frequencyPicker.setValue(2);
        ((AlertDialog) repeat.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(edit).clickMenuItem(R.id.action_confirm);
        // Finishing shows that the edited budget passed validation.
        assertTrue(edit.isFinishing());
        try (Cursor c = edit.getContentResolver().query(BudgetsContract.CONTENT_URI, null, "_id = ?", new String[] {id}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("monthly", c.getString(c.getColumnIndexOrThrow("recurrenceFrequency")));
        }
        // the other tests count the stored budgets from none
        await(() -> !SyncScheduler.isRunning());
        // The row is removed directly through the content resolver, and only once no sync run is
        // in progress.
        edit.getContentResolver().delete(BudgetsContract.CONTENT_URI, "_id = ?", new String[] {id});
    }

    /** Signs up, opens a new budget, takes the limit from the keypad (as its settings, with the typed amount) and confirms. */
    private static EditBudgetActivity confirmBudgetWithLimit(String email, String limit) throws Exception {
        TestRun.signUp(email);
        EditBudgetActivity screen = Robolectric.buildActivity(EditBudgetActivity.class).setup().get();
        // The limit is typed only after the view model has loaded the existing budgets.
        await(() -> screen.viewModel.existingBudgets != null);
        TestRun.typeOnKeypad(screen, screen.binding.primaryHeader, limit);
        // The screen is returned whether or not confirm succeeded; callers judge the outcome by
        // isFinishing and the stored rows.
        shadowOf(screen).clickMenuItem(R.id.action_confirm);
        return screen;
    }

    @Test
    public void periodFiguresAndPastPeriodsComeFromTheServer() throws Exception {
        TestRun.signUp("periods@example.com");
        // a fixed limit of 300, begun two months back; 40 spent today and 25 planned in three days
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // The account is posted with id "acc1" so that the entries below can name it.
        EntriesBrowseTest.call("/accounts", "{\"id\":\"acc1\",\"name\":\"Wallet\",\"initial_balance\":0,\"order\":0,\"status\":\"active\","
                + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        // Each pair is an amount and a date: -40 today, and -25 three days ahead, which is the
        // planned entry.
        for (String[] e : new String[][] {{"-40", today.toString()}, {"-25", today.plusDays(3).toString()}}) {
            EntriesBrowseTest.call("/entries", "{\"account\":\"acc1\",\"amount\":" + e[0] + ",\"date\":\"" + e[1]
                    + "\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false}}");
        }
        // A start two months and five days back puts today in the third monthly period; the
        // server's reply gives the budget's id.
        String id = new JSONObject(EntriesBrowseTest.call("/budgets", "{\"name\":\"Food\",\"type\":\"regular\",\"status\":\"active\",\"limit\":300,"
                + "\"order\":0,\"rollover\":false,\"rollover_override\":false,\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false},"
                + "\"recurrence\":{\"frequency\":\"monthly\",\"interval\":1,\"start\":\"" + today.minusMonths(2).minusDays(5) + "\"}}")).getString("id");
        BudgetDetailsActivity details = Robolectric.buildActivity(BudgetDetailsActivity.class,
                BudgetDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // planned entries included: 300 - 65 left; left out: the whole limit stays, 300 - 40 left
        await(() -> details.leftValueView != null && details.leftValueView.getText().toString().contains("235"));
        // With planned entries left out, showBudget redraws from the already loaded budget: only
        // 40 is spent, so 300 - 40 = 260 is left.
        details.filterState.includePlanned = false;
        details.showBudget(details.budget);
        // The limit shows 300 whether or not planned entries are counted.
        assertTrue(details.limitView.getText().toString(), details.limitView.getText().toString().contains("300"));
        assertTrue(details.leftValueView.getText().toString(), details.leftValueView.getText().toString().contains("260"));
        // its history lists today's period and the two before it
        details.findViewById(R.id.bHistory).performClick();
        BudgetHistoryActivity history = Robolectric.buildActivity(BudgetHistoryActivity.class, next(details, BudgetHistoryActivity.class)).setup().get();
        RecyclerView periods = (RecyclerView) ((ViewGroup) history.findViewById(R.id.mainContent)).getChildAt(0);
        // Exactly three rows are expected: the two full periods since the start, plus today's
        // period.
        await(() -> periods.getChildCount() == 3);
    }

    @Test
    public void excludedAccountIsLeftOut() throws Exception {
        TestRun.signUp("except@example.com");
        // 40 spent today from the wallet and 15 from the bank; the budget counts every account but the wallet
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        // Each triple is an account id, its name and the amount spent from it today.
        for (String[] a : new String[][] {{"acc1", "Wallet", "-40"}, {"acc2", "Bank", "-15"}}) {
            // Fixed ids let the budget's "_accounts" list name acc1 directly.
            EntriesBrowseTest.call("/accounts", "{\"id\":\"" + a[0] + "\",\"name\":\"" + a[1] + "\",\"initial_balance\":0,\"order\":0,"
                    + "\"status\":\"active\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
            EntriesBrowseTest.call("/entries", "{\"account\":\"" + a[0] + "\",\"amount\":" + a[2] + ",\"date\":\"" + today
                    + "\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false}}");
        }
        // "_accounts" names acc1, the wallet, as the account left out; with only the bank's 15
        // counted, 300 - 15 = 285 is left.
        String id = new JSONObject(EntriesBrowseTest.call("/budgets", "{\"name\":\"Bank\",\"type\":\"regular\",\"status\":\"active\",\"limit\":300,"
                + "\"order\":0,\"rollover\":false,\"rollover_override\":false,\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false},"
                + "\"_accounts\":[\"acc1\"],\"recurrence\":{\"frequency\":\"monthly\",\"interval\":1,\"start\":\"" + today + "\"}}")).getString("id");
        // opened once, the screen fetches the budget and its period's entries; opened again, it charts them
        BudgetDetailsActivity first = Robolectric.buildActivity(BudgetDetailsActivity.class,
                BudgetDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // Besides the 285 figure, this also waits for sync to stop, so the second screen opens on
        // stored data.
        await(() -> first.leftValueView != null && first.leftValueView.getText().toString().contains("285") && !SyncScheduler.isRunning());
        BudgetDetailsActivity details = Robolectric.buildActivity(BudgetDetailsActivity.class,
                BudgetDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // the chart's columns add up to the bank's 15 alone
        await(() -> details.chartsHelper != null && details.chartsHelper.columns.values.stream().mapToInt(Integer::intValue).sum() != 0);
        // A sum of 15 means only the bank's entry is charted; counting the wallet too would give
        // 55.
        assertEquals(15, details.chartsHelper.columns.values.stream().mapToInt(Integer::intValue).sum());
        // the entries it counts are the bank's (stored second), not the wallet's
        details.findViewById(R.id.bIncludedExpenses).performClick();
        // The filter that the details screen passes to the included-expenses screen is read from
        // its intent.
        EntriesQuery filter = (EntriesQuery) next(details, IncludedExpensesActivity.class).getSerializableExtra("entries_filter");
        // A single id means one entry is counted; the wallet's entry is absent.
        assertEquals("[2]", String.valueOf(filter.entries));
    }

    /**
     * Walks a view tree depth-first in child order and joins the text of each TextView, each
     * followed by "|". For example, a row holding "Food" and "250" yields "Food|250|". A view that
     * is neither a TextView nor a ViewGroup yields "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        // The instanceof test is in the loop condition, so a view that isn't a ViewGroup loops
        // zero times and is never cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
