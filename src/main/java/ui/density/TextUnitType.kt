package ui.density

/** Text unit types as packed bits: 0 unspecified, 1 shl 32 sp, 2 shl 32 em. */
object TextUnitType {
    @JvmStatic
    fun isSame(first: Long, second: Long): Boolean = first == second
}
