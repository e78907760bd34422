package q

import android.graphics.Insets
import android.graphics.Rect
import android.view.View
import android.view.WindowInsets

/** Says whether a feature is available. */
interface c3_2 {
    fun b(): Boolean
}

/** Fits a view to the system windows from API 29: inout gets the insets left, out the consumed ones. */
object m3_2 {
    @JvmStatic
    fun a(view: View, inout: Rect, out: Rect) {
        val insets = WindowInsets.Builder().setSystemWindowInsets(Insets.of(inout)).build()
        val result = view.computeSystemWindowInsets(insets, out)
        val left = result.systemWindowInsets
        inout.set(left.left, left.top, left.right, left.bottom)
    }
}
