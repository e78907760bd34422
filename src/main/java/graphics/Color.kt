package graphics

import colorspace.ColorSpace

/** A color packed in a Long the way Compose packs it. */
class Color(@JvmField val value: Long) {
    companion object {
        private fun of(value: Long) = androidx.compose.ui.graphics.Color(value.toULong())

        /** The packed color converted to another color space; a null space keeps it. */
        @JvmStatic
        fun convert(value: Long, space: ColorSpace?): Long =
            if (space == null) value else of(value).convert(space).value.toLong()

        @JvmStatic
        fun red(value: Long): Float = of(value).red

        @JvmStatic
        fun green(value: Long): Float = of(value).green

        @JvmStatic
        fun blue(value: Long): Float = of(value).blue

        @JvmStatic
        fun alpha(value: Long): Float = of(value).alpha
    }
}

/** Builds packed colors. */
object Colors {
    @JvmStatic
    fun of(red: Float, green: Float, blue: Float, alpha: Float, space: ColorSpace): Long =
        androidx.compose.ui.graphics.Color(red, green, blue, alpha, space).value.toLong()
}
