package helpers

import ui.density.Density
import ui.density.TextUnitBits
import kotlin.math.roundToInt

/** The conversions a Density shares whatever its font scaling. */
object DensityMath {
    private const val UNSPECIFIED = 0x7FC000007FC00000L

    /** A packed sp value in pixels; any other unit throws. */
    @JvmStatic
    fun convertValue(packed: Long, density: Density): Float {
        check(TextUnitBits.type(packed) == 4294967296L) { "Only Sp can convert to Px" }
        return density.dpToPx(density.spToPx(packed))
    }

    /** A packed pixel size (width high, height low) as a packed dp size; unspecified stays so. */
    @JvmStatic
    fun convertSize(size: Long, density: Density): Long {
        if (size == UNSPECIFIED) {
            return UNSPECIFIED
        }
        val width = Float.fromBits((size ushr 32).toInt()) / density.density
        val height = Float.fromBits((size and 0xFFFFFFFFL).toInt()) / density.density
        return (width.toBits().toLong() shl 32) or (height.toBits().toLong() and 0xFFFFFFFFL)
    }

    @JvmStatic
    fun hashFloat(hash: Int, value: Float, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    /** Pixels rounded to the nearest whole one; an infinite value gives Int.MAX_VALUE. */
    @JvmStatic
    fun roundToPx(density: Density, dp: Float): Int {
        val px = density.dpToPx(dp)
        return if (px.isInfinite()) Int.MAX_VALUE else px.roundToInt()
    }
}
