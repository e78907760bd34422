package inject

/** Creates a value. */
interface Factory {
    fun createValue(): Any?
}

/** A source of one instance. */
interface InstanceSource {
    fun get(): Any
}
