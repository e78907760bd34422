package com.garlalio.android.expensoor.activities.entry.review;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;

import com.telbelia.api.rest.model.Review;
import com.telbelia.api.rest.model.ReviewType;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;

import adapter.delegates.DelegateAdapter;
import app.review.ServiceFactory;
import app.listeners2.ReviewViewHolder;
import app.sync.batch.SyncScheduler;
import entry.SplitItemView;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;
import ui.Account2;
import ui.EntryRecord;

/** Job 16: an imported entry waiting for review is shown, its split parts take amounts from the keypad, stepping on saves its review, and then none is left; with the card's Split switch on, the parts are saved; a transfer matched to another account's entry links both, on the server and in the app's rows. */
@RunWith(RobolectricTestRunner.class)
public class EntriesReviewTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @Before
    public void newSyncThread() {
        // Robolectric quits the sync thread an earlier test started: the next sync starts its own.
        SyncScheduler.syncThread = null;
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Calls the server with the app's session token; returns the status and the body. */
    private static String call(String path, String json) throws Exception {
        String token = ((App) RuntimeEnvironment.getApplication()).sessionStore.token.getAccess_token();
        Request.Builder request = new Request.Builder().url("http://localhost:8765" + path).header("Authorization", "Bearer " + token);
        if (json != null) {
            request.post(RequestBody.create(json, MediaType.get("application/json")));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    private static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntriesReviewActivity.class)
                .putExtra(EntriesReviewActivity.EXTRA_CONNECTION_ID, "c1");
        return Robolectric.buildActivity(EntriesReviewActivity.class, intent).setup().get();
    }

    private static boolean reviewsLeft() {
        try {
            return !call("/entries/review", null).equals("200 []");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ReviewViewHolder card(Activity screen) throws InterruptedException {
        RecyclerView cards = screen.findViewById(R.id.rvReviewEntries);
        await(() -> cards.findViewHolderForAdapterPosition(0) != null
                && ((ReviewViewHolder) cards.findViewHolderForAdapterPosition(0)).binding.recyclerView.getAdapter() != null);
        return (ReviewViewHolder) cards.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void reviewIsSavedAndTheScreenEndsWhenNoneIsLeft() throws Exception {
        TestRun.signUp("review@example.com");
        call("/accounts", "{\"id\":\"a1\",\"name\":\"Bank\",\"initial_balance\":0,\"order\":0,\"status\":\"active\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        call("/entries", "{\"id\":\"e1\",\"account\":\"a1\",\"amount\":-42.5,\"date\":\"2026-12-15\",\"desc\":\"Groceries\","
                + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false},\"review\":{\"type\":\"expense\"}}");
        Activity screen = open();
        TextView count = screen.findViewById(R.id.tvEntriesCount);
        await(() -> "1/1".contentEquals(count.getText()));
        // once its matches are loaded, the card's split: the first part's amount is typed on the keypad, the second takes the rest
        RecyclerView cards = screen.findViewById(R.id.rvReviewEntries);
        await(() -> cards.findViewHolderForAdapterPosition(0) != null
                && ((ReviewViewHolder) cards.findViewHolderForAdapterPosition(0)).binding.recyclerView.getAdapter() != null);
        ReviewViewHolder card = (ReviewViewHolder) cards.findViewHolderForAdapterPosition(0);
        // the primary button makes it a transfer, the secondary one keeps it an expense to split
        assertEquals(ReviewType.TRANSFER, card.binding.primaryButton.getTag());
        assertEquals(ReviewType.EXPENSE, card.binding.secondaryButton.getTag());
        TestRun.typeOnKeypad(screen, ((LinearLayout) card.binding.rootView.findViewById(R.id.lEntries)).getChildAt(0).findViewById(R.id.bAmount), "20");
        assertEquals(0, new BigDecimal("22.5").compareTo(card.adapter.getCurrentEntry().getSplitItems().get(1).amount));

        // stepping on saves the review it leaves
        screen.findViewById(R.id.bNext).performClick();
        await(() -> !reviewsLeft());
        Activity again = open();
        await(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void splitWithTheSwitchOnSavesItsParts() throws Exception {
        TestRun.signUp("split-review@example.com");
        call("/accounts", "{\"id\":\"a1\",\"name\":\"Bank\",\"initial_balance\":0,\"order\":0,\"status\":\"active\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        call("/entries", "{\"id\":\"e1\",\"account\":\"a1\",\"amount\":-42.5,\"date\":\"2026-12-15\",\"desc\":\"Groceries\","
                + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false},\"review\":{\"type\":\"expense\"}}");
        Activity screen = open();
        ReviewViewHolder card = card(screen);
        // kept as an expense and split: the Split switch shows the parts, each takes an amount and a category
        card.binding.secondaryButton.performClick();
        card.binding.switchView.setChecked(true);
        LinearLayout parts = card.binding.rootView.findViewById(R.id.lEntries);
        TestRun.typeOnKeypad(screen, parts.getChildAt(0).findViewById(R.id.bAmount), "20");
        for (int i = 0; i < parts.getChildCount(); i++) {
            SplitItemView part = (SplitItemView) parts.getChildAt(i);
            part.binding.categoriesList.selectItem(part.binding.categoriesList.items.get(0).id, true);
        }
        // the card's confirm saves the split: its parts reach the server, and the entry is reviewed by it
        card.binding.iconLeft.performClick();
        await(() -> !reviewsLeft());
        // the parts are sent one after another: wait for both
        await(() -> {
            try {
                String entries = call("/entries", null);
                return entries.contains("\"amount\":-20,") && entries.contains("\"amount\":-22.5,") && entries.contains("\"split\":{\"parent\":\"e1\"}");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void transferMatchLinksBothEntries() throws Exception {
        TestRun.signUp("transfer-review@example.com");
        call("/accounts", "{\"id\":\"a1\",\"name\":\"Bank\",\"initial_balance\":0,\"order\":0,\"status\":\"active\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        call("/accounts", "{\"id\":\"a2\",\"name\":\"Savings\",\"initial_balance\":0,\"order\":1,\"status\":\"active\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        call("/entries", "{\"id\":\"e2\",\"account\":\"a1\",\"amount\":-42.5,\"date\":\"2026-12-15\",\"desc\":\"To savings\","
                + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false},\"review\":{\"type\":\"transfer\"}}");
        call("/entries", "{\"id\":\"e3\",\"account\":\"a2\",\"amount\":42.5,\"date\":\"2026-12-15\",\"desc\":\"From bank\","
                + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false}}");
        Activity screen = open();
        // the lone match is picked as the transfer's other side when its row binds
        card(screen);
        screen.findViewById(R.id.bNext).performClick();
        await(() -> !reviewsLeft());
        assertTrue(call("/entries/e2", null).contains("\"transaction\":{\"id\":\"e3\""));
        // the app's rows of both entries take the link
        await(() -> ((EntryRecord) new EntryRecord(screen).findByEntityId("e2")).transactionPair != null
                && ((EntryRecord) new EntryRecord(screen).findByEntityId("e3")).transactionPair != null);
    }

    @Test
    public void aCardBoundAgainPicksTheAccountForItsNewReviewOnly() throws Exception {
        TestRun.signUp("rebind-review@example.com");
        call("/accounts", "{\"id\":\"a1\",\"name\":\"Bank\",\"initial_balance\":0,\"order\":0,\"status\":\"active\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        call("/accounts", "{\"id\":\"a2\",\"name\":\"Savings\",\"initial_balance\":0,\"order\":1,\"status\":\"active\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        for (String id : new String[] {"e1", "e2"}) {
            call("/entries", "{\"id\":\"" + id + "\",\"account\":\"a1\",\"amount\":-42.5,\"date\":\"2026-12-15\",\"desc\":\"Groceries\","
                    + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false},\"review\":{\"type\":\"transfer\"}}");
        }
        Activity screen = open();
        ReviewViewHolder card = card(screen);
        ArrayList<Review> reviews = new ArrayList<>();
        for (Object item : ((DelegateAdapter) card.adapter.recyclerView.getAdapter()).items) {
            if (item instanceof Review) {
                reviews.add((Review) item);
            }
        }
        Review first = (Review) ((DelegateAdapter) card.adapter.recyclerView.getAdapter()).items.get(card.getAdapterPosition());
        Review second = reviews.get(reviews.get(0) == first ? 1 : 0);
        // the card is bound again to the other review, as when the list reuses it, and an account is picked there
        new ServiceFactory(0).bindReviewItem(new ArrayList<>(), second, (EntryRecord) new EntryRecord(screen).findByEntityId(second.getId()), card);
        card.binding.accountsList.selectItem(((Account2) new Account2(screen).findByEntityId("a2")).localId, true);
        assertEquals("a2", second.getAccount());
        assertNull(first.getAccount());
    }
}
