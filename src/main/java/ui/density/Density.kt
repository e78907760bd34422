package ui.density

/** Converts between pixels, dp and packed sp at a screen density and font scale. */
interface Density {
    val density: Float
    val fontScale: Float

    fun toDpValue(l: Long): Float

    fun toDpSize(l: Long): Long

    fun toPackedSp(f: Float): Long

    fun intToDp(i: Int): Float

    fun spToPx(l: Long): Float

    fun dpToPx(f: Float): Float

    fun roundToPx(f: Float): Int
}
