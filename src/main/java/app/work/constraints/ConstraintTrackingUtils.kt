/*
 * Suspends until the tracker reports a work spec's constraints as not met, logging each state it
 * passes through, and returns the reason carried by that first not-met state.
 */
package app.work.constraints

import androidx.work.Logger
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

abstract class ConstraintTrackingUtils {

    companion object {
        val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

        suspend fun countUnmetConstraints(tracker: WorkConstraintsTracker, spec: androidx.work.impl.model.WorkSpec): Int {
            val tracked: Flow<Any?> = tracker.track(spec)
            val onEach = ConstraintsChangedLogger(spec, null, 3)
            val withAction = tracked.onEach(onEach)
            val notMet = withAction.filterIsInstance<ConstraintsState.ConstraintsNotMet>()
            // first suspends until a not-met state arrives and then stops collecting; if the flow
            // ends without one, it throws NoSuchElementException.
            return (notMet.first() as ConstraintsState.ConstraintsNotMet).reason
        }
    }
}
