/*
 * Checks the currency picker and the main currency settings after a sign-up and first sync. The
 * first test lays out the picker's list, taps the USD row and checks the returned Amount. It then
 * feeds that result to MainCurrencySettingsActivity, saves with conversion, and checks the main
 * currency and the euro rate, both before and after App.onCreate runs again. The second test hands
 * a custom rate back from the keypad and checks the screen keeps and shows it.
 */
package com.garlalio.android.expensoor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.settings.CurrencySettingsActivity;
import com.garlalio.android.expensoor.activities.settings.MainCurrencySettingsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import app.items.ScheduledItem;
import app.keypad.KeypadSettings;
import app.sync.batch.SyncScheduler;
import stubserver.StubServer;
import ui.Amount;
import ui.CurrencyRecord;

/** Job 19: the currency picker lists the currencies of the first sync, and a tapped row is returned. */
@RunWith(RobolectricTestRunner.class)
public class SelectCurrencyTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void pickedCurrencyIsReturned() throws Exception {
        TestRun.signUp("euro@example.com");
        SelectCurrencyActivity screen = Robolectric.buildActivity(SelectCurrencyActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mainContent);
        // More than ten currencies shows the list was filled from the first sync's data.
        assertTrue(screen.adapter.getItemCount() > 10);
        // The list is measured and laid out by hand because nothing else does it in the test;
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        list.measure(0, 0);
        // The 8000 pixel height gives the list room to lay out rows as far down as the USD row.
        list.layout(0, 0, 480, 8000);
        shadowOf(Looper.getMainLooper()).idle();
        // the US dollar's row in the alphabetical part of the list
        int row = 0;
        // rowItems holds null entries among the Amount rows, so nulls are skipped; there is no
        // upper bound, so a list without USD ends in an IndexOutOfBoundsException.
        while (screen.adapter.rowItems.get(row) == null || !((Amount) screen.adapter.rowItems.get(row)).name.equals("USD")) {
            row++;
        }
        list.findViewHolderForAdapterPosition(row).itemView.performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("USD", ((Amount) shadowOf(screen).getResultIntent().getSerializableExtra("currency")).name);

        // saved as the main currency, with the amounts converted: the app and its rates follow it
        MainCurrencySettingsActivity main = Robolectric.buildActivity(MainCurrencySettingsActivity.class).setup().get();
        main.findViewById(R.id.lCurrency).performClick();
        // The picker's result intent is handed to the settings screen as the answer to the request
        // it just started.
        shadowOf(main).receiveResult(TestRun.next(main, SelectCurrencyActivity.class), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // With conversion on, saving also converts the stored amounts, which is what the dialog
        // below confirms.
        main.convertSwitch.setChecked(true);
        main.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are needed: the screen closes before the sync that applies the new
        // currency has finished.
        TestRun.await(() -> main.isFinishing() && !SyncScheduler.isRunning());
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals("USD", app.syncManager.createDataSet().name);
        // a euro is 1/1.08 of a dollar
        assertEquals(0, new BigDecimal("0.925926").compareTo(new CurrencyRecord(app, "EUR").rate));
        CurrencySettingsActivity settings = Robolectric.buildActivity(CurrencySettingsActivity.class).setup().get();
        assertEquals("USD", settings.mainCurrencyText.getText().toString());
        // Running onCreate again shows the new main currency was stored, not only held in memory.
        app.onCreate();
        assertEquals("USD", app.syncManager.createDataSet().name);
    }

    @Test
    public void customRateFromKeypadIsKept() throws Exception {
        TestRun.signUp("rate@example.com");
        MainCurrencySettingsActivity screen = Robolectric.buildActivity(MainCurrencySettingsActivity.class).setup().get();
        // Tapping the custom rate row opens the keypad, and next returns the intent it was started
        // with.
        screen.findViewById(R.id.lCustomRate).performClick();
        Intent keypad = TestRun.next(screen, KeypadActivity.class);
        KeypadSettings settings = (KeypadSettings) keypad.getSerializableExtra("settings");
        ((ScheduledItem) settings.value).amount = new BigDecimal("1.25");
        // The changed settings come back as the keypad's OK result, as the keypad screen would
        // send them.
        shadowOf(screen).receiveResult(keypad, Activity.RESULT_OK, new Intent().putExtra("settings", settings));

        // the rate the save sends as the custom exchange rate
        assertEquals(0, new BigDecimal("1.25").compareTo(screen.mainCurrency.amount));
        assertEquals("1.25", ((TextView) screen.findViewById(R.id.tvCustomRate)).getText().toString());
    }
}
