package viewsupport

import android.view.View

/** Properties views are found by. */
object ViewProperties {
    /** The key of a view: its id, or the view itself when it has none. */
    @JvmStatic
    fun keyOf(view: View): Any = if (view.id != View.NO_ID) view.id else view
}
