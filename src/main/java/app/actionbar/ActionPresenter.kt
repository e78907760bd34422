package app.actionbar

import app.menu.MenuPresenterCallback
import app.menu.OptionsMenu

/** Presents a menu: the menu shown and the callback told of its events. */
open class ActionPresenter(@JvmField var menu: OptionsMenu?) {
    @JvmField
    var callback: MenuPresenterCallback? = null
}
