package com.garlalio.android.expensoor.activities.welcome;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.FacebookActivity;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.LogoutBroadcastReceiver;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.UserProfileActivity;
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

import kotlinx.coroutines.Job;
import stubserver.StubServer;

/** Job 2: log out clears the session; logging back in on LogInActivity restores it after the first sync; an account with two-factor sign-in asks for its code. */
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

        // the main screen is behind (its upgrade prompt aside)
        shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).clearNextStartedActivities();
        // a 401 on /me marks the session refused, and MainActivity.onResume then logs out
        app.userPrefs.getEditor().putBoolean("unauthenticated", true).commit();
        // the profile's log out, with the main screen behind it, ends on the log-in screen
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.btnProfileLogout).performClick();
        next(profile, LogInActivity.class);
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
    public void logoutBroadcastAfterABackgroundSpellLogsOut() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        next(TestRun.signUp("away@example.com"), Expensoor.class);
        // the app goes to the background once and comes back
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().restart().start().resume();
        // then a 401 on /me marks the session refused and sends the logout broadcast
        app.userPrefs.getEditor().putBoolean("unauthenticated", true).commit();
        app.sendBroadcast(new Intent(LogoutBroadcastReceiver.ACTION));
        await(() -> !app.sessionStore.hasToken());
    }

    /** Logs in on a new LogInActivity with the sign-up's password. */
    private static LogInActivity logIn(String email) {
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) logIn.findViewById(R.id.etEmail)).setText(email);
        ((EditText) logIn.findViewById(R.id.etPassword)).setText("analytical1");
        logIn.findViewById(R.id.btnLogin).performClick();
        return logIn;
    }

    @Test
    public void twoFactorAsksForTheCode() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        next(TestRun.signUp("otp@example.com"), Expensoor.class);
        String signedUp = app.sessionStore.token.getAccess_token();
        // turned on as on the web app's security page: the authenticator's secret, then the recovery codes
        String[] twoFactor = StubServer.twoFactor("otp@example.com");
        LogInActivity logIn = logIn("otp@example.com");
        Intent ask = next(logIn, OtpActivity.class);
        OtpActivity codeScreen = Robolectric.buildActivity(OtpActivity.class, ask).setup().get();
        String code = StubServer.code(twoFactor[0], System.currentTimeMillis());
        codeScreen.submit(String.format("%06d", (Integer.parseInt(code) + 500000) % 1000000));
        await(() -> codeScreen.binding.lAuthenticationCode.getError() != null);
        assertFalse(codeScreen.isFinishing());
        codeScreen.submit(StubServer.code(twoFactor[0], System.currentTimeMillis()));
        await(codeScreen::isFinishing);
        shadowOf(logIn).receiveResult(ask, shadowOf(codeScreen).getResultCode(), shadowOf(codeScreen).getResultIntent());
        Intent sync = next(logIn, SyncActivity.class);
        ActivityController<SyncActivity> syncScreen = Robolectric.buildActivity(SyncActivity.class, sync).setup();
        await(() -> syncScreen.get().isFinishing());
        shadowOf(logIn).receiveResult(sync, Activity.RESULT_OK, null);
        next(logIn, Expensoor.class);
        assertNotEquals(signedUp, app.sessionStore.token.getAccess_token());

        // a recovery code gets in in place of the authenticator's code
        OtpActivity again = Robolectric.buildActivity(OtpActivity.class, next(logIn("otp@example.com"), OtpActivity.class)).setup().get();
        again.binding.tvOtpRecovery.performClick();
        OtpRecoveryActivity recovery = Robolectric.buildActivity(OtpRecoveryActivity.class, next(again, OtpRecoveryActivity.class)).setup().get();
        recovery.submit(twoFactor[1]);
        await(recovery::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recovery).getResultCode());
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
        // the system starts the manifest's providers with the app, Robolectric on first use: the SDK's starts it
        logIn.getContentResolver().acquireContentProviderClient(logIn.getPackageName() + ".FacebookInitProvider").close();
        // the Facebook button opens the SDK's login: a cancel ends quietly, a failure in the app's message
        logIn.findViewById(R.id.btnFbLogin).performClick();
        shadowOf(logIn).receiveResult(next(logIn, FacebookActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals(1, ShadowToast.shownToastCount());
        logIn.findViewById(R.id.btnFbLogin).performClick();
        shadowOf(logIn).receiveResult(next(logIn, FacebookActivity.class), Activity.RESULT_OK, null);
        assertEquals(logIn.getString(R.string.signup_error_login_facebook), ShadowToast.getTextOfLatestToast());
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
