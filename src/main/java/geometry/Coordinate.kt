package geometry

/** A point in the plane. */
class Coordinate(@JvmField var x: Double, @JvmField var y: Double) {
    override fun toString() = "($x, $y)"
}
