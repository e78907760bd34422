/*
 * Reacts to drawer events on the main activity. While a drawer slides on systems below API 35, it
 * makes the status bar transparent. When one drawer opens, it locks the other one closed, so at
 * most one is open at a time. When either drawer closes, it unlocks both.
 */
package app.main;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.MainActivity;

import app.drawer.DrawerListener;
import logging.AppLog;

public final class DrawerStatusListener implements DrawerListener {
    public final MainActivity activity;

    public DrawerStatusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        MainActivity activity = this.activity;
        try {
            // From API 35 on, this branch is skipped and the window is left unchanged.
            if (Build.VERSION.SDK_INT < 35) {
                Window window = activity.getWindow();
                // Drop the translucent status flag and let the window draw the status bar background
                window.clearFlags(67108864);

                // Integer.MIN_VALUE is the 0x80000000 bit, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. The
                // status bar colour set next only takes effect while this flag is set.
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(activity.getColor(R.color.transparent));

                return;
            }
            return;
        } catch (Exception exception) {
            AppLog.logger.error(exception, "Error while opening drawer", new Object[0]);
            return;
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        if (drawerView == this.activity.leftDrawer) {
            // Lock mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED. It keeps the drawer that did
            // not open shut.
            this.activity.drawerLayout.setDrawerLockMode(1, this.activity.rightDrawer);
        } else {
            this.activity.drawerLayout.setDrawerLockMode(1, this.activity.leftDrawer);
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // Mode 0 is LOCK_MODE_UNLOCKED. Both drawers are released, whichever one closed.
        this.activity.drawerLayout.setDrawerLockMode(0, this.activity.leftDrawer);
        this.activity.getMainFragment();
        this.activity.drawerLayout.setDrawerLockMode(0, this.activity.rightDrawer);
    }
}
