/*
 * Implements Density with a fixed density and font scale plus a FontScaleConverter. Dp and pixel
 * conversions scale by density, while text-size conversions go through the converter. Equality and
 * hashing cover all three values.
 */
package ui.density

import fontscale.FontScaleConverter
import helpers.DensityMath
import units.TextUnitPacking

class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontScaleConverter
) : Density {

    override fun toDpValue(l: Long): Float = DensityMath.convertValue(l,this)

    override fun toDpSize(l: Long): Long = DensityMath.convertSize(l,this)

    /**
     * Divides pixels by density first, then packs the converter's result with the unit tag that
     * spToPx accepts. At density 2, 30f becomes 15 before conversion.
     */
    override fun toPackedSp(f: Float): Long {
        val dpValue = f / density
        return TextUnitPacking.pack(4294967296L, converter.toSp(dpValue))
    }

    override fun intToDp(i: Int): Float = i / density

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DensityWithConverter) {
            return false
        }

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // toBits value used in hashCode.
        if (java.lang.Float.compare(density, other.density) != 0) {
            return false
        }

        if (java.lang.Float.compare(fontScale, other.fontScale) != 0) {
            return false
        }

        if (converter != other.converter) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = density.toBits() * 31
        result = DensityMath.hashFloat(result, fontScale, 31)
        result += converter.hashCode()
        return result
    }

    override fun toString() = "DensityWithConverter(" +
            "density=$density, " +
            "fontScale=$fontScale, " +
            "converter=$converter)"

    override fun spToPx(l: Long): Float {
        val value = TextUnitBits.type(l)
        // Rejects any unit tag other than the one toPackedSp writes.
        if (!TextUnitType.isSame(value, 4294967296L)) {
            throw IllegalStateException("Only Sp can convert to Px")
        }
        return converter.toDp(TextUnitBits.value(l))
    }

    /**
     * At density 2.5, 4 becomes 10.
     */
    override fun dpToPx(f: Float): Float  = density * f

    override fun roundToPx(f: Float): Int = DensityMath.roundToPx(this, f)
}
