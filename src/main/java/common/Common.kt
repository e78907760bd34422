package common

import android.view.View
import app.budgets.BudgetListFragment

/** Told when a list item is clicked. */
interface ItemClickListener {
    fun onItemClicked(item: Any?)
}

/**
 * Hands a flag to its target on the UI thread. Kind 3: a budget list shows its list when it has
 * budgets and its empty state otherwise.
 */
class FlagRunnable(@JvmField val target: Any, @JvmField val flag: Boolean, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val fragment = target as BudgetListFragment
        fragment.listLayout.visibility = if (flag) View.VISIBLE else View.GONE
        fragment.noDataLayout.visibility = if (flag) View.GONE else View.VISIBLE
    }
}
