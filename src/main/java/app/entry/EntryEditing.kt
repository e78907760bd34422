package app.entry

import androidx.fragment.app.Fragment
import app.pdf.MoneyFormatter
import java.math.BigDecimal
import ui.Amount

/** Opens the amount keypad for an entry and shows what is left of its budget. */
interface AmountEditor {
    fun openKeypad(initialValue: BigDecimal, child: Int, initialCurrency: Amount, mode: Int)

    fun updateRemainingView()
}

/** Gives the currency an amount is entered in. */
fun interface CurrencyProvider {
    fun current(): Amount
}

/** The entry being edited and its entered amount. */
interface EntryState {
    val entry: Any?

    fun amount(): BigDecimal
}

/** The budget the edited entry counts against. */
interface BudgetState {
    val periodStart: String?
    val periodEnd: String?
    val budgetId: String?

    /** What is left of the budget once the amount is spent. */
    fun remaining(amount: BigDecimal): BigDecimal
}

/** A fragment that edits an entry with the amount keypad. */
abstract class EntryEditFragment : Fragment() {
    abstract val currencyProvider: CurrencyProvider
    abstract val currencyFormatter: MoneyFormatter

    abstract fun entryState(): EntryState

    abstract fun budgetState(): BudgetState
}
