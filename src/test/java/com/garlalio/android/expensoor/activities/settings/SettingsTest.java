package com.garlalio.android.expensoor.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.UserProfileActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.click.MainMenuAdapter;
import app.notifications.MonthlyOverviewFragment;
import stubserver.StubServer;

/** Job 24: settings and profile show the signed-up user; a new launch screen is kept in the user's settings; a feature request names the user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void profileShowsUserAndLaunchScreenIsStored() throws Exception {
        TestRun.signUp("grace@example.com");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals("Ada Lovelace", ((TextView) profile.findViewById(R.id.tvProfileName)).getText().toString());
        assertEquals("grace@example.com", ((TextView) profile.findViewById(R.id.tvProfileEmail)).getText().toString());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.binding.bodyLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView screens = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // the ninth row of the picker is screen 14
        screens.performItemClick(null, 8, 8);
        shadowOf(Looper.getMainLooper()).idle();
        String title = MainMenuAdapter.getMenuTitle(14, settings.getResources());
        assertEquals(title, settings.binding.valueText3.getText().toString());

        // a feature request's subject names the user's id
        settings.binding.valueText6.performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        String userId = settings.sessionManager.currentUser.entityId;
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(userId));

        // the monthly overview's tutorial shows once: the flag is kept in the user, which goes to /me
        Intent overview = new Intent(settings, MainActivity.class).putExtra("fragment_class", MonthlyOverviewFragment.class);
        Robolectric.buildActivity(MainActivity.class, overview).setup();
        TestRun.await(() -> TestRun.server("/me").contains("\"monthly_overview_explained\":true"));

        // a new start reads the user back from the database
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        assertEquals(14, app.appComponent.getEventBus().currentUser.getUserSettings().getDefaultScreen());
    }
}
