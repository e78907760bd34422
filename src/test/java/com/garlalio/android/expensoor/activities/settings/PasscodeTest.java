/*
 * Tests the passcode setting on a free account and a paid account. On a free plan, tapping the
 * switch leaves it off and shows an "upgrade" fragment. A paid user's PasscodeActivity is started
 * in SET mode and, as the existing comments say, the code is entered twice. After that, a settings
 * screen that is paused and resumed starts PasscodeActivity in UNLOCK mode. A wrong code raises
 * "passcode_attempts" in the default shared preferences to 1, and the right code finishes the
 * screen and sets it back to 0.
 */
package com.garlalio.android.expensoor.activities.settings;

import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.settings.PasscodeAction;
import stubserver.StubServer;

/** Job 21: a passcode is entered twice, then a resumed screen is locked until it is entered again; free plans are asked to upgrade. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Taps the digits on the screen's keypad and lets the screen's delayed step run. */
    private static void type(PasscodeActivity screen, String code) {
        // Each digit button is found on the keypad by its tag, which is the digit as a
        // one-character string.
        for (char digit : code.toCharArray()) {
            screen.findViewById(R.id.keypad).findViewWithTag(String.valueOf(digit)).performClick();
        }
        // Advancing the main looper clock by 200 ms runs work the screen posted with a delay; the
        // delay must not be longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void freePlanSwitchAsksForUpgrade() throws Exception {
        TestRun.signUp("free@example.com");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.binding.switchToggle.performClick();
        // Idling lets the click's posted work run, such as showing the upgrade fragment, before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // On a free plan the switch must stay unchecked after the tap.
        assertFalse(settings.binding.switchToggle.isChecked());
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("upgrade"));
    }

    /** A paid user's switch opens the screen in SET mode; the test starts it as that switch does. */
    @Test
    public void setPasscodeLocksResumedScreen() throws Exception {
        TestRun.signUp("pin@example.com");
        App app = (App) RuntimeEnvironment.getApplication();
        // The mode extra is a serializable PasscodeAction; SET starts the first entry.
        Intent set = new Intent(app, PasscodeActivity.class).putExtra("mode", PasscodeAction.SET);
        PasscodeActivity setScreen = Robolectric.buildActivity(PasscodeActivity.class, set).setup().get();
        type(setScreen, "1234");
        // A first entry moves the screen to REPEAT_SET, which waits for the code again.
        assertEquals(PasscodeAction.REPEAT_SET, setScreen.mode);
        type(setScreen, "1234");
        assertTrue(setScreen.isFinishing());
        // A matching second entry finishes the screen and stores "passcode" in the current user's
        // settings.
        assertNotNull(app.appComponent.getEventBus().currentUser.settings.get("passcode"));

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The switch shows the stored passcode as on.
        assertTrue(settings.get().binding.switchToggle.isChecked());
        // Pausing and resuming the screen must start the lock screen; next then reads the Intent
        // it started.
        settings.pause().resume();
        Intent unlock = next(settings.get(), PasscodeActivity.class);
        assertEquals(PasscodeAction.UNLOCK, unlock.getSerializableExtra("mode"));

        PasscodeActivity lock = Robolectric.buildActivity(PasscodeActivity.class, unlock).setup().get();
        // A wrong code keeps the lock screen open and counts one failed attempt.
        type(lock, "9999");
        assertFalse(lock.isFinishing());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("passcode_attempts", 0));
        type(lock, "1234");
        assertTrue(lock.isFinishing());
        // The right code finishes the lock screen and sets the attempt count back to 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("passcode_attempts", 0));
    }
}
