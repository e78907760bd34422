package app.popup;

import android.view.MenuItem;

/** The item a cascading popup last opened. */
public class MenuItemHolder {
    public final MenuItem supportActionItem;

    public MenuItemHolder(MenuItem supportActionItem) {
        this.supportActionItem = supportActionItem;
    }
}
