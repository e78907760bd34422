package grouping

import android.content.Context
import api.requests.BudgetManager
import app.listeners.SessionManager
import ui.BudgetRecord
import ui.TimespanModel

/**
 * Sorts budgets for the overview through [BudgetManager]: inactive budgets go to [inactiveBudgets],
 * budgets that are neither the main monthly budget nor a category one go to [otherBudgets], each as
 * a BudgetOther row.
 */
class BudgetGrouper(context: Context?, period: TimespanModel, settings: SessionManager) {
    private val manager = BudgetManager(context, period, settings)

    @JvmField
    val otherBudgets: List<*> = manager.buffer as List<*>

    @JvmField
    val inactiveBudgets: List<*> = manager.companion as List<*>

    fun group(budgets: List<*>) = manager.rebuildItems(ArrayList(budgets.filterIsInstance<BudgetRecord>()))
}
