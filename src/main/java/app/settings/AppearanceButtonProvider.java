/*
 * Returns one of the appearance screen's three theme buttons on demand, chosen by the index given
 * at construction: 0 gives the auto button, 1 the dark button, and any other value the light
 * button.
 */
package app.settings;

import android.widget.Button;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.settings.AppearanceActivity;

public final class AppearanceButtonProvider implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final AppearanceActivity activity;

    public AppearanceButtonProvider(AppearanceActivity appearanceActivity, int i) {
        this.index = i;
        this.activity = appearanceActivity;
    }

    /**
     * Each call looks the button up again with findViewById, which returns null if the current
     * layout has no view with that id.
     */
    public final Object invoke() {
        int i = this.index;
        androidx.appcompat.app.AppCompatActivity activityBase = this.activity;
        switch (i) {
            case 0:
                int i2 = AppearanceActivity.defaultFlag;
                return (Button) activityBase.findViewById(R.id.btnAuto);
            case 1:
                int i3 = AppearanceActivity.defaultFlag;
                return (Button) activityBase.findViewById(R.id.btnDark);
            default:
                int i4 = AppearanceActivity.defaultFlag;
                return (Button) activityBase.findViewById(R.id.btnLight);
        }
    }
}
