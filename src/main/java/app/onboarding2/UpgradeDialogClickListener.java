/*
 * Dialog click listener that finishes the UpgradeToMediciActivity it was built with. The branch is
 * chosen by the stored button index, not by the which argument. Both branches call finish, so any
 * button index ends the activity the same way.
 */
package app.onboarding2;

import android.content.DialogInterface;

import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity;

public final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
    public final int buttonIndex;
    public final UpgradeToMediciActivity activity;

    public UpgradeDialogClickListener(UpgradeToMediciActivity activity, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.buttonIndex) {
            case 0: {
                UpgradeToMediciActivity activity = this.activity;
                activity.finish();
                return;
            }
            default: {
                UpgradeToMediciActivity activity = this.activity;
                activity.finish();
                return;
            }
        }
    }
}
