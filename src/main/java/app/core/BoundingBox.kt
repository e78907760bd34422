package app.core

import org.dyn4j.geometry.Vector2

/** Axis-aligned bounds: the low corner [min] and the high corner [max]. */
class BoundingBox(minX: Double, minY: Double, maxX: Double, maxY: Double) {
    @JvmField
    val min: Any? = Vector2(minX, minY)

    @JvmField
    val max: Any? = Vector2(maxX, maxY)
}
