package app.menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.SubMenuBuilder

/** The appcompat menu types under the names the menu callbacks use. */
typealias OptionsMenu = MenuBuilder
typealias NestedMenu = SubMenuBuilder

/** Told when a presenter's menu closes and when one of its submenus is about to open. */
interface MenuPresenterCallback {
    fun onMenuModeChange(menu: OptionsMenu, toggleMenuMode: Boolean)

    fun onMenuPreparing(other: OptionsMenu): Boolean
}

/** Told of a menu's item selections and of its opening. */
interface MenuCallback {
    fun onOptionsItemSelected(menu: OptionsMenu, item: MenuItem): Boolean

    fun dispatchMenuOpened(other: OptionsMenu)
}
