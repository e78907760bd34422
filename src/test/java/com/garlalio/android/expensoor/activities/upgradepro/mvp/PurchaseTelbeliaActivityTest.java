/*
 * Starts the stub server once for the class and stops it afterwards, signs a user up, and opens
 * the purchase screen for the MEDICI tier. It then checks that billing is not connected, taps the
 * purchase button anyway, and checks that nothing was queued and the user's plan stayed FREE.
 */
package com.garlalio.android.expensoor.activities.upgradepro.mvp;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.TestRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing2.PlanTier;
import stubserver.StubServer;
import ui.Plan;

/** Job 23: the purchase screen opens, but with the store unpaid nothing is bought and the user stays free. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTelbeliaActivityTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void unpaidStoreLeavesUserFree() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        TestRun.signUp("buyer@example.com");
        // createIntent carries the tier, and Robolectric's setup() runs the new activity through
        // create, start and resume before get() returns it.
        PurchaseTelbeliaActivity screen = Robolectric.buildActivity(PurchaseTelbeliaActivity.class,
                PurchaseTelbeliaActivity.createIntent(app, PlanTier.MEDICI)).setup().get();
        await(() -> true);
        // no store connection, so no offer reaches the purchase button; tapping it buys nothing
        assertFalse(screen.getBilling().connected);
        assertNull(screen.getBinding().button.getTag());
        screen.getPurchaseClickListener().onClick(screen.getBinding().button);
        await(() -> true);
        // Both checks look at app-wide state after the tap: no purchase waiting in the user's
        // prefs, and the current user's level still FREE.
        assertFalse(app.userPrefs.hasQueuedPurchase());
        assertEquals(Plan.FREE, app.syncManager.currentUser.getProLevel());
    }
}
