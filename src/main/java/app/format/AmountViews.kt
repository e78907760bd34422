package app.format

import android.content.Context
import android.content.res.ColorStateList
import android.widget.TextView
import app.pdf.MoneyFormatter
import java.math.BigDecimal
import java.util.WeakHashMap
import ui.Amount

/** How an amount is shown: the formatter and the currency. */
class AmountFormat(@JvmField val formatter: MoneyFormatter, @JvmField val currency: Amount)

/** Shows amounts in text views. */
object AmountViews {
    private val defaultColors = WeakHashMap<TextView, ColorStateList>()
    /** Shows the amount in the currency, in red when it is negative. */
    @JvmStatic
    fun showAmount(view: TextView, formatter: MoneyFormatter, amount: BigDecimal, currency: Amount, context: Context) {
        view.text = formatter.formatCurrencyItem(amount, currency)
        if (amount.signum() < 0) {
            defaultColors.getOrPut(view) { view.textColors }
            view.setTextColor(context.getColor(android.R.color.holo_red_dark))
        } else defaultColors.remove(view)?.let { view.setTextColor(it) }
    }
}
