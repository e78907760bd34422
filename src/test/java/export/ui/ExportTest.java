package export.ui;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.telbelia.api.rest.model.ReportFrequency;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Job 17: the export screen's tabs: a weekly e-mail report is kept on the server and turned off again; all-data exports need a paid plan. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Signs a user up, opens the export screen and the given tab, and returns that tab's page once shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openTab(String email, int tab, Class<T> page) throws Exception {
        TestRun.signUp(email);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment_class", ExportMainFragment.class);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        await(() -> shell.getMainFragment() instanceof ExportMainFragment);
        ((ExportMainFragment) shell.getMainFragment()).getTabLayout().getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Object[] found = new Object[1];
        await(() -> shell.getMainFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> page.isInstance(f) && f.isResumed()).peek(f -> found[0] = f).count() > 0);
        return (T) found[0];
    }

    @Test
    public void weeklyReportIsKeptOnServer() throws Exception {
        EmailReportFragment reports = openTab("report@example.com", 1, EmailReportFragment.class);
        await(() -> !reports.getPresenter().isLoaded());
        // the screen reads the report back on the main thread: nothing may fail there
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] uncaught = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught[0] = e);
        reports.requireView().findViewById(R.id.swSettingsWeekly).performClick();
        // the report is created, then read back from the server
        await(() -> reports.getPresenter().getReport() != null);
        assertTrue(reports.getPresenter().getReport().getFrequencies().contains(ReportFrequency.WEEKLY));
        assertTrue(((SwitchCompat) reports.requireView().findViewById(R.id.swSettingsWeekly)).isChecked());
        // and turned off again: the report read back has no interval
        reports.requireView().findViewById(R.id.swSettingsWeekly).performClick();
        await(() -> uncaught[0] != null || reports.getPresenter().getReport().getFrequencies().isEmpty());
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertNull(uncaught[0]);
        assertFalse(((SwitchCompat) reports.requireView().findViewById(R.id.swSettingsWeekly)).isChecked());
    }

    @Test
    public void recipientRemovedByADoubleTap() throws Exception {
        EmailReportFragment reports = openTab("recipient@example.com", 1, EmailReportFragment.class);
        await(() -> !reports.getPresenter().isLoaded());
        RecyclerView emails = reports.requireView().findViewById(R.id.rvEmails);
        await(() -> emails.getChildCount() > 0);
        View remove = emails.getChildAt(0).findViewById(R.id.bRemove);
        // the second tap comes before the list is laid out again: the row has no position then
        remove.performClick();
        remove.performClick();
        assertEquals(0, emails.getAdapter().getItemCount());
    }

    @Test
    public void freePlanExportIsRefused() throws Exception {
        AllDataExportFragment allData = openTab("free@example.com", 2, AllDataExportFragment.class);
        RecyclerView list = allData.requireView().findViewById(R.id.rvAllDataExports);
        await(() -> list.getAdapter() != null);
        allData.requireView().findViewById(R.id.bExportAll).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(allData.getString(R.string.export_error_server), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
