/*
 * Sorts the budget records through BudgetManager, keeps its whole cache or only its BudgetParent
 * rows, and wraps them in one container row. The app component's money and date formatters are
 * shared by a parent-row delegate and a child-row delegate, and both delegates are registered with
 * the holder the container uses.
 */
package budgetlists

import adapter.delegates.DelegateAdapter
import android.content.Context
import api.requests.BudgetManager
import app.budget.adapter.BudgetCategoryAdapter
import app.callback.Callback
import app.listeners.SessionManager
import app.pdf.DateFormats
import app.pdf.MoneyFormatter
import app.ui.MultiTypeHolder
import app.ui.adapters.EntryAndBudgetRowsAdapter
import budget.BudgetCategoryHolder
import budget.BudgetParent
import com.garlalio.android.expensoor.App
import ui.BudgetRecord
import ui.TimespanModel

/**
 * Builds the rows of the budget overview: one container holding the main monthly budget and its
 * category budgets, in the order [BudgetManager] gives them. [options] is the rows' click callback.
 */
object BudgetListBuilder {
    @JvmStatic
    fun buildItems(context: Context?, budgets: List<*>, period: Any?, settings: Any?, options: Any?, groupChildren: Boolean, showEmpty: Boolean): List<Any?> {
        // period and settings are cast here, so anything other than a TimespanModel and a
        // SessionManager throws ClassCastException.
        val manager = BudgetManager(context, period as TimespanModel, settings as SessionManager)
        manager.rebuildItems(ArrayList(budgets.filterIsInstance<BudgetRecord>()))
        val rows = if (groupChildren) manager.cache as List<*> else (manager.cache as List<*>).filterIsInstance<BudgetParent>()
        // With no rows and showEmpty set, an empty container is still returned.
        if (rows.isEmpty() && !showEmpty) return emptyList()
        val component = (context!!.applicationContext as App).appComponent
        val parentRows = BudgetCategoryAdapter()
        parentRows.budget = period
        parentRows.formatter = component.converter.get() as MoneyFormatter
        parentRows.amountFormatter = component.mapper.get() as DateFormats
        parentRows.listener = options as Callback?
        val childRows = EntryAndBudgetRowsAdapter(1)
        childRows.callback = options
        childRows.selectionState = period
        childRows.amountFormatter = parentRows.formatter
        childRows.dateFormatter = parentRows.amountFormatter
        val delegates = MultiTypeHolder(11)
        delegates.addDelegate(parentRows)
        delegates.addDelegate(childRows)
        // rows.size - 1 is the last row's index, 2 for three rows and -1 when there are none.
        return listOf(BudgetCategoryHolder(DelegateAdapter(ArrayList(rows), delegates), null, rows.size - 1, true))
    }
}
