package com.garlalio.android.expensoor.activities.budget.edit;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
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

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import app.budgets.BudgetListFragment;
import app.database.BudgetsContract;
import app.keypad.KeypadSettings;
import stubserver.StubServer;

/** Job 9: a budget made on the edit screen, its limit typed on the keypad, is stored as a monthly budget named after what it covers and listed on the budgets screen; its details screen deletes it. */
@RunWith(RobolectricTestRunner.class)
public class BudgetsTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void createdBudgetIsStoredThenDeleted() throws Exception {
        TestRun.signUp("budget@example.com");
        EditBudgetActivity screen = Robolectric.buildActivity(EditBudgetActivity.class).setup().get();
        await(() -> screen.viewModel.existingBudgets != null);
        // the limit comes back from the keypad as its settings, with the typed amount
        screen.binding.primaryHeader.performClick();
        Intent keypad = next(screen, KeypadActivity.class);
        KeypadSettings settings = (KeypadSettings) keypad.getSerializableExtra("settings");
        settings.value.amount = new BigDecimal("250");
        shadowOf(screen).receiveResult(keypad, Activity.RESULT_OK, new Intent().putExtra("settings", settings));
        shadowOf(screen).clickMenuItem(R.id.action_confirm);
        assertTrue(screen.isFinishing());
        String id;
        try (Cursor c = screen.getContentResolver().query(BudgetsContract.CONTENT_URI, null, "deleted = 0", null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, new BigDecimal("250").compareTo(new BigDecimal(c.getString(c.getColumnIndexOrThrow("limit")))));
            assertEquals("monthly", c.getString(c.getColumnIndexOrThrow("recurrenceFrequency")));
            assertEquals(screen.getString(R.string.budget_add_edit_section_for_all), c.getString(c.getColumnIndexOrThrow("name")));
            id = c.getString(c.getColumnIndexOrThrow("_id"));
        }
        // the budgets list in the main screen shows it: a row with its name and limit
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(screen, MainActivity.class)
                .putExtra("fragment_class", BudgetListFragment.class)).setup().get();
        View list = main.findViewById(R.id.rvBudgets);
        await(() -> texts(list).contains("250"));
        String rows = texts(list);
        assertTrue(rows, rows.contains(screen.getString(R.string.budget_add_edit_section_for_all)) && rows.contains("250"));
        // its details screen deletes it, once confirmed
        BudgetDetailsActivity details = Robolectric.buildActivity(BudgetDetailsActivity.class,
                BudgetDetailsActivity.createIntent(screen, id)).setup().get();
        shadowOf(details).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("delete");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(details::isFinishing);
        try (Cursor c = screen.getContentResolver().query(BudgetsContract.CONTENT_URI, null, "_id = ? AND deleted = 0", new String[] {id}, null)) {
            assertEquals(0, c.getCount());
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
