/*
 * Menu item handler for toolbar activities, whose type picks the action. Type 0 runs the sign-up
 * on a SignUpActivity, 1 closes a TutorialGreetingActivity and any other value closes a
 * TutorialMonthlyOverviewActivity. Each path casts the stored activity, so the type must match the
 * activity passed in. Every click reports itself as handled by returning true.
 */
package welcome;

import android.view.MenuItem;

import com.garlalio.android.expensoor.activities.welcome.SignUpActivity;
import com.garlalio.android.expensoor.activities.welcome.TutorialGreetingActivity;
import com.garlalio.android.expensoor.activities.welcome.TutorialMonthlyOverviewActivity;

import app.main.BaseToolbarActivity;

public final class ToolbarMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int type;
    public final BaseToolbarActivity activity;

    public ToolbarMenuClickListener(BaseToolbarActivity baseToolbarActivity, int type) {
        this.type = type;
        this.activity = baseToolbarActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                SignUpActivity.signUp((SignUpActivity) this.activity);
                return true;
            case 1:
                ((TutorialGreetingActivity) this.activity).finish();
                return true;
            default:
                ((TutorialMonthlyOverviewActivity) this.activity).finish();
                return true;
        }
    }
}
