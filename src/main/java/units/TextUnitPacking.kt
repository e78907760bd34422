package units

/** Packs a text unit's type bits and float value into one Long. */
object TextUnitPacking {
    @JvmStatic
    fun pack(type: Long, value: Float): Long = type or (value.toBits().toLong() and 0xFFFFFFFFL)
}
