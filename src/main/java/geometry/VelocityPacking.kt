package geometry

/** Packs two float velocities into one long, x in the high bits. */
object VelocityPacking {
    @JvmStatic
    fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
