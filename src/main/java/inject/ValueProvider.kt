package inject

/**
 * Asks [source] for its value the first time it is wanted and keeps it. The source may be any of
 * the app's providers (a get() or provide() method).
 */
class ValueProvider(private val source: Any) : LazyValue {
    @Volatile
    private var value: Any? = null

    fun provide(): Any {
        value?.let { return it }
        synchronized(this) {
            value?.let { return it }
            val created = when (source) {
                is EntriesTable -> source.provide()
                is provider.InstanceProvider -> source.provide()
                is ValueFactory -> source.get()
                is LazyValue -> source.get()
                is javax.inject.Provider<*> -> source.get()
                else -> source.javaClass.getMethod("get").invoke(source)
            } ?: throw IllegalStateException("Provider returned null")
            value = created
            return created
        }
    }

    override fun get(): Any = provide()
}
