package app.layout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The list and item types the bounds callback reads, under the names its code uses. */
typealias ListLayoutManager = RecyclerView.LayoutManager
typealias ItemLayoutParams = RecyclerView.LayoutParams

/** Where a list's children lie along its vertical axis, for telling which are in view. */
interface ChildBoundsCallback {
    fun findViewById2(id: Int): View?

    fun getItemCount(): Int

    fun getAvailableHeight(): Int

    fun getDecoratedTop(child: View): Int

    fun getDecoratedBottom(child: View): Int
}
