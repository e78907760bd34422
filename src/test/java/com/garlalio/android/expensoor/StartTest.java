package com.garlalio.android.expensoor;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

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
import stubserver.StubServer;

/** Job 1: the launcher routes a user with no session to onboarding, a signed-up user to MainActivity. */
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
        Intent onboarding = next(launcher, OnboardingActivity.class);
        assertNotNull(Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get());
    }

    @Test
    public void signedUpUserStartsOnEntries() throws Exception {
        Intent restart = next(TestRun.signUp("ada@example.com"), Expensoor.class);
        // a new start restores the session from the database
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        Expensoor launcher = Robolectric.buildActivity(Expensoor.class, restart).setup().get();
        Intent main = next(launcher, MainActivity.class);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        await(() -> shell.getMainFragment() instanceof EntriesFragment);
        assertNotNull(shell.findViewById(R.id.lvLeftNavigationDrawer));
    }
}
