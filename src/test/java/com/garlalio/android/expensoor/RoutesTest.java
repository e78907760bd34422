/*
 * Checks that each deep-link path given to the launcher ends on the expected screen. One user
 * signs up before the loop, so every route runs with a session. For each path an https intent to
 * Expensoor is built, and the launcher's started intent is checked. Activities in the table must
 * be started directly, and fragments must start MainActivity and become its main fragment with a
 * view. The stub server runs once for the whole class.
 */
package com.garlalio.android.expensoor;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.UserProfileActivity;
import com.garlalio.android.expensoor.activities.settings.SettingsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bank3.BankConnectionsFragment;
import app.budgets.BudgetListFragment;
import app.callback2.LocationsFragment;
import app.entries2.EntriesFragment;
import app.notifications.MonthlyOverviewFragment;
import app.planning.PlanningFragment;
import export.ui.ExportMainFragment;
import stubserver.StubServer;

/** Job 1: each deep-link route of the launcher reaches a screen that shows. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void eachRouteShowsItsScreen() throws Exception {
        TestRun.signUp("routes@example.com");
        // Each row pairs a path with the expected class; "#" is the bare root with an empty
        // fragment, and "elsewhere" shows that an unlisted path falls back to EntriesFragment.
        Object[][] routes = {
                {"#", MonthlyOverviewFragment.class}, {"user", UserProfileActivity.class},
                {"general", SettingsActivity.class}, {"expenses", EntriesFragment.class},
                {"incomes", EntriesFragment.class}, {"budgets", BudgetListFragment.class},
                {"balance", PlanningFragment.class}, {"connections", BankConnectionsFragment.class},
                {"locations", LocationsFragment.class}, {"export", ExportMainFragment.class},
                {"elsewhere", EntriesFragment.class}};
        for (Object[] route : routes) {
            // Only the data URI changes between rounds; the component is always Expensoor.
            Intent link = new Intent(RuntimeEnvironment.getApplication(), Expensoor.class)
                    .setData(Uri.parse("https://app.example.com/" + route[0]));
            Expensoor launcher = Robolectric.buildActivity(Expensoor.class, link).setup().get();
            Class<?> screen = (Class<?>) route[1];
            // own is true for an Activity class, which the launcher must start itself; any other
            // class is a fragment hosted by MainActivity.
            boolean own = Activity.class.isAssignableFrom(screen);
            Intent started = next(launcher, own ? screen : MainActivity.class);
            // the manifest declares it, so the device would start it too
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
            // asSubclass turns the Class<?> from the table into a Class<? extends Activity>, which
            // buildActivity needs.
            Activity shown = Robolectric.buildActivity((own ? screen : MainActivity.class).asSubclass(Activity.class), started).setup().get();
            if (!own) {
                MainActivity shell = (MainActivity) shown;
                // Both the fragment type and its view are awaited, since a fragment can be the
                // main one before onCreateView has run.
                await(() -> screen.isInstance(shell.getMainFragment()) && shell.getMainFragment().getView() != null);
            }
        }
    }
}
