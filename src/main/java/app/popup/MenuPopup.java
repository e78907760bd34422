package app.popup;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/** A menu shown in a popup window: set up through the setters, then shown with c(). */
public abstract class MenuPopup {
    /** Epicenter bounds for the popup's enter and exit transitions, or null. */
    public Rect a;

    public abstract void l(MenuBuilder menu);

    public abstract void r(PopupWindow.OnDismissListener listener);

    public abstract void n(View anchor);

    public abstract void j(MenuPresenter.Callback callback);

    public abstract void o(boolean forceShowIcon);

    public abstract void p(int gravity);

    public abstract boolean b();

    public abstract void s(boolean showTitle);

    public abstract void c();

    public abstract void q(int x);

    public abstract void t(int y);
}
