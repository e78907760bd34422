package budgetitems

import ui.BudgetRecord

/** A parent budget shown with its children. */
class BudgetGroupItem(@JvmField val budget: BudgetRecord, @JvmField val children: List<BudgetRecord>)

/** A section title row: the budget label row. */
typealias HeaderItem = budget.BudgetLabel

/** The row before the inactive budgets: the upgrade row, whose button tells how to make them active again. */
typealias DividerItem = budget.BudgetWarningItem
