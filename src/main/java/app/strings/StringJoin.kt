/*
 * Joins two nullable strings; a null part becomes the text null.
 */
package app.strings

object StringJoin {
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}
