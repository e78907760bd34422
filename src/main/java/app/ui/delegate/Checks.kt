/*
 * Returns a non-null value unchanged and throws NullPointerException on null.
 */
package app.ui.delegate

/** Argument checks. */
object Checks {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")
}
