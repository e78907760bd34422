/*
 * Always throws IllegalArgumentException with the message, so calls never return.
 */
package checks

/** Failed preconditions. */
object Requirements {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
