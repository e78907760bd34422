/*
 * Posts the right drawer's slide offset on the default EventBus as a FloatValue, but only while
 * that drawer moves toward fully open. Once it opens, posting stops until it has closed again.
 */
package app.main;

import android.view.View;

import com.garlalio.android.expensoor.activities.MainActivity;

import app.drawer.DrawerListener;
import org.greenrobot.eventbus.EventBus;
import app.util.values.FloatValue;

public final class DrawerVisibilityListener implements DrawerListener {
    public final MainActivity activity;
    /**
     * Starts true, becomes false when the right drawer finishes opening, and turns true again when
     * it closes.
     */
    public boolean drawerOpen;

    public DrawerVisibilityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.drawerOpen = true;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Offsets from the left drawer are never posted. Offsets from closing the open right
        // drawer are not posted either.
        if (drawerView == this.activity.rightDrawer && this.drawerOpen) {
            EventBus.getDefault().post(new FloatValue(slideOffset));
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        if (drawerView == this.activity.rightDrawer) {
            this.drawerOpen = false;
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        if (drawerView == this.activity.rightDrawer) {
            this.drawerOpen = true;
        }
    }
}
