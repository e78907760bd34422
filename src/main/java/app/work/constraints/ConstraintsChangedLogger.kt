package app.work.constraints

import androidx.work.Logger

/** Suspend actions chosen by kind; kind 3 logs that the constraints of the work spec changed. */
class ConstraintsChangedLogger(private val spec: Any?, private val completion: Any?, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind) {
            3 -> Logger.get().debug(ConstraintTrackingUtils.TAG, "Constraints changed for $spec")
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
