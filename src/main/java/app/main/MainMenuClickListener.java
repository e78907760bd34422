/*
 * One click listener serves several main-screen controls, and the kind chosen at construction
 * picks the action. Kinds 0 and 3, and any value above 3, prepare navigation and show a fragment
 * with its screen index. Kind 1 toggles the end drawer, and kind 2 opens the start drawer.
 */
package app.main;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.garlalio.android.expensoor.activities.MainActivity;

import app.notifications.MonthlyOverviewFragment;
import app.notifications.RiverFlowFragment;
import welcome.StartingStepsFragment;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    /**
     * targetGroup is stored as kind and only selects the branch in onClick.
     */
    public MainMenuClickListener(MainActivity mainActivity, int targetGroup) {
        this.kind = targetGroup;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // prepareNavigation runs before showFragment in every fragment branch. The third
                // argument is the screen index, 13 here.
                mainActivity.prepareNavigation();
                mainActivity.showFragment(StartingStepsFragment.class, null, 13);
                return;
            }
            case 1: {
                // Toggles the end (right) drawer; 8388613 is Gravity.END
                MainActivity mainActivity = this.activity;
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                View rightDrawer = mainActivity.rightDrawer;
                if (drawerLayout.isDrawerOpen(rightDrawer)) {
                    drawerLayout.closeDrawer(8388613);
                } else {
                    drawerLayout.openDrawer(8388613);
                }
                return;
            }
            case 2:
                // 8388611 is Gravity.START
                this.activity.drawerLayout.openDrawer(8388611);
                return;
            case 3: {
                MainActivity mainActivity = this.activity;
                mainActivity.prepareNavigation();
                mainActivity.showFragment(MonthlyOverviewFragment.class, null, 11);
                return;
            }
            // Every kind other than 0 to 3 lands here, so any unexpected value shows the river
            // flow screen with index 12.
            default: {
                MainActivity mainActivity = this.activity;
                mainActivity.prepareNavigation();
                mainActivity.showFragment(RiverFlowFragment.class, null, 12);
                return;
            }
        }
    }
}
