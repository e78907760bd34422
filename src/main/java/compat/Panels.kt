package compat

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder

/** One panel of a window (such as the options menu) and the menu it shows. */
class PanelState(@JvmField val featureId: Int) {
    @JvmField
    var menu: MenuBuilder? = null

    @JvmField
    var isOpen = false
}

/** The window's panels; closes them and tells the window callback. */
open class CompatDelegate(@JvmField val window: Window) {
    @JvmField
    var panels: Array<PanelState?>? = null

    @JvmField
    var hasActionBar = false

    @JvmField
    var destroyed = false

    fun callOnPanelClosed(featureId: Int, panel: PanelState?, menu: android.view.Menu?) {
        val callback = window.callback
        if (panel != null && !panel.isOpen) return
        if (callback != null && !destroyed && menu != null) {
            callback.onPanelClosed(featureId, menu)
        }
    }

    fun closePanel(panel: PanelState, doCallback: Boolean) {
        if (doCallback && panel.isOpen) {
            callOnPanelClosed(panel.featureId, panel, panel.menu)
        }
        panel.isOpen = false
    }
}
