package app.popup;

import android.widget.PopupWindow;

/** Tells the helper that its popup went away. */
public final class u_2 implements PopupWindow.OnDismissListener {
    public final MenuPopupHelper helper;

    public u_2(MenuPopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        helper.dismiss();
    }
}
