package com.garlalio.android.expensoor.activities.entry.edit.location;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.google.android.gms.maps.model.LatLng;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;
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
}
