package app.drawer

import android.view.View

/** The drawer's accessibility dismiss action: closes the given drawer view. */
interface DrawerViewCommand {
    fun closeDrawer(other: View): Boolean
}
