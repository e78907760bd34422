package ui.density

/** Two ints to be packed into one long: high in the upper 32 bits, low in the lower. */
class LongPair(@JvmField val high: Int, @JvmField val low: Int)

/** A packed long value. */
class LongWrapper(@JvmField val packed: Long) {
    override fun equals(other: Any?): Boolean = other is LongWrapper && other.packed == packed

    override fun hashCode(): Int = packed.hashCode()
}
