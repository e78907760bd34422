package app.model

import android.content.Context
import ui.Currency2

/** The currencies an amount can be entered in, by name; [code] is the account's currency. */
class CurrencyListModel(context: Context?, @JvmField val code: String?) {
    @JvmField
    val currencies: List<Currency2>

    init {
        requireNotNull(context)
        val list = ArrayList<Currency2>()
        val uri = Currency2(context).contentUri()
        context.contentResolver.query(uri, null, null, null, "name")?.use { cursor ->
            while (cursor.moveToNext()) {
                val currency = Currency2(context)
                currency.fromCursor(cursor)
                list.add(currency)
            }
        }
        currencies = list
    }
}
