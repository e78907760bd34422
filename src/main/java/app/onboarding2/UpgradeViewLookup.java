/*
 * Finds one of thirty views of an UpgradeToMediciActivity when called, picked by the index given
 * at construction. Each invoke calls findViewById again instead of caching, then casts the result
 * to the widget type the caller expects. Before the layout is set the result is null, and a view
 * of a different type makes the cast throw a ClassCastException. Text, button, image and layout
 * cases are interleaved, so renumbering cases to insert a view would change what existing callers
 * receive; a new view needs a new number.
 */
package app.onboarding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity;

public final class UpgradeViewLookup implements kotlin.jvm.functions.Function0 {
    public final int viewIndex;
    public final UpgradeToMediciActivity activity;

    public UpgradeViewLookup(UpgradeToMediciActivity activity, int viewIndex) {
        this.viewIndex = viewIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 28 each map to one id; anything else, including negatives, reaches the
        // default branch.
        switch (this.viewIndex) {
            // Indexes 0 and 1 return the two outer containers, a ScrollView and a FrameLayout.
            case 0: {
                UpgradeToMediciActivity activity = this.activity;
                View view = activity.findViewById(R.id.svContainer);
                return (ScrollView) view;
            }
            case 1: {
                UpgradeToMediciActivity activity = this.activity;
                View view = activity.findViewById(R.id.topContainer);
                return (FrameLayout) view;
            }
            // Text ids start at tv2, so index 2 maps to tv2 and index 3 to tv3, until the button
            // at index 4 breaks the run.
            case 2: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tv2);
                return (TextView) view;
            }
            case 3: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tv3);
                return (TextView) view;
            }
            // Index 4 is a Button, so callers must not treat the range 2 to 10 as text views only.
            case 4: {
                UpgradeToMediciActivity activity = this.activity;
                View view = activity.findViewById(R.id.btnSkip);
                return (Button) view;
            }
            // After the button the index runs one ahead of the id suffix: 5 gives tv4, 7 gives tv6
            // and 10 gives tv9.
            case 5: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tv4);
                return (TextView) view;
            }
            case 6: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tv5);
                return (TextView) view;
            }
            case 7: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tv6);
                return (TextView) view;
            }
            case 8: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tv7);
                return (TextView) view;
            }
            case 9: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tv8);
                return (TextView) view;
            }
            case 10: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tv9);
                return (TextView) view;
            }
            // Indexes 11 to 14 are single named text views that follow no numeric pattern.
            case 11: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tvPackageFeaturesTitle);
                return (TextView) view;
            }
            case 12: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tvPrivacy);
                return (TextView) view;
            }
            case 13: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tvTerms);
                return (TextView) view;
            }
            case 14: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tvTitle);
                return (TextView) view;
            }
            // Index 15 is the try button, and 16 returns to a TextView for the total price.
            case 15: {
                UpgradeToMediciActivity activity = this.activity;
                View view = activity.findViewById(R.id.btnTry);
                return (Button) view;
            }
            case 16: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.tvTotalPrice);
                return (TextView) view;
            }
            // vDivider is cast to LinearLayout, so the layout must declare that id as a
            // LinearLayout or a subclass of it, or this case throws.
            case 17: {
                UpgradeToMediciActivity activity = this.activity;
                View view = activity.findViewById(R.id.vDivider);
                return (LinearLayout) view;
            }
            // Feature icons 1 to 7 sit at indexes 18 to 24, so the icon number is the index minus
            // 17: index 20 gives ivFeatureIcon3.
            case 18: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.ivFeatureIcon1);
                return (ImageView) view;
            }
            case 19: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.ivFeatureIcon2);
                return (ImageView) view;
            }
            case 20: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.ivFeatureIcon3);
                return (ImageView) view;
            }
            case 21: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.ivFeatureIcon4);
                return (ImageView) view;
            }
            case 22: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.ivFeatureIcon5);
                return (ImageView) view;
            }
            case 23: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.ivFeatureIcon6);
                return (ImageView) view;
            }
            case 24: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.ivFeatureIcon7);
                return (ImageView) view;
            }
            // The show-all-banks button at index 25 breaks the icon run, so icon 8 is at index 26,
            // not 25.
            case 25: {
                UpgradeToMediciActivity activity = this.activity;
                View view = activity.findViewById(R.id.btnShowAllBanks);
                return (Button) view;
            }
            case 26: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.ivFeatureIcon8);
                return (ImageView) view;
            }
            // Indexes 27 and 28 return the globe and logo images, both cast to ImageView.
            case 27: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.ivGlobeIcon);
                return (ImageView) view;
            }
            case 28: {
                UpgradeToMediciActivity activity = this.activity;
                View view = (View) activity.findViewById(R.id.ivMediciLogo);
                return (ImageView) view;
            }
            // The row layout is returned for 29 and for any index outside 0 to 28, so a bad index
            // returns this row instead of failing.
            default: {
                UpgradeToMediciActivity activity = this.activity;
                View view = activity.findViewById(R.id.lMediciRow);
                return (LinearLayout) view;
            }
        }
    }
}
