/*
 * Robolectric tests that sign up the shared EntriesBrowseTest fixture, open one report screen
 * through MainActivity's "fragment_class" extra, and wait until the screen's asynchronously loaded
 * data appears: the monthly overview's daily points and the river flow's summary.
 */
package app.notifications;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.garlalio.android.expensoor.activities.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import app.entries2.EntriesBrowseTest;
import stubserver.StubServer;

/** Job 8: the monthly overview charts the month's spending by day, and the river flow builds its report. */
@RunWith(RobolectricTestRunner.class)
public class OverviewTest {
    @BeforeClass
    public static void startServer() {
        // Port 8765 is the one EntriesBrowseTest.call sends to.
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static MainActivity show(Class<?> screen) {
        // The extra holds the fragment class MainActivity shows as its main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment_class", screen);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void monthlyOverviewChartsTheDaysSpending() throws Exception {
        EntriesBrowseTest.signUpWithEntries("overview@example.com");
        MainActivity shell = show(MonthlyOverviewFragment.class);
        // The main fragment is created asynchronously, so its type is awaited before the cast.
        await(() -> shell.getMainFragment() instanceof MonthlyOverviewFragment);
        MonthlyOverviewFragment overview = (MonthlyOverviewFragment) shell.getMainFragment();
        // one point a day of the month; the lunch on the first day is spent
        await(() -> overview.entries != null && !overview.entries.isEmpty()
                && overview.entries.get(0).balance.compareTo(BigDecimal.ZERO) > 0);
    }

    @Test
    public void riverFlowBuildsItsReport() throws Exception {
        EntriesBrowseTest.signUpWithEntries("river@example.com");
        MainActivity shell = show(RiverFlowFragment.class);
        await(() -> shell.getMainFragment() instanceof RiverFlowFragment);
        RiverFlowFragment river = (RiverFlowFragment) shell.getMainFragment();
        // A non-null summaryData is the sign that the report has been built.
        await(() -> river.streamChart.summaryData != null);
        assertNotNull(river.leftToSpendView);
    }
}
