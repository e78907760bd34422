package app.sync.batch;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity;
import com.telbelia.api.rest.model.Entry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.maps.internal.CoroutineUtils;
import app.support.ResourceRequest;
import stubserver.StubServer;
import ui.Account2;
import ui.BatchOperationList;
import ui.CategoryModel;
import ui.EntryRecord;
import ui.RecordType;

/** Job 18: an account and an entry written through the app's models reach the server on the next sync. */
@RunWith(RobolectricTestRunner.class)
public class SyncSchedulerTest {
    @BeforeClass
    public static void startServer() {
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
        Account2 wallet = new Account2(Account2.class, app, null, app.syncManager.currentUser);
        wallet.name = "Wallet";
        wallet.balance = BigDecimal.ZERO;
        BatchOperationList ops = new BatchOperationList();
        wallet.addInsertOperation(ops, null);
        ops.commit(app.getContentResolver());

        EntryRecord entry = new EntryRecord(screen, RecordType.EXPENSE, app.syncManager.currentUser);
        entry.amount = new BigDecimal("-4.20");
        entry.description = "coffee";
        entry.accountLink.setValue(wallet.localId);
        entry.categoryLink.setValue(new CategoryModel(app).queryList("type = ?", null, new String[]{"expense"}).get(0).localId);
        ops = new BatchOperationList();
        entry.addInsertOperation(ops, null);
        ops.commit(app.getContentResolver());

        Boolean[] synced = new Boolean[1];
        SyncScheduler.schedule(app, null, new CoroutineUtils() {
            @Override
            public void onComplete(boolean success) {
                synced[0] = success;
            }
        });
        await(() -> synced[0] != null);
        assertEquals(true, synced[0]);

        Map<String, String> all = new HashMap<>();
        List<Entry> remote = new ResourceRequest(app.sessionStore, 8).fetchAll(all, true).items;
        Entry sent = remote.stream().filter(e -> "coffee".equals(e.getDesc())).findFirst().orElseThrow();
        assertEquals(0, new BigDecimal("-4.20").compareTo(sent.getAmount()));
        assertEquals(new Account2(app, wallet.localId).entityId, sent.getAccount());
    }
}
