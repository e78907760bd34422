/*
 * Robolectric tests of the app's sync run by SyncScheduler against StubServer, in both directions.
 * Records written through the app's models are committed as batch operations to the content
 * resolver and must reach the server. Objects posted, changed or deleted on the server must reach
 * the app's local store, and account balances are recomputed there. sync wraps the scheduler's
 * completion callback into a blocking call, and change sends any HTTP method with the app's token.
 * One test sets the Turkish locale only for the duration of a sync, and another checks the notice
 * left by a failed service run.
 */
package app.sync.batch;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity;
import com.garlalio.android.expensoor.sync.service.SyncService;
import com.telbelia.api.rest.model.Entry;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.database.BudgetsContract;
import app.entries2.EntriesBrowseTest;
import app.maps.internal.CoroutineUtils;
import app.support.ResourceRequest;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;
import ui.Account2;
import ui.BatchOperationList;
import ui.CategoryModel;
import ui.EntryRecord;
import ui.RecordType;

/** Job 18: an account and an entry written through the app's models reach the server on the next sync; budgets and balances from the server reach the app. */
@RunWith(RobolectricTestRunner.class)
public class SyncSchedulerTest {
    @BeforeClass
    public static void startServer() {
        // Port 8765 is the one change and EntriesBrowseTest.call send to.
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void localEntryReachesServer() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        SignUpActivity screen = TestRun.signUp("sync@example.com");
        // The wallet is created for the signed-up current user and has no server id yet; sync must
        // give it one.
        Account2 wallet = new Account2(Account2.class, app, null, app.syncManager.currentUser);
        wallet.name = "Wallet";
        wallet.balance = BigDecimal.ZERO;
        BatchOperationList ops = new BatchOperationList();
        // Operations are only collected into ops; nothing reaches the database until commit runs.
        wallet.addInsertOperation(ops, null);
        ops.commit(app.getContentResolver());

        EntryRecord entry = new EntryRecord(screen, RecordType.EXPENSE, app.syncManager.currentUser);
        entry.amount = new BigDecimal("-4.20");
        entry.description = "coffee";
        // The entry is linked by local ids: to the wallet committed above, and to the first local
        // category of type "expense".
        entry.accountLink.setValue(wallet.localId);
        entry.categoryLink.setValue(new CategoryModel(app).queryList("type = ?", null, new String[]{"expense"}).get(0).localId);
        ops = new BatchOperationList();
        entry.addInsertOperation(ops, null);
        ops.commit(app.getContentResolver());

        assertTrue(sync(app));

        Map<String, String> all = new HashMap<>();
        // The server's entries are listed with the app's session; the 8 is passed as the
        // constructor requires.
        List<Entry> remote = new ResourceRequest(app.sessionStore, 8).fetchAll(all, true).items;
        Entry sent = remote.stream().filter(e -> "coffee".equals(e.getDesc())).findFirst().orElseThrow();
        // compareTo ignores scale, so "-4.2" from the server still equals -4.20.
        assertEquals(0, new BigDecimal("-4.20").compareTo(sent.getAmount()));
        // The wallet is read back by its local id to get the entity id sync gave it, which the
        // server entry must reference.
        assertEquals(new Account2(app, wallet.localId).entityId, sent.getAccount());
    }

    @Test
    public void anEntryWithAnImageReachesTheAppUnderATurkishLocale() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        TestRun.signUp("resim@example.com");
        change("POST", "/accounts", "{\"id\":\"acc1\",\"name\":\"Wallet\",\"initial_balance\":0,\"order\":0,\"status\":\"active\","
                + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        change("POST", "/entries", "{\"id\":\"e1\",\"account\":\"acc1\",\"amount\":-9,\"desc\":\"Receipt\",\"date\":\"" + LocalDate.now() + "\","
                + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false},"
                + "\"images\":[{\"id\":\"i1\",\"path\":\"p\",\"filename\":\"receipt.jpg\",\"status\":\"uploaded\",\"type\":\"image\"}]}");
        // the image type "image" upper-cases to a name no attachment type has under Turkish casing rules
        Locale before = Locale.getDefault();
        // Under the Turkish locale, lower-case "i" upper-cases to a dotted capital.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            sync(app);
        } finally {
            // The default locale is restored in finally, so the tests that follow run under the
            // usual casing even if sync throws.
            Locale.setDefault(before);
        }
        // The server entry carrying the image must still be stored locally.
        assertNotNull(new EntryRecord(app).findByEntityId("e1"));
    }

    @Test
    public void aFailedSyncServiceRunLeavesItsErrorNotice() throws Exception {
        // The service is started with no signed-up session; the test waits until it stops itself.
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        await(() -> shadowOf(service).isStoppedBySelf());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects the error notice to remain posted under id 2 after the service has
        // stopped.
        assertNotNull(shadowOf(manager).getNotification(2));
    }

    /** Runs the app's whole sync and tells whether it went through. */
    private static boolean sync(App app) throws InterruptedException {
        // A Boolean wrapper stays null until the callback runs, which tells "not done" apart from
        // a false result.
        Boolean[] synced = new Boolean[1];
        SyncScheduler.schedule(app, null, new CoroutineUtils() {
            @Override
            public void onComplete(boolean success) {
                synced[0] = success;
            }
        });
        await(() -> synced[0] != null);
        // Unboxing is safe here because await only returns once the callback has set a value.
        return synced[0];
    }

    /** Changes or deletes an object on the server, as another client of the account would. */
    private static void change(String method, String path, String json) throws Exception {
        String token = ((App) RuntimeEnvironment.getApplication()).sessionStore.token.getAccess_token();
        // A null json sends no body, as DELETE does here, and the response is closed without being
        // read.
        Request request = new Request.Builder().url("http://localhost:8765" + path).header("Authorization", "Bearer " + token)
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json"))).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    @Test
    public void budgetsAndBalancesFromTheServerReachTheApp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        TestRun.signUp("server@example.com");
        // a budget made in the app, its limit typed on the keypad, and one made on the server
        EditBudgetActivity screen = Robolectric.buildActivity(EditBudgetActivity.class).setup().get();
        // The existing budgets load asynchronously and are awaited before the limit is typed.
        await(() -> screen.viewModel.existingBudgets != null);
        TestRun.typeOnKeypad(screen, screen.binding.primaryHeader, "250");
        // Confirming saves the app's budget with its limit of 250.
        shadowOf(screen).clickMenuItem(R.id.action_confirm);
        // Posted on the server as a monthly budget starting on the 1st of this month.
        EntriesBrowseTest.call("/budgets", "{\"name\":\"Trips\",\"type\":\"regular\",\"limit\":300,\"order\":1,\"rollover\":false,"
                + "\"rollover_override\":false,\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false},"
                + "\"recurrence\":{\"frequency\":\"monthly\",\"interval\":1,\"start\":\"" + LocalDate.now().withDayOfMonth(1) + "\"}}");
        // "Server Wallet": 20 to start with, less 4.25 and 2.25
        EntriesBrowseTest.call("/accounts", "{\"id\":\"wallet\",\"name\":\"Server Wallet\",\"initial_balance\":20,\"order\":1,"
                + "\"status\":\"active\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        String[] ids = new String[2];
        String[] amounts = {"-4.25", "-2.25"};
        for (int i = 0; i < 2; i++) {
            // Each entry's server id is read from the post response for the later PUT and DELETE.
            ids[i] = new JSONObject(EntriesBrowseTest.call("/entries", "{\"account\":\"wallet\",\"amount\":" + amounts[i] + ",\"date\":\""
                    + LocalDate.now() + "\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false}}")).getString("id");
        }
        assertTrue(sync(app));
        // Two undeleted active budgets are expected: the one saved in the app and Trips from the
        // server.
        try (Cursor c = app.getContentResolver().query(BudgetsContract.CONTENT_URI, null, "deleted = 0 AND status = ?", new String[] {"active"}, null)) {
            assertEquals(2, c.getCount());
        }
        // 20 − 4.25 − 2.25 = 13.5.
        assertEquals(0, new BigDecimal("13.5").compareTo(((Account2) new Account2(app).findByEntityId("wallet")).balance));

        // on the server, the first entry becomes an income of 11.75 and the second is deleted
        change("PUT", "/entries/" + ids[0], "{\"account\":\"wallet\",\"amount\":11.75,\"date\":\"" + LocalDate.now()
                + "\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false}}");
        change("DELETE", "/entries/" + ids[1], null);
        assertTrue(sync(app));
        // Once the first entry is 11.75 and the second is deleted, the balance is 20 + 11.75 =
        // 31.75.
        assertEquals(0, new BigDecimal("31.75").compareTo(((Account2) new Account2(app).findByEntityId("wallet")).balance));
    }
}
