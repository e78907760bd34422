package units

/** Values packed into Longs. */
object PackedValues {
    @JvmStatic
    fun equal(first: Long, second: Long): Boolean = first == second
}
