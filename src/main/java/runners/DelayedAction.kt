package runners

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import menu.PopupInfo

/**
 * Kind 2: after a hover delay, closes the menus below [next] and opens [item]'s submenu by
 * performing it on [menu].
 */
class DelayedAction(
    @JvmField val owner: Any,
    @JvmField val next: PopupInfo?,
    @JvmField val item: MenuItem,
    @JvmField val menu: MenuBuilder,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        next?.menu?.close(false)
        if (item.isEnabled && item.hasSubMenu()) {
            menu.performItemAction(item, 4)
        }
    }
}
