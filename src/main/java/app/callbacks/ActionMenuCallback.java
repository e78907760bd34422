package app.callbacks;

import android.view.Window;

import androidx.appcompat.widget.DecorToolbar;

/**
 * The window callback and toolbar of an action bar whose menus report to it.
 */
public class ActionMenuCallback {
    public final Window.Callback windowCallback;
    public final DecorToolbar decorToolbar;

    public ActionMenuCallback(Window.Callback windowCallback, DecorToolbar decorToolbar) {
        this.windowCallback = windowCallback;
        this.decorToolbar = decorToolbar;
    }
}
