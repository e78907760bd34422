/*
 * Checks the launcher's two routes: with no session it starts onboarding, and after a sign-up and
 * an app restart it starts MainActivity on EntriesFragment. The second test also checks that the
 * session token is restored unchanged and that the drawer rows switch the main fragment. The stub
 * server is started once for the class because signUp and the first sync talk to it.
 */
package com.garlalio.android.expensoor;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.entries2.EntriesFragment;
import app.entries2.IncomeGraphsFragment;
import app.entries2.SimpleGraphsFragment;
import stubserver.StubServer;

/** Job 1: the launcher routes a user with no session to onboarding, a signed-up user to MainActivity and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void noSessionOpensOnboarding() throws Exception {
        Expensoor launcher = Robolectric.buildActivity(Expensoor.class).setup().get();
        // No sign-up happens in this test, so the launcher sees no session.
        Intent onboarding = next(launcher, OnboardingActivity.class);
        assertNotNull(Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get());
    }

    @Test
    public void signedUpUserStartsOnEntries() throws Exception {
        Intent restart = next(TestRun.signUp("ada@example.com"), Expensoor.class);
        App app = (App) RuntimeEnvironment.getApplication();
        // The token's issue time is kept so that after onCreate a reissued token would show up as
        // a different value.
        Integer issued = app.sessionStore.token.getCreated_at();
        // a new start restores the session from the database, token and its issue time
        app.onCreate();
        assertEquals(issued, app.sessionStore.token.getCreated_at());
        Expensoor launcher = Robolectric.buildActivity(Expensoor.class, restart).setup().get();
        Intent main = next(launcher, MainActivity.class);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        await(() -> shell.getMainFragment() instanceof EntriesFragment);
        ListView drawer = shell.findViewById(R.id.lvLeftNavigationDrawer);
        // below the header, row 3 is Incomes and row 4 Income graphs
        assertEquals(2, drawer.getItemAtPosition(3));
        // The view argument is null; the click is routed by position 3 and the row's id.
        drawer.performItemClick(null, 3, drawer.getItemIdAtPosition(3));
        await(() -> shell.getMainFragment() instanceof SimpleGraphsFragment);
        // Row 4 is clicked after row 3 has taken effect, since each await waits for the previous
        // fragment switch.
        drawer.performItemClick(null, 4, drawer.getItemIdAtPosition(4));
        await(() -> shell.getMainFragment() instanceof IncomeGraphsFragment);
    }
}
