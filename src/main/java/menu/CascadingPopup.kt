package menu

import android.os.Handler
import android.os.Looper
import androidx.appcompat.view.menu.MenuBuilder

/** One shown level of a cascading menu. */
class PopupInfo(@JvmField val menu: MenuBuilder, @JvmField val position: Int)

/** A menu whose submenus open beside it; [showingMenus] lists the shown levels in order. */
class CascadingPopup {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val showingMenus = ArrayList<PopupInfo>()
}
