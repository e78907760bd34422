package com.garlalio.android.expensoor.activities.account;

import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.KeypadActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import app.database.AccountsContract;
import app.keypad.KeypadSettings;
import app.ui.widget.EditTextDialog;
import stubserver.StubServer;

/** Job 12: an account named and given a balance on AccountAddActivity is stored; a second one of that name is refused. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Opens the add screen, types the name into the dialog it opens, and enters a balance on the keypad. */
    private static AccountAddActivity add(String name, String balance) throws Exception {
        AccountAddActivity screen = Robolectric.buildActivity(AccountAddActivity.class,
                AccountAddActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        EditTextDialog dialog = (EditTextDialog) screen.getSupportFragmentManager().findFragmentByTag("edit_text_dialog_tag");
        dialog.binding.editField.setText(name);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.binding.lBalance.performClick();
        Intent keypad = next(screen, KeypadActivity.class);
        KeypadSettings settings = (KeypadSettings) keypad.getSerializableExtra("settings");
        settings.value.amount = new BigDecimal(balance);
        shadowOf(screen).receiveResult(keypad, Activity.RESULT_OK, new Intent().putExtra("settings", settings));
        shadowOf(screen).clickMenuItem(R.id.action_confirm);
        return screen;
    }

    @Test
    public void addedAccountIsStored() throws Exception {
        TestRun.signUp("accounts@example.com");
        AccountAddActivity screen = add("Savings", "1500");
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        String id = shadowOf(screen).getResultIntent().getStringExtra("account_id");
        try (Cursor c = screen.getContentResolver().query(AccountsContract.CONTENT_URI, null, "_id = ?", new String[] {id}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Savings", c.getString(c.getColumnIndexOrThrow("name")));
            assertEquals(0, new BigDecimal("1500").compareTo(new BigDecimal(c.getString(c.getColumnIndexOrThrow("balance")))));
        }
        // the same name again is refused and the screen stays open
        assertFalse(add("Savings", "10").isFinishing());
    }
}
