package viewsupport;

import android.view.MenuItem;

/**
 * Told when a collapsible menu item (such as search) expands or collapses.
 */
public interface ActionExpandListener {
    void onMenuItemActionExpand(MenuItem item);

    void onMenuItemActionCollapse(MenuItem item);
}
