/*
 * Looks up one of four views of the OnboardingActivity layout by id, with the index fixed at
 * construction, and returns it from each invoke call. A cast throws ClassCastException on a type
 * mismatch, and a view absent from the layout gives null.
 */
package app.onboarding;

import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity;
import com.garlalio.android.expensoor.widgets.CirclePageIndicator;

import app.callbacks.ActivityBase;
import kotlin.jvm.functions.Function0;

public final class OnboardingViewProvider implements Function0 {
    /**
     * 0 to 2 pick the overlay, the next button and the page indicator; any other value returns the
     * ViewPager.
     */
    public final int viewIndex;

    public final OnboardingActivity activity;

    public OnboardingViewProvider(OnboardingActivity activity, int viewIndex) {
        this.viewIndex = viewIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = viewIndex;
        ActivityBase instance = activity;
        switch(i) {
            case 0: {
                // The bottom overlay is returned as a plain View, with no cast.
                return instance.findViewById(R.id.bottomOverlay);
            }
            case 1: {
                return (Button) (instance.findViewById(R.id.nextBtn));
            }
            case 2: {
                return (CirclePageIndicator) (instance.findViewById(R.id.piOnboard));
            }
            default: {
                return (ViewPager) (instance.findViewById(R.id.viewPager));
            }
        }
    }
}
