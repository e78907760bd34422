package injection

/** Creates a value that may be absent. */
interface ValueFactory {
    fun get(): Any?
}
