package supply

/** Supplies a value. */
interface ValueSupplier {
    fun createValue(): Any?
}
