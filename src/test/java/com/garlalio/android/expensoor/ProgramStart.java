/*
 * Runs the app's start-up path under Robolectric with native graphics and saves a PNG of each
 * screen it reaches. The stub server starts first and is stopped in a finally block, so a failed
 * step still frees its port. The path goes launcher, onboarding, sign-up, a second launcher run
 * after App.onCreate runs again, the main screen, then its drawer. Each step builds its activity
 * from the intent the one before started, through next, so a wrong route fails the run rather than
 * giving a wrong picture. picture draws an activity's decor view into a bitmap and writes it under
 * SCREENS.
 */
package com.garlalio.android.expensoor;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity;
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.entries2.EntriesFragment;
import stubserver.StubServer;

/**
 * The README's start command (not a test: surefire runs it only when named). It plays the host: starts the
 * server replacement, creates App and the launcher as Android would, signs up through the app's own screen,
 * starts again, and writes a picture of each screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    /**
     * A relative path, so it lands under the working directory of the test run; picture creates it
     * on first use.
     */
    static final File SCREENS = new File("target/screens");

    static void picture(Activity activity, String name) throws Exception {
        await(() -> true);
        View root = activity.getWindow().getDecorView().getRootView();
        // Math.max keeps both sides at least 1, because Bitmap.createBitmap throws on a zero width
        // or height, which a view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(SCREENS, name + ".png").getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the system property stub.port and falls back to 8765 when it is
        // absent or not a number.
        StubServer.start(Integer.getInteger("stub.port", 8765));
        try {
            Expensoor launcher = Robolectric.buildActivity(Expensoor.class).setup().get();
            // Building onboarding from the launcher's own intent also checks that a user with no
            // session is sent there.
            picture(Robolectric.buildActivity(OnboardingActivity.class, next(launcher, OnboardingActivity.class)).setup().get(), "1-onboarding");
            picture(Robolectric.buildActivity(SignUpActivity.class).setup().get(), "2-sign-up");

            // signUp returns once the first sync has ended, and next then expects the sign-up
            // screen to start the launcher again.
            Intent restart = next(TestRun.signUp("start@example.com"), Expensoor.class);
            ((App) RuntimeEnvironment.getApplication()).onCreate();
            Expensoor again = Robolectric.buildActivity(Expensoor.class, restart).setup().get();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next(again, MainActivity.class)).setup().get();
            // Waiting for EntriesFragment keeps the picture from catching the main screen before
            // its content fragment is set.
            await(() -> main.getMainFragment() instanceof EntriesFragment);
            picture(main, "3-main-entries");
            // Passing false opens the drawer without animation, so it is fully open when pictured.
            main.drawerLayout.openDrawer(GravityCompat.START, false);
            picture(main, "4-main-drawer");
        } finally {
            StubServer.stop();
        }
    }
}
