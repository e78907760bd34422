package widget

/** A list that can be flung by a rotary or scroll input. */
interface FlingTarget {
    fun startFling(velocity: Float): Boolean
    fun stopFling()
    fun scrollFactor(): Float
}
