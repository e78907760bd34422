package app.keypadvalues

import app.items.ItemBase
import java.math.BigDecimal
import ui.Amount

/** The keypad's starting value: currency, amount, the entry's currency, and the currencies to pick from. */
class KeypadValue(currency: Amount?, amount: BigDecimal?, details: Amount?) : ItemBase(currency, amount, details) {
    @JvmField
    var currencies: List<*>? = null
}
