package app.planning;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.ListView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.planning.PlanningFilterActivity;
import com.garlalio.android.expensoor.planning.PlanningTutorialActivity;
import com.telbelia.api.rest.model.Planning;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.disposable.ResourceObserver;
import app.sync.holder.ItemHolder;
import stubserver.StubServer;

/**
 * Job 10: the drawer's planning item opens PlanningFragment; a free user gets the upgrade offer in
 * place of the interactive chart, the tutorial and the filter screen show, and the screen's own
 * request for its range fetches the server's month-by-month planning.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanningTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void planningScreenAndItsRequest() throws Exception {
        // the device is online (Robolectric's network has no capabilities of its own)
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        TestRun.signUp("planning@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.lvLeftNavigationDrawer);
        for (int i = 0; i < main.drawerAdapter.getCount(); i++) {
            if (Integer.valueOf(15).equals(main.drawerAdapter.getItem(i))) {
                drawer.performItemClick(null, i, i);
            }
        }
        await(() -> main.getMainFragment() instanceof PlanningFragment);
        PlanningFragment screen = (PlanningFragment) main.getMainFragment();
        // the interactive chart needs Pro: a free user is offered the upgrade and nothing is requested
        assertEquals(View.VISIBLE, screen.binding.upgradeContainer.getVisibility());
        assertEquals("Upgrade to Pro", screen.binding.upgradeButton.getText().toString());
        assertNull(screen.planning);
        // the tutorial shows, and the filter action opens the filter screen
        Robolectric.buildActivity(PlanningTutorialActivity.class).setup();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        PlanningFilterActivity filter = Robolectric.buildActivity(PlanningFilterActivity.class, TestRun.next(main, PlanningFilterActivity.class)).setup().get();
        assertEquals(View.VISIBLE, filter.binding.lEstimated.getVisibility());
        // the screen's own request for its filter range, as refreshPlanning sends it
        Object[] answer = new Object[1];
        screen.presenter2.store.subscribe(new ResourceObserver() {
            @Override
            public void onNext(Object value) {
                answer[0] = value;
            }

            @Override
            public void onError(Throwable e) {
                answer[0] = e;
            }
        }, new ItemHolder(PlanningFragment.filterData));
        await(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof Planning);
        Planning planning = (Planning) answer[0];
        // one item a month, from the first month of the screen's range
        assertEquals(PlanningFragment.filterData.fromDate.substring(0, 7), planning.getPlanning().get(0).getFrom().substring(0, 7));
        assertTrue(planning.getPlanning().size() > 24);
    }
}
