package com.garlalio.android.expensoor.activities.welcome;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.sync.SyncActivity;
import com.garlalio.android.expensoor.signup.otp.auth.OtpActivity;
import com.garlalio.android.expensoor.signup.otp.recovery.OtpRecoveryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.sync.batch.SyncScheduler;
import kotlinx.coroutines.Job;
import stubserver.StubServer;

/** Job 2: log out clears the session; logging back in on LogInActivity restores it after the first sync; the one-time code screens of a two-factor sign-in show. */
@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void logOutThenLogInAgain() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        SignUpActivity signUp = TestRun.signUp("ada@example.com");
        next(signUp, Expensoor.class);
        String userId = app.sessionStore.token.getUser_id();

        // a 401 on /me marks the session refused, and MainActivity.onResume then logs out
        app.userPrefs.getEditor().putBoolean("unauthenticated", true).commit();
        boolean[] out = new boolean[1];
        SyncScheduler.logout(signUp, null, () -> out[0] = true);
        await(() -> out[0]);
        assertFalse(app.sessionStore.hasToken());
        // else the next session would be logged out on its first resume
        assertFalse(app.userPrefs.getPrefs().getBoolean("unauthenticated", false));
        assertFalse(app.syncManager.currentUser.loaded);
        assertTrue(app.userPrefs.getLastUserId() == null || app.userPrefs.getLastUserId().isEmpty());

        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) logIn.findViewById(R.id.etEmail)).setText("ada@example.com");
        ((EditText) logIn.findViewById(R.id.etPassword)).setText("analytical1");
        logIn.findViewById(R.id.btnLogin).performClick();
        Intent sync = next(logIn, SyncActivity.class);
        ActivityController<SyncActivity> syncScreen = Robolectric.buildActivity(SyncActivity.class, sync).setup();
        await(() -> syncScreen.get().isFinishing());
        shadowOf(logIn).receiveResult(sync, Activity.RESULT_OK, null);
        next(logIn, Expensoor.class);
        assertEquals(userId, app.sessionStore.token.getUser_id());
        assertEquals(userId, app.userPrefs.getLastUserId());
        assertTrue(app.syncManager.currentUser.loaded);
    }

    @Test
    public void oneTimeCodeScreensShow() throws Exception {
        // the two-factor code screen, and the recovery code screen it links to
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class).setup().get();
        otp.binding.tvOtpRecovery.performClick();
        OtpRecoveryActivity recovery = Robolectric.buildActivity(OtpRecoveryActivity.class, next(otp, OtpRecoveryActivity.class)).setup().get();
        assertTrue(recovery.binding.etAuthenticationCode.isEnabled());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) logIn.findViewById(R.id.etEmail)).setText("nobody@example.com");
        ((EditText) logIn.findViewById(R.id.etPassword)).setText("guess1234");
        logIn.findViewById(R.id.btnLogin).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(logIn.getString(R.string.messagebox_login_failed_message), ShadowToast.getTextOfLatestToast());
        assertFalse(((App) RuntimeEnvironment.getApplication()).sessionStore.hasToken());
        // a reset link asked for an address with no account is answered like any other, and nothing fails
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] uncaught = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught[0] = e);
        logIn.findViewById(R.id.forgot_password).performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next(logIn, ForgotPasswordActivity.class)).setup().get();
        forgot.emailInput.setText("nobody@example.com");
        forgot.findViewById(R.id.btnSend).performClick();
        await(() -> !((Job) forgot.presenter.getCoroutineContext().get(Job.Key)).getChildren().iterator().hasNext());
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertNull(uncaught[0]);
    }
}
