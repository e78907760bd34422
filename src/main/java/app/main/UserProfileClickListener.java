/*
 * Click listener for the user profile screen: kind 0 closes the activity, and any other kind opens
 * the upgrade information screen.
 */
package app.main;

import android.view.View;

import com.garlalio.android.expensoor.activities.UserProfileActivity;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;

public final class UserProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final UserProfileActivity activity;

    /**
     * periodIndex is stored as kind and only selects the action in onClick.
     */
    public UserProfileClickListener(UserProfileActivity userProfileActivity, int periodIndex) {
        this.kind = periodIndex;
        this.activity = userProfileActivity;
    }

    @Override
    public final void onClick(View source) {
        switch (this.kind) {
            case 0: {
                this.activity.finish();
                break;
            }
            default: {
                UserProfileActivity activity = this.activity;
                activity.startActivity(LearnMoreActivity.createIntent(activity));
            }
        }
    }
}
