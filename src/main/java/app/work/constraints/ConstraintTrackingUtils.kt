package app.work.constraints

import androidx.work.Logger
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.filterIsInstance
import xm.h_2
import xm.n0_2
import xm.t

abstract class ConstraintTrackingUtils {

    companion object {
        val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

        /**
         * Chains the tracker's flow for spec through two wrappers and returns the resulting count
         * field.
         */
        suspend fun countUnmetConstraints(tracker: WorkConstraintsTracker, spec: androidx.work.impl.model.WorkSpec): Int {
            val tracked: h_2 = tracker.track(spec)
            val onEach = ConstraintsChangedLogger(spec, null, 3)
            val withAction = t(tracked, onEach, 1)
            val notMet = withAction.filterIsInstance<ConstraintsState.ConstraintsNotMet>()
            return (n0_2.i(notMet) as ConstraintsState.ConstraintsNotMet).reason
        }
    }
}
