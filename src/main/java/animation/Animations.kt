package animation

/** One animation of a set. */
interface Animation

/** A set of animations, looked up by index. */
interface Animations {
    fun get(index: Int): Animation
}

/**
 * One arc between two key times: [mode] picks the arc direction (1, 2) or a straight line (3),
 * and the segment runs from (x1, y1) to (x2, y2) over [time1]..[time2].
 */
class ArcSegment(
    @JvmField val mode: Int,
    @JvmField val time1: Float,
    @JvmField val time2: Float,
    @JvmField val x1: Float,
    @JvmField val y1: Float,
    @JvmField val x2: Float,
    @JvmField val y2: Float
)
