package app.ui.popup;

import android.widget.PopupWindow;

/** Once the user holds a press in the popup, it stops making room for the keyboard and resizes. */
public final class PopupDismissRunnable implements Runnable {
    public final PopupHolder holder;

    public PopupDismissRunnable(PopupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        PopupWindow popup = holder.popup;
        if (popup.isShowing()) {
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popup.update();
        }
    }
}
