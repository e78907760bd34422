package app.inject

/** Supplies a value when asked. */
interface Supplier {
    fun get(): Any?
}
