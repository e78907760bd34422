package app.popup;

import android.view.MenuItem;

/** A menu item as the popups and toolbars use it. */
public class ActionViewHolder {
    public final MenuItem item;

    public ActionViewHolder(MenuItem item) {
        this.item = item;
    }

    public boolean isEnabled() {
        return item.isEnabled();
    }

    public boolean hasSubMenu() {
        return item.hasSubMenu();
    }

    public boolean collapseActionView() {
        return item.collapseActionView();
    }
}
