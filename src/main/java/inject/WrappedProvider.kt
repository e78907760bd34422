/*
 * Caches the wrapped provider's value with double-checked locking, so source.get() runs at most
 * once even under concurrent calls.
 */
package inject

/** Provides the value of another provider, created once on first use. */
class WrappedProvider(private val source: InstanceProvider<*>) : InstanceProvider<Any?> {
    @Volatile
    private var value: Any? = UNSET

    override fun get(): Any? {
        var result = value
        if (result === UNSET) {
            synchronized(this) {
                result = value
                if (result === UNSET) {
                    result = source.get()
                    value = result
                }
            }
        }
        return result
    }

    /**
     * UNSET is a private sentinel, so a null from the source is cached too and not fetched again.
     */
    private companion object {
        val UNSET = Any()
    }
}
