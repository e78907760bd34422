package app.popup;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

/** The popup for wide screens: its menu comes through l(), and each submenu opens beside it. */
public final class CascadingMenuPopup extends StandardMenuPopup {
    public CascadingMenuPopup(Context context, View anchor, int xOffset, int yOffset, boolean overflowOnly) {
        super(xOffset, yOffset, context, anchor, null, overflowOnly);
    }

    @Override
    public void l(MenuBuilder menu) {
        this.menu = menu;
        menu.addMenuPresenter(this, context);
    }
}
