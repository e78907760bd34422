/*
 * Looks up one of two LinearLayout containers in an UpgradeToMediciActivity each time invoke runs,
 * picked by a fixed index; the cast throws if the found view has another type.
 */
package app.onboarding2;

import android.view.View;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity;

public final class UpgradeContainerLookup implements kotlin.jvm.functions.Function0 {
    public final int viewIndex;
    public final UpgradeToMediciActivity activity;

    public UpgradeContainerLookup(UpgradeToMediciActivity activity, int viewIndex) {
        this.viewIndex = viewIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Only index 0 selects the specific container; 1 and every other value, negative ones too,
        // select the top container.
        switch (this.viewIndex) {
            case 0: {
                UpgradeToMediciActivity activity = this.activity;
                View view = activity.findViewById(R.id.llMediciSpecificContainer);
                return (LinearLayout) view;
            }
            default: {
                UpgradeToMediciActivity activity = this.activity;
                View view = activity.findViewById(R.id.lvTopContainer);
                return (LinearLayout) view;
            }
        }
    }
}
