/*
 * Finds one view of a ThankYouActivity when called, picked by an index fixed at construction. Each
 * invoke calls findViewById again and casts the result to the expected widget type. Before the
 * layout is set the result is null, and a view of another type makes the cast throw.
 */
package app.onboarding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.onboarding.mvp.ThankYouActivity;

public final class ThankYouViewLookup implements kotlin.jvm.functions.Function0 {
    public final int viewIndex;
    public final ThankYouActivity activity;

    public ThankYouViewLookup(ThankYouActivity activity, int viewIndex) {
        this.viewIndex = viewIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives the button, 1 the toolbar and 2 the top FrameLayout; every other index,
        // negatives included, falls to the upgraded text view.
        switch (this.viewIndex) {
            case 0: {
                ThankYouActivity activity = this.activity;
                View view = activity.findViewById(R.id.bAhead);
                return (Button) view;
            }
            case 1: {
                ThankYouActivity activity = this.activity;
                View view = activity.findViewById(R.id.toolbar);
                return (Toolbar) view;
            }
            case 2: {
                ThankYouActivity activity = this.activity;
                View view = activity.findViewById(R.id.topContainer);
                return (FrameLayout) view;
            }
            default: {
                ThankYouActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tvYouUpgraded);
                return (TextView) view;
            }
        }
    }
}
