package lists

import android.view.View

/** The bounds of a list and its children, for visibility checks. */
interface BoundsCallback {
    fun childAt(index: Int): View?
    fun parentStart(): Int
    fun parentEnd(): Int
    fun childStart(view: View): Int
    fun childEnd(view: View): Int
}
