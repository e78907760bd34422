package menu;

import android.view.MenuItem;

import viewsupport.ActionExpandListener;

/**
 * Lets a menu item's expand and collapse reach a listener; both are always allowed.
 */
public final class ExpandListenerAdapter implements MenuItem.OnActionExpandListener {
    public final ActionExpandListener listener;

    public ExpandListenerAdapter(ActionExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        listener.onMenuItemActionExpand(item);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        listener.onMenuItemActionCollapse(item);
        return true;
    }
}
