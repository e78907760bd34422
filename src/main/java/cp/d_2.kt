package cp

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.Flow

/** WorkManager's constraints tracker under its machine name: e gives the constraint states of a work spec. */
class d_2(@JvmField val tracker: WorkConstraintsTracker) {
    fun e(spec: WorkSpec): Flow<ConstraintsState> = tracker.track(spec)
}
