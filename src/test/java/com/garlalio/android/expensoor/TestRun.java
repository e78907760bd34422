package com.garlalio.android.expensoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.activities.sync.SyncActivity;
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity;

import app.keypad.KeypadSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test helper: waits on the app's own threads, and signs a user up through the app's sign-up screen. */
public final class TestRun {
    private TestRun() {
    }

    /** Runs the main looper until the condition holds; the app's network calls run on their own threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The next activity the given one starts, checked against the expected class. */
    public static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // the manifest declares it, so the device would start it too
        assertNotNull(activity.getPackageManager().resolveActivity(started[0], 0));
        return started[0];
    }

    /** Taps the field, which opens the keypad, and hands the amount back to the screen as the keypad's settings. */
    public static void typeOnKeypad(Activity screen, View field, String amount) throws InterruptedException {
        field.performClick();
        Intent keypad = next(screen, KeypadActivity.class);
        KeypadSettings settings = (KeypadSettings) keypad.getSerializableExtra("settings");
        settings.value.amount = new BigDecimal(amount);
        shadowOf(screen).receiveResult(keypad, Activity.RESULT_OK, new Intent().putExtra("settings", settings));
    }

    /** What the server replacement holds at the path for the signed-in user. */
    public static String server(String path) {
        String token = ((App) RuntimeEnvironment.getApplication()).sessionStore.token.getAccess_token();
        Request get = new Request.Builder().url("http://localhost:8765" + path).header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Signs a new user up against the server replacement and waits for the first sync; returns the sign-up screen. */
    public static SignUpActivity signUp(String email) throws InterruptedException {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.etFirstName)).setText("Ada");
        ((EditText) signUp.findViewById(R.id.etLastName)).setText("Lovelace");
        ((EditText) signUp.findViewById(R.id.etEmail)).setText(email);
        ((EditText) signUp.findViewById(R.id.etPassword)).setText("analytical1");
        ((SwitchCompat) signUp.findViewById(R.id.swAgree)).setChecked(true);
        signUp.findViewById(R.id.btnSignUp).performClick();
        // the first sync runs behind SyncActivity, which closes when it ends
        Intent sync = next(signUp, SyncActivity.class);
        ActivityController<SyncActivity> syncScreen = Robolectric.buildActivity(SyncActivity.class, sync).setup();
        await(() -> syncScreen.get().isFinishing());
        shadowOf(signUp).receiveResult(sync, Activity.RESULT_OK, null);
        return signUp;
    }
}
