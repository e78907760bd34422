package reviewlist

import androidx.recyclerview.widget.RecyclerView

/** The pages of a review sheet, one review each. */
abstract class ReviewPageAdapter<VH : RecyclerView.ViewHolder>(@JvmField val items: MutableList<Any?>) : RecyclerView.Adapter<VH>() {
    override fun getItemCount(): Int = items.size
}
