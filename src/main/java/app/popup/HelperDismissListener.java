package app.popup;

import android.widget.PopupWindow;

/** Tells the helper that its popup went away. */
public final class HelperDismissListener implements PopupWindow.OnDismissListener {
    public final MenuPopupHelper helper;

    public HelperDismissListener(MenuPopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        helper.dismiss();
    }
}
