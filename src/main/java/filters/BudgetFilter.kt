package filters

/** Which budgets a query returns; with no account or category every budget matches. */
class BudgetFilter(@JvmField val accountIds: List<String> = emptyList(), @JvmField val categoryIds: List<String> = emptyList())
