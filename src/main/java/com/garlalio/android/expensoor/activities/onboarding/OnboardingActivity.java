/*
 * Shows the onboarding pages in a ViewPager with a circle indicator and a next button, all looked
 * up lazily after the layout is set. The start page comes from the intent; starting at page 5 or
 * later marks the terms as agreed and raises the page count from 5 to 6. Terms agreement arrives
 * through onTosAgreedChanged, which enables next only while page 4 is showing. Activity results
 * either start the main activity in a fresh task, or go to the log-in fragment while it is
 * attached.
 */
package com.garlalio.android.expensoor.activities.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.CirclePageIndicator;

import java.io.Serializable;

import app.callbacks.ActivityBase;
import app.onboarding.OnSendMeUpdatesListener;
import app.onboarding.OnTosAgreedListener;
import app.onboarding.OnTosFailedRegistrationListener;
import app.onboarding.OnboardingPageListener;
import app.onboarding.OnboardingPagerAdapter;
import app.onboarding.OnboardingViewProvider;
import app.onboarding2.GetStartedLoginFragment;
import entry.ActionClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The first screen without a session: intro, bank connections, entering expenses, peace of mind,
 * the terms step (4) and, once the terms are agreed, the log-in and sign-up step (5).
 */
public final class OnboardingActivity extends ActivityBase implements OnTosAgreedListener, OnSendMeUpdatesListener, OnTosFailedRegistrationListener {
    public static final String EXTRA_PAGE = "onboarding_page";

    /**
     * Stays 5 unless the activity is opened at page 5 or later, when it becomes 6.
     */
    public int pageCount = 5;
    public boolean tosAgreed;
    public boolean canProceed;
    public boolean sendUpdates;
    /**
     * Read from the intent; null when no failed registration data was passed.
     */
    public Serializable dataThatFailedWithTosError;
    public GetStartedLoginFragment loginFragment;
    public OnboardingPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public View buttonsContainer;
    public CirclePageIndicator pageIndicator;

    /**
     * Each view is resolved on first getValue and then cached, and onCreate reads them only after
     * setContentView.
     */
    public final Lazy bottomOverlay = LazyKt.lazy(new OnboardingViewProvider(this, 0));
    public final Lazy nextButton = LazyKt.lazy(new OnboardingViewProvider(this, 1));
    public final Lazy indicator = LazyKt.lazy(new OnboardingViewProvider(this, 2));
    public final Lazy pager = LazyKt.lazy(new OnboardingViewProvider(this, 3));

    /** Opens onboarding at page; page 5, the log-in step, counts as agreeing to the terms. */
    public static Intent createIntent(Context context, int page) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Without the extra the pager opens at page 0.
        int page = getIntent().getIntExtra(EXTRA_PAGE, 0);
        dataThatFailedWithTosError = getIntent().getSerializableExtra("key_form_data_that_failed_with_tos_error");
        // E.g. page 5 sets both flags and 6 pages and opens page min(5, 5) = 5; page 9 also opens
        // 5; page 4 keeps 5 pages and opens min(4, 4) = 4.
        if (page >= 5) {
            tosAgreed = true;
            canProceed = true;
            pageCount = 6;
        }
        viewPager = getViewPager();
        buttonsContainer = getBottomOverlay();
        pageIndicator = (CirclePageIndicator) indicator.getValue();
        pagerAdapter = new OnboardingPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new OnboardingPageListener(this, 0));
        viewPager.addOnPageChangeListener(new OnboardingPageListener(pageIndicator, 4));
        getNextButton().setOnClickListener(new ActionClickListener(this, 1));
        // false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(Math.min(page, pageCount - 1), false);
    }

    public View getBottomOverlay() {
        return (View) bottomOverlay.getValue();
    }

    public Button getNextButton() {
        return (Button) nextButton.getValue();
    }

    public ViewPager getViewPager() {
        return (ViewPager) pager.getValue();
    }

    /** The log-in step, once the pager has made it. */
    public GetStartedLoginFragment getGetStartedLoginStepFragment() {
        // Throws until loginFragment has been assigned.
        if (loginFragment == null) {
            throw new kotlin.UninitializedPropertyAccessException("lateinit property loginFragment has not been initialized");
        }
        return loginFragment;
    }

    public boolean isTosAccepted() {
        return tosAgreed;
    }

    public void setNextEnabled(boolean enabled) {
        getNextButton().setEnabled(enabled);
        // A disabled button is drawn at half opacity.
        getNextButton().setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void onTosAgreedChanged(boolean agreed) {
        canProceed = agreed;
        // The button changes only while the terms page, index 4, is showing; elsewhere canProceed
        // is just stored, and the indicator is refreshed either way.
        if (viewPager.getCurrentItem() == 4) {
            setNextEnabled(agreed);
        }
        pageIndicator.update();
    }

    @Override
    public void onSendMeUpdatesChanged(boolean sendUpdates) {
        this.sendUpdates = sendUpdates;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // The first sync after signing in is over: start the app as a signed-in user.
            Intent intent = new Intent(this, Expensoor.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so back cannot return to
            // onboarding.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (loginFragment != null && loginFragment.isAdded()) {
            // Social sign-ins are started from this activity; their results belong to the log-in step.
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
