/*
 * Finds one view of a PartnerThankYouActivity when called, picked by an index fixed at
 * construction. Each invoke calls findViewById again and casts the result to the widget type the
 * caller expects. Before the layout is set the result is null, and a view of another type makes
 * the cast throw.
 */
package app.onboarding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.onboarding.mvp.PartnerThankYouActivity;

public final class PartnerThankYouViewLookup implements kotlin.jvm.functions.Function0 {
    public final int viewIndex;
    public final PartnerThankYouActivity activity;

    public PartnerThankYouViewLookup(PartnerThankYouActivity activity, int viewIndex) {
        this.viewIndex = viewIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives the button, 1 the toolbar and 2 the payment text; any other value,
        // negatives included, gives the upgraded text view.
        switch (this.viewIndex) {
            case 0: {
                PartnerThankYouActivity activity = this.activity;
                View view = activity.findViewById(R.id.bAhead);
                return (Button) view;
            }
            case 1: {
                PartnerThankYouActivity activity = this.activity;
                View view = activity.findViewById(R.id.toolbar);
                return (Toolbar) view;
            }
            case 2: {
                PartnerThankYouActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tvPayment);
                return (TextView) view;
            }
            default: {
                PartnerThankYouActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tvYouUpgraded);
                return (TextView) view;
            }
        }
    }
}
