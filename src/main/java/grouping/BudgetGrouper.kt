package grouping

import android.content.Context
import taltador.ItemStatus
import ui.BudgetRecord

/**
 * Sorts budgets for the overview: inactive and archived budgets go to [inactiveBudgets], child
 * budgets whose parent is not in the list go to [otherBudgets].
 */
class BudgetGrouper(@JvmField val context: Context?, @JvmField val period: Any?, @JvmField val settings: Any?) {
    @JvmField
    val otherBudgets: List<BudgetRecord> = ArrayList()

    @JvmField
    val inactiveBudgets: List<BudgetRecord> = ArrayList()

    fun group(budgets: List<*>) {
        val records = budgets.filterIsInstance<BudgetRecord>()
        val ids = records.map { it.localId }.toHashSet()
        for (budget in records) {
            when {
                budget.status === ItemStatus.INACTIVE || budget.status === ItemStatus.ARCHIVED -> (inactiveBudgets as ArrayList).add(budget)
                budget.parentId != null && budget.parentId !in ids -> (otherBudgets as ArrayList).add(budget)
            }
        }
    }
}
