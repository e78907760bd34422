package app.physics

/** A 2D vector. */
class Vec2(@JvmField val x: Double, @JvmField val y: Double) {
    override fun toString() = "($x, $y)"
}
