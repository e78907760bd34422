package app.drawer;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer listener that needs only the slide, open and close events.
 */
public interface DrawerListener extends DrawerLayout.DrawerListener {
    @Override
    default void onDrawerStateChanged(int newState) {
    }
}
