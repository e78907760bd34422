package ui.density

/** A velocity as two floats (x in the high, y in the low 32 bits) packed into one long. */
class ScrollVelocity(@JvmField val packedValue: Long) {
    companion object {
        /** Component-wise a - b of two packed velocities. */
        @JvmStatic
        fun subtract(a: Long, b: Long): Long {
            val x = VelocityBits.x(a) - VelocityBits.x(b)
            val y = VelocityBits.y(a) - VelocityBits.y(b)
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        }
    }
}
