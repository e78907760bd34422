package app.enums

/** Enums kept as their 1-based position. */
object EnumSupport {
    /** The values of an enum of [count] constants: 1 to count. */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    /** The 0-based ordinal of a 1-based value. */
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
