package com.garlalio.android.expensoor.activities.entry.edit.location;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryTest;
import com.garlalio.android.expensoor.activities.location.ExpensesByLocationActivity;
import com.garlalio.android.expensoor.widgets.BottomToolbar;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.callback2.LocationsFragment;
import app.callback2.MapReadyCallback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.callback2.DaySection;
import app.sync.batch.SyncScheduler;
import app.database.DatabaseHelper;
import app.entries3.EntryRowBuilder;
import stubserver.StubServer;
import ui.EntryRecord;
import ui.RecordType;
import ui.Venue;

/** Job 14: the place search lists the server's venues nearest first; the picked one is stored and handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void emptyDatabase() {
        // as in AddEntryTest: a fresh sync thread, and each test starts on an empty database
        SyncScheduler.syncThread = null;
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).deleteDatabase();
    }

    /** A venue the user's server account knows, posted with the app's session token. */
    private static void serverVenue(String id, String name, double latitude) throws Exception {
        String token = ((App) RuntimeEnvironment.getApplication()).sessionStore.token.getAccess_token();
        String json = "{\"venue_id\":\"" + id + "\",\"name\":\"" + name + "\",\"address\":\"" + name + " Street\",\"latitude\":"
                + latitude + ",\"longitude\":16.37}";
        Request post = new Request.Builder().url("http://localhost:8765/entries/locations").header("Authorization", "Bearer " + token)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(post).execute()) {
            assertEquals(201, response.code());
        }
    }

    /** A new user's two expenses: 6.20 "Croissants" at "Corner Bakery" and 3.50 "Espresso" at "Harbor Cafe"; "Far Cafe" is offered, never picked. */
    private static void expensesAtTwoOfThreePlaces(String email) throws Exception {
        TestRun.signUp(email);
        AddEntryTest.addAccount("Cash");
        serverVenue("v-bakery", "Corner Bakery", 48.2);
        serverVenue("v-harbor", "Harbor Cafe", 48.1);
        serverVenue("v-cafe", "Far Cafe", 40.0);
        addExpenseAt(new int[]{R.id.keypad_6, R.id.keypad_decimal, R.id.keypad_2}, "Croissants", "Corner Bakery");
        addExpenseAt(new int[]{R.id.keypad_3, R.id.keypad_decimal, R.id.keypad_5}, "Espresso", "Harbor Cafe");
    }

    /** An expense typed on the form, its place picked in the form's location pane; saved and synced. */
    private static void addExpenseAt(int[] amountKeys, String description, String place) throws Exception {
        AddEntryActivity form = Robolectric.buildActivity(AddEntryActivity.class,
                AddEntryActivity.createIntent(RuntimeEnvironment.getApplication(), RecordType.EXPENSE)).setup().get();
        for (int key : amountKeys) {
            form.findViewById(key).performClick();
        }
        form.findViewById(R.id.keypad_next).performClick();
        await(() -> form.findViewById(R.id.bottomToolbar) != null);
        BottomToolbar toolbar = form.findViewById(R.id.bottomToolbar);
        toolbar.getChildAt(BottomToolbar.DESCRIPTION).performClick();
        await(() -> form.findViewById(R.id.etDescription) != null);
        ((EditText) form.findViewById(R.id.etDescription)).setText(description);
        toolbar.getChildAt(BottomToolbar.LOCATION).performClick();
        await(() -> form.findViewById(R.id.btnMoreLocations) != null);
        form.findViewById(R.id.btnMoreLocations).performClick();
        Intent pick = TestRun.next(form, SelectLocationActivity.class);
        SelectLocationActivity picker = Robolectric.buildActivity(SelectLocationActivity.class, pick).setup().get();
        RecyclerView places = picker.findViewById(R.id.rvSelectLocation);
        await(() -> clickRow(places, place));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ((HorizontalListView) form.findViewById(R.id.hlCategories)).items.get(0).textView.performClick();
        form.findViewById(R.id.ivConfirm).performClick();
        await(form::isFinishing);
        await(() -> new EntryRecord(form).queryList("deleted = 0", null, null).stream()
                .allMatch(row -> ((EntryRecord) row).syncState == 1));
    }

    /** Taps the shown row titled as given; false while none is shown. */
    private static boolean clickRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) {
                return list.getChildAt(i).performClick();
            }
        }
        return false;
    }

    @Test
    public void listsNearestVenueFirstAndStoresThePickedOne() throws Exception {
        TestRun.signUp("venue@example.com");
        serverVenue("v-far", "Far Cafe", 40.0);
        serverVenue("v-near", "Near Bakery", 48.2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class)
                .putExtra("location", new LatLng(48.21, 16.37));
        SelectLocationActivity picker = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvSelectLocation);
        await(() -> list.getChildCount() == 2);
        TextView first = list.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("Near Bakery", first.getText().toString());
        // a typed search lists only the places whose name holds it
        ((SearchView) picker.findViewById(R.id.svLocation)).setQuery("bakery", true);
        await(() -> list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String localId = shadowOf(picker).getResultIntent().getStringExtra("location");
        assertEquals(localId, new Venue(picker).findByVenueId("v-near").localId);
    }

    @Test
    public void locationsQueuedBeforeTheMapShowOnceItIsReady() throws Exception {
        TestRun.signUp("map@example.com");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), Expensoor.class).setData(Uri.parse("https://app.example.com/locations"));
        Expensoor launcher = Robolectric.buildActivity(Expensoor.class, link).setup().get();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, next(launcher, MainActivity.class)).setup().get();
        // without Play services the map is not ready yet, so the loaded list waits in the registry
        await(() -> shell.getMainFragment() instanceof LocationsFragment && ((LocationsFragment) shell.getMainFragment()).tracker.pending.size() == 1);
        LocationsFragment locations = (LocationsFragment) shell.getMainFragment();
        // the map (the host's part) as its delegate answers, recording the calls
        List<String> calls = new ArrayList<>();
        GoogleMap map = new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        new MapReadyCallback(locations, false).onMapReady(map);
        // the queued task ran: it redrew the map's markers after onMapReady's own drawing
        assertEquals(2, Collections.frequency(calls, "clear"));
        assertEquals(0, locations.tracker.pending.size());
    }

    /** Issues 36, 40: each expense, at a place picked in the form's location pane, is shown under that place on the expenses-by-place screen. */
    @Test
    public void expensesByPlaceListThePlacesWithTheirEntries() throws Exception {
        expensesAtTwoOfThreePlaces("croissant@example.com");

        ExpensesByLocationActivity screen = Robolectric.buildActivity(ExpensesByLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpensesByLocationActivity.class)).setup().get();
        // the places of the span's expenses are listed with them; the other offered place, never picked, is not
        await(() -> screen.locationsAdapter.sections.size() == 2);
        DaySection bakery = (DaySection) screen.locationsAdapter.sections.get(0);
        assertEquals("Corner Bakery", bakery.header.locationName);
        assertEquals(1, bakery.entries.size());
        assertEquals("Croissants", ((EntryRowBuilder) bakery.entries.get(0)).description);
        // and the screen's list shows them as rows: each place's header, then its entry
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.mainContent).getChildAt(0);
        await(() -> list.getChildCount() == 4);
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = ((TextView) list.getChildAt(i).findViewById(i % 2 == 0 ? R.id.tvTitle : R.id.tvDescription)).getText().toString();
        }
        assertEquals("[Corner Bakery, Croissants, Harbor Cafe, Espresso]", Arrays.toString(shown));
    }

    /** The Locations screen shows its places as rows, and a tap on a place's row selects that place. */
    @Test
    public void locationsListThePlacesAndATapSelectsOne() throws Exception {
        expensesAtTwoOfThreePlaces("places@example.com");
        String[] names = {"Corner Bakery", "Harbor Cafe"};

        Intent link = new Intent(RuntimeEnvironment.getApplication(), Expensoor.class).setData(Uri.parse("https://app.example.com/locations"));
        Expensoor launcher = Robolectric.buildActivity(Expensoor.class, link).setup().get();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, next(launcher, MainActivity.class)).setup().get();
        await(() -> shell.getMainFragment() instanceof LocationsFragment && !((LocationsFragment) shell.getMainFragment()).tracker.pending.isEmpty());
        LocationsFragment locations = (LocationsFragment) shell.getMainFragment();
        // without Play services the map never gets ready: the list's queued task runs as the map's readiness runs it
        locations.tracker.flushPending();
        RecyclerView list = locations.locationsView;
        await(() -> list.getChildCount() == 2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList(names)), new HashSet<>(titles));

        list.getChildAt(titles.indexOf("Corner Bakery")).performClick();
        for (Object section : locations.locations) {
            DaySection place = (DaySection) section;
            assertEquals(place.header.locationName, "Corner Bakery".equals(place.header.locationName), place.selected);
        }
    }
}
