package contracts

/** Supplies one object. */
interface ObjectSource {
    fun get(): Any?
}
