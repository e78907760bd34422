package app.budgets

/** Told which row of the budget list was tapped. */
interface ItemClickListener {
    fun deliver(any: Any?)
}
