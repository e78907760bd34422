package budgetitems

import ui.BudgetRecord

/** A parent budget shown with its children. */
class BudgetGroupItem(@JvmField val budget: BudgetRecord, @JvmField val children: List<BudgetRecord>)

/** A section title row. */
class HeaderItem(@JvmField val title: String)

/** A divider row before the inactive budgets. */
class DividerItem
