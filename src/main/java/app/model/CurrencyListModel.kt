package app.model

import android.content.Context
import ui.CurrencyRecord

/** The currencies an amount can be entered in, by name; [code] is the account's currency. */
class CurrencyListModel(context: Context?, @JvmField val code: String?) {
    @JvmField
    val currencies: List<CurrencyRecord>

    init {
        requireNotNull(context)
        val list = ArrayList<CurrencyRecord>()
        val uri = CurrencyRecord(context).contentUri()
        context.contentResolver.query(uri, null, null, null, "name")?.use { cursor ->
            while (cursor.moveToNext()) {
                val currency = CurrencyRecord(context)
                currency.fromCursor(cursor)
                list.add(currency)
            }
        }
        currencies = list
    }
}
