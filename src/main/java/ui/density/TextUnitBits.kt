package ui.density

/** Reads a packed text unit: the unit type in bits 32-39, the float value in the low 32 bits. */
object TextUnitBits {
    @JvmStatic
    fun type(packed: Long): Long = packed and 0xFF00000000L

    @JvmStatic
    fun value(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
}
