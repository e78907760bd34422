package budgetadapters

/** The list of a budget overview; [setItems] replaces its rows. */
interface BudgetAdapter {
    fun setItems(items: List<Any?>)
}
