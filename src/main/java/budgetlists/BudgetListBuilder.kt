package budgetlists

import android.content.Context
import budgetitems.BudgetGroupItem
import taltador.ItemStatus
import ui.BudgetRecord

/** Builds the rows of the budget overview: each active parent budget with its children. */
object BudgetListBuilder {
    @JvmStatic
    fun buildItems(context: Context?, budgets: List<*>, period: Any?, settings: Any?, options: Any?, groupChildren: Boolean, showEmpty: Boolean): List<Any?> {
        val records = budgets.filterIsInstance<BudgetRecord>()
            .filter { it.status !== ItemStatus.INACTIVE && it.status !== ItemStatus.ARCHIVED }
        val items = ArrayList<Any?>()
        for (parent in records.filter { it.parentId == null }) {
            val children = if (groupChildren) records.filter { it.parentId == parent.localId } else emptyList()
            if (showEmpty || parent.amount != null) {
                items.add(BudgetGroupItem(parent, children))
            }
        }
        return items
    }
}
