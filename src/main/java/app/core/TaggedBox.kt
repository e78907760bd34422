package app.core

import geometry.Coordinate
import kotlin.math.max
import kotlin.math.min

/**
 * A pair of values. As bounds, first is the low corner and second the high corner, both
 * [Coordinate]s.
 */
class TaggedBox(@JvmField var first: Any?, @JvmField var second: Any?) {

    private val low get() = first as Coordinate
    private val high get() = second as Coordinate

    /** The smallest bounds holding both these bounds and the other. */
    fun union(other: TaggedBox): TaggedBox = TaggedBox(
        Coordinate(min(low.x, other.low.x), min(low.y, other.low.y)),
        Coordinate(max(high.x, other.high.x), max(high.y, other.high.y))
    )

    fun area(): Double = (high.x - low.x) * (high.y - low.y)

    /** Grows the bounds by [EXPANSION] on every side, so small moves stay inside them. */
    fun expand() {
        low.x -= EXPANSION
        low.y -= EXPANSION
        high.x += EXPANSION
        high.y += EXPANSION
    }

    companion object {
        const val EXPANSION = 0.2
    }
}
