package app.adapter

/** Follows a pointer and gives its velocity on each axis. */
class PointerVelocity {
    @JvmField
    val horizontal = AxisVelocity()

    @JvmField
    val vertical = AxisVelocity()

    /** The velocity along one axis from the last two samples, in pixels per second. */
    class AxisVelocity {
        private var lastTime = -1L
        private var lastPosition = 0f
        private var velocity = 0f

        fun addSample(timeMillis: Long, position: Float) {
            if (lastTime >= 0 && timeMillis > lastTime) {
                velocity = (position - lastPosition) * 1000f / (timeMillis - lastTime)
            }
            lastTime = timeMillis
            lastPosition = position
        }

        /** The velocity, held within -maximumVelocity..maximumVelocity. */
        fun calculateVelocity(maximumVelocity: Float): Float = velocity.coerceIn(-maximumVelocity, maximumVelocity)
    }
}
