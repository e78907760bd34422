/*
 * Value class comparing by title, two mutable string lists and nullable currency.
 */
package app.coroutine

data class MergeAccountsReq(
    val title: String,
    val accounts: ArrayList<String>,
    val sync: ArrayList<String>,
    val currencyCode: String?
)
