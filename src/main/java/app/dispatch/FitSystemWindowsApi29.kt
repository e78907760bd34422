package app.dispatch

import android.graphics.Insets
import android.graphics.Rect
import android.view.View
import android.view.WindowInsets

/** Fits a view to the system windows from API 29: inout gets the insets left, out the consumed ones. */
object FitSystemWindowsApi29 {
    @JvmStatic
    fun a(view: View, inout: Rect, out: Rect) {
        val insets = WindowInsets.Builder().setSystemWindowInsets(Insets.of(inout)).build()
        val result = view.computeSystemWindowInsets(insets, out)
        val left = result.systemWindowInsets
        inout.set(left.left, left.top, left.right, left.bottom)
    }
}
