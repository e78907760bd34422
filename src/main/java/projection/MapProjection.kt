package projection

import app.core.TaggedBox

/** Turns a position into bounds. */
interface BoundsProjector {
    fun boundsOf(position: Any?): TaggedBox
}

/** Holds the projector that gives an item's bounds. */
interface MapProjection {
    val projector: BoundsProjector
}
