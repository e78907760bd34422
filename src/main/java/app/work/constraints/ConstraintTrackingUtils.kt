package app.work.constraints

import androidx.work.Logger
import androidx.work.impl.constraints.WorkConstraintsTracker
import k6.l_2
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
        suspend fun countUnmetConstraints(tracker: WorkConstraintsTracker, spec: o6.p_2): Int {
            val tracked: h_2 = tracker.track(spec)
            val onEach = ConstraintsChangedLogger(spec, null, 3)
            val withAction = t(tracked, onEach, 1)
            val notMet = l_2(withAction, 2)
            return (n0_2.i(notMet) as k6.b_2).a
        }
    }
}
