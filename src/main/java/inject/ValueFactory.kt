package inject

/** A provider of one value. */
interface ValueFactory {
    fun get(): Any
}
