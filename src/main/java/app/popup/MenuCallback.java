package app.popup;

/**
 * Told when a sub-menu of a menu opens and when the menu closes.
 */
public interface MenuCallback {
    boolean onOpenSubMenu(ActionMenu menu);

    void onCloseMenu(ActionMenu menu, boolean allMenusAreClosing);
}
