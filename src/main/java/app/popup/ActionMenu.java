package app.popup;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** An action-bar menu: appcompat's MenuBuilder under the app's name. */
public class ActionMenu extends MenuBuilder {
    public ActionMenu(Context context) {
        super(context);
    }
}
