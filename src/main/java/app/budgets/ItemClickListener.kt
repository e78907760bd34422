package app.budgets

/** Told which row of the budget list was tapped; the budget rows' holder callback. */
interface ItemClickListener : app.callback.Callback {
    override fun deliver(any: Any?)
}
