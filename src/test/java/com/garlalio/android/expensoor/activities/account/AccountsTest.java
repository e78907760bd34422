package com.garlalio.android.expensoor.activities.account;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.account.delete.AccountDeleteActivity;
import com.garlalio.android.expensoor.activities.account.delete.force.AccountForceDeleteActivity;
import com.garlalio.android.expensoor.activities.account.delete.move.AccountMoveDataActivity;
import com.garlalio.android.expensoor.activities.account.merge.mvp.MergeAccountsActivity;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.math.BigDecimal;
import java.time.Duration;

import app.database.AccountsContract;
import app.entries2.EntriesBrowseTest;
import app.forms.ConnectionType;
import app.ui.widget.EditTextDialog;
import app.accountsdrawer.AccountsDrawerFragment;
import stubserver.StubServer;
import ui.Account2;

/** Job 12: an account named and given a balance on AccountAddActivity is stored, and its screen leads to delete and merge; a second one of that name is refused. */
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
        TestRun.typeOnKeypad(screen, screen.binding.lBalance, balance);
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
        // the stored account's screen leads to its delete and merge screens
        AccountAddActivity stored = Robolectric.buildActivity(AccountAddActivity.class,
                new Intent(screen, AccountAddActivity.class).putExtra("account_id", id)).setup().get();
        stored.binding.bDelete.performClick();
        assertEquals(id, ((Account2) next(stored, AccountDeleteActivity.class).getSerializableExtra("intent_value_account")).localId);
        stored.binding.bMerge.performClick();
        assertEquals(id, ((Account2) next(stored, MergeAccountsActivity.class).getSerializableExtra("intent_value_account")).localId);
        // in the right drawer's edit mode, a tap on the account's row above its edit button opens the account for editing
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment filtering = main.getSupportFragmentManager().findFragmentByTag("filtering");
        AccountsDrawerFragment drawer = (AccountsDrawerFragment) filtering.getChildFragmentManager().findFragmentByTag("accounts_view");
        await(() -> rowOf(drawer, id) >= 0);
        drawer.editButton.performClick();
        // its rows come back as edit rows once the list is laid out again
        drawer.accountsList.scrollToPosition(rowOf(drawer, id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = drawer.accountsList.findViewHolderForAdapterPosition(rowOf(drawer, id)).itemView;
        View edit = row.findViewById(R.id.btnEdit);
        // (screens the main screen opened on its own are left aside)
        shadowOf(main).clearNextStartedActivities();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, edit.getLeft() + edit.getWidth() / 2f, 1, 0));
        }
        assertEquals(id, next(main, AccountAddActivity.class).getStringExtra("account_id"));
        // the same name again is refused and the screen stays open
        assertFalse(add("Savings", "10").isFinishing());
    }

    /** The drawer list's row of the account, or -1. */
    private static int rowOf(AccountsDrawerFragment drawer, String id) {
        for (int i = 0; i < drawer.adapter.accounts.size(); i++) {
            if (id.equals(((Account2) drawer.adapter.accounts.get(i)).localId)) return i;
        }
        return -1;
    }

    /** The device is online (Robolectric's network has no capabilities of its own). */
    private static void online() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
    }

    @Test
    public void forceDeleteWithPasswordDeletesTheAccountOnTheServer() throws Exception {
        online();
        // the server holds the account "acc1" with two entries
        EntriesBrowseTest.signUpWithEntries("force@example.com");
        Account2 account = new Account2(RuntimeEnvironment.getApplication());
        account.entityId = "acc1";
        account.name = "Wallet";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountForceDeleteActivity.class)
                .putExtra("intent_value_account", account).putExtra("intent_value_account_delete_mode", ConnectionType.SINGLE);
        AccountForceDeleteActivity screen = Robolectric.buildActivity(AccountForceDeleteActivity.class, intent).setup().get();
        screen.binding.passwordField.setText("analytical1");
        screen.binding.forceDeleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the server's answer ends the screen with the account gone
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(EntriesBrowseTest.call("/accounts", null).contains("\"acc1\""));
    }

    @Test
    public void movingTheEntriesDeletesTheAccount() throws Exception {
        online();
        TestRun.signUp("move@example.com");
        // two accounts made here, once the server has them; the server holds an entry of the first
        AccountAddActivity wallet = add("Cash", "0");
        AccountAddActivity savings = add("Bank", "0");
        Account2 account = new Account2(wallet, shadowOf(wallet).getResultIntent().getStringExtra("account_id"));
        String target = shadowOf(savings).getResultIntent().getStringExtra("account_id");
        await(() -> new Account2(wallet, account.localId).syncState == 1 && new Account2(savings, target).syncState == 1);
        EntriesBrowseTest.call("/entries", "{\"account\":\"" + account.entityId + "\",\"amount\":-5,\"date\":\"2026-01-02\","
                + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false}}");
        // its entries go to the other account
        AccountMoveDataActivity screen = Robolectric.buildActivity(AccountMoveDataActivity.class,
                new Intent(wallet, AccountMoveDataActivity.class).putExtra("intent_value_account", account)).setup().get();
        await(() -> screen.binding.accountsList.findItem(target) != null);
        screen.binding.accountsList.findItem(target).textView.performClick();
        screen.binding.deleteButton.performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // the server has the entry in the chosen account, and the emptied account is gone
        String targetEntity = new Account2(savings, target).entityId;
        assertEquals(1, new JSONArray(EntriesBrowseTest.call("/entries?accounts=" + targetEntity, null)).length());
        assertFalse(EntriesBrowseTest.call("/accounts", null).contains("\"" + account.entityId + "\""));
    }
}
