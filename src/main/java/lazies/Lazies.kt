/*
 * Lets Java callers build a Kotlin lazy with a chosen thread-safety mode.
 */
package lazies

/** Lazy values. */
object Lazies {
    @JvmStatic
    fun <T> create(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
}
