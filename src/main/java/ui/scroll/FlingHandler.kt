package ui.scroll

import ui.density.ScrollVelocity

/** Runs a fling with a packed velocity and answers the velocity it consumed. */
interface FlingHandler {
    val disabled: Boolean

    suspend fun fling(velocity: Long): ScrollVelocity
}
