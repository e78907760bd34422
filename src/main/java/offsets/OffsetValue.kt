package offsets

/** An offset packed as two floats: x in the upper 32 bits, y in the lower. */
class OffsetValue(@JvmField val packed: Long) {
    companion object {
        /** True when either coordinate is not a number. */
        @JvmStatic
        fun isEmpty(packed: Long): Boolean =
            Float.fromBits((packed ushr 32).toInt()).isNaN() || Float.fromBits(packed.toInt()).isNaN()
    }
}
