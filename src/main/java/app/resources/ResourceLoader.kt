package app.resources

import android.content.Context
import app.database.AccountsContract

/** Turns a stored id list into the id set the models map; null gives an empty set. */
object ResourceLoader {
    @JvmStatic
    fun asList(ids: List<*>?): HashSet<String> = ids?.mapTo(HashSet()) { it as String } ?: HashSet()

    /** Makes the open account loaders load again after an account was saved. */
    @JvmStatic
    fun reset(context: Context) = context.contentResolver.notifyChange(AccountsContract.CONTENT_URI, null)
}
