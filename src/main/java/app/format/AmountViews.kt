package app.format

import android.content.Context
import android.widget.TextView
import app.pdf.MoneyFormatter
import java.math.BigDecimal
import ui.Amount

/** How an amount is shown: the formatter and the currency. */
class AmountFormat(@JvmField val formatter: MoneyFormatter, @JvmField val currency: Amount)

/** Shows amounts in text views. */
object AmountViews {
    /** Shows the amount in the currency, in red when it is negative. */
    @JvmStatic
    fun showAmount(view: TextView, formatter: MoneyFormatter, amount: BigDecimal, currency: Amount, context: Context) {
        view.text = formatter.formatCurrencyItem(amount, currency)
        if (amount.signum() < 0) view.setTextColor(context.getColor(android.R.color.holo_red_dark))
    }
}
