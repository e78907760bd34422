package app.ui.popup;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import app.click.DrawerTouchHandler;

/** A popup window whose touches are watched: a press inside it posts resizeRunnable. */
public class PopupHolder {
    public final PopupWindow popup;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PopupDismissRunnable resizeRunnable = new PopupDismissRunnable(this);

    public PopupHolder(PopupWindow popup) {
        this.popup = popup;
        popup.setTouchInterceptor(new DrawerTouchHandler(this, 2));
    }
}
