package supplier

/** Creates its value on the first [get] and keeps it. */
class LazySupplier<T>(private val factory: () -> T) {
    private val value by lazy(factory)

    fun get(): T = value
}
