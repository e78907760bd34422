package text

/** Text ranges packed into a Long: start in the high 32 bits, end in the low 32 bits. */
object TextSpans {
    /** The empty range at 0. */
    const val EMPTY = 0L

    /** The index given when there is no composition. */
    const val NONE_INDEX = -1
}

object SpanPacker {
    @JvmStatic
    fun pack(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
}
