package app.callbacks

import android.view.Window
import app.popup.ActionMenu

/** Holds the window of a compat activity and closes its action-bar menu. */
open class WindowDelegate(val window: Window) {
    private var closingActionMenu = false
    var destroyed = false

    fun closeActionMenu(menu: ActionMenu) {
        if (closingActionMenu) {
            return
        }
        closingActionMenu = true
        val callback = window.callback
        // 108 is the support action bar panel.
        if (callback != null && !destroyed) {
            callback.onPanelClosed(108, menu)
        }
        closingActionMenu = false
    }
}
