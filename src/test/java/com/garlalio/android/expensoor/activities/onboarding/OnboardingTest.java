/*
 * Robolectric tests that step through the onboarding pager to sign-up, try a Google sign-up with
 * no network, and open the starting-steps fragment inside MainActivity with the stub server
 * running and with it stopped. Each test builds its activity with setup(), waits with
 * TestRun.await for UI that fills in later, and uses TestRun.next to read the Intent a screen
 * starts. The stub server on port 8765 is shared by every test in the class. The offline test
 * stops it and restarts it in a finally block, so later tests and the class teardown still find it
 * running.
 */
package com.garlalio.android.expensoor.activities.onboarding;

import static com.garlalio.android.expensoor.TestRun.await;
import static com.garlalio.android.expensoor.TestRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.onboarding2.PeaceOfMindFragment;
import stubserver.StubServer;
import budget.types.CategoryScope;
import welcome.StartingStepsFragment;

/** Job 3: onboarding pages lead, once the terms are agreed, to the sign-up screen; a new user sees the starting steps and starts one. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Runs once before any test, so every test reaches the same server on port 8765.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    /**
     * Runs once after the last test; the offline test must have restarted the server by then.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void agreeingToTermsOpensTheSignUpStep() throws Exception {
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked at once.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        View nextButton = onboarding.findViewById(R.id.nextBtn);
        // Four taps move the pager from index 0 to index 4, the terms step, and the view tree is
        // checked after each tap.
        for (int i = 0; i < 4; i++) {
            nextButton.performClick();
            // the pages at hand show no raw placeholder
            assertNoPlaceholder(onboarding.getViewPager());
            // When i is 1 the pager has moved twice. The page is found by type among the fragment
            // manager's fragments, not by its pager position.
            if (i == 1) {
                // the third page, peace of mind, shows its text
                View peace = onboarding.getSupportFragmentManager().getFragments().stream()
                        .filter(page -> page instanceof PeaceOfMindFragment).findFirst().get().getView();
                assertEquals(onboarding.getString(R.string.steps_notif_listing),
                        ((TextView) ((ViewGroup) peace).getChildAt(0)).getText().toString());
            }
        }
        // The terms step's views exist only after the pager has reached it, so the test waits for
        // swAgree.
        await(() -> onboarding.findViewById(R.id.swAgree) != null);
        // the terms step holds Next back and shows no log-in step until the terms are agreed
        assertEquals(4, onboarding.getViewPager().getCurrentItem());
        // Next stays disabled while swAgree is off.
        assertFalse(nextButton.isEnabled());
        assertEquals(5, onboarding.pagerAdapter.getCount());

        ((SwitchCompat) onboarding.findViewById(R.id.swUpdates)).setChecked(true);
        ((SwitchCompat) onboarding.findViewById(R.id.swAgree)).setChecked(true);
        // swUpdates is switched on before swAgree so that its value can be checked on the sign-up
        // screen later.
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        await(() -> onboarding.findViewById(R.id.btnSignUp) != null);
        assertEquals(5, onboarding.getViewPager().getCurrentItem());

        onboarding.findViewById(R.id.btnSignUp).performClick();
        // next returns the Intent the onboarding screen started toward SignUpActivity, and the
        // test builds that screen from it.
        Intent signUp = next(onboarding, SignUpActivity.class);
        // The default of false makes the assertion fail if the extra is missing.
        assertTrue(signUp.getBooleanExtra("key_accepted_tos", false));
        // the updates chosen on the terms step are the sign-up screen's too
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class, signUp).setup().get();
        assertTrue(((SwitchCompat) form.findViewById(R.id.swUpdates)).isChecked());
    }

    @Test
    public void googleSignUpWithoutNetworkLeavesTheStepFree() throws Exception {
        // createIntent with 5 opens the pager directly at index 5, the step that holds
        // btnGoogleLogin, and skips the earlier pages.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class,
                OnboardingActivity.createIntent(RuntimeEnvironment.getApplication(), 5)).setup().get();
        await(() -> onboarding.findViewById(R.id.btnGoogleLogin) != null);
        // the network goes after the step was drawn
        shadowOf((ConnectivityManager) onboarding.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        onboarding.findViewById(R.id.btnGoogleLogin).performClick();
        // Idling the main looper runs any work the click posted before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // A null result means no "get_started_fragment" was added, so the step is not blocked by a
        // dialog or fragment.
        assertNull(onboarding.getSupportFragmentManager().findFragmentByTag("get_started_fragment"));
    }

    /**
     * Walks the view tree recursively. Each TextView is checked, and each ViewGroup's children are
     * visited in turn.
     */
    private static void assertNoPlaceholder(View view) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            // "%1$" is the start of a positional format argument and shows a string left
            // unformatted. The text is used as the failure message so it appears in the report.
            assertFalse(text, text.contains("%1$"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertNoPlaceholder(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void newUserSeesTheStartingSteps() throws Exception {
        TestRun.signUp("steps@example.com");
        // The fragment_class extra tells MainActivity which fragment to show as its main one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment_class", StartingStepsFragment.class);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The main fragment is set after setup, so the test waits before casting.
        await(() -> shell.getMainFragment() instanceof StartingStepsFragment);
        StartingStepsFragment steps = (StartingStepsFragment) shell.getMainFragment();
        // the server's steps are loaded into the expandable list
        await(() -> steps.harmonica.getChildCount() > 0 && steps.loader.getVisibility() == View.GONE);

        // the category budget step opens a new budget by categories
        ((View) steps.harmonica.findViewById(R.id.pbBudgetCat).getParent()).findViewById(R.id.btnAddBudget).performClick();
        Intent edit = next(shell, EditBudgetActivity.class);
        EditBudgetActivity budget = Robolectric.buildActivity(EditBudgetActivity.class, edit).setup().get();
        // The budget screen built from the started Intent must have CATEGORIES as its scope.
        assertEquals(CategoryScope.CATEGORIES, budget.viewModel.budgetScope.b);
    }

    @Test
    public void startingStepsThatCannotBeLoadedHideTheSpinner() throws Exception {
        // Signing up needs the server, so it is done before the server is stopped.
        TestRun.signUp("stepsoffline@example.com");
        // the server cannot be reached when the steps are asked for: a toast, and the spinner goes
        StubServer.stop();
        // The finally block restarts the server even when the wait fails, so the other tests still
        // reach it.
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("fragment_class", StartingStepsFragment.class);
            MainActivity shell = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            await(() -> shell.getMainFragment() instanceof StartingStepsFragment);
            StartingStepsFragment steps = (StartingStepsFragment) shell.getMainFragment();
            // Only the spinner's GONE state is checked; the toast is not asserted.
            await(() -> steps.loader.getVisibility() == View.GONE);
        } finally {
            StubServer.start(8765);
        }
    }
}
