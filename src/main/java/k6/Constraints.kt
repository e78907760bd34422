package k6

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/** Constraints not met, with the stop reason a. */
class b_2(@JvmField val a: Int)

/** Constraint state flows chosen by kind; kind 2 keeps the states of unmet constraints, as b_2. */
class l_2(upstream: Flow<Any?>, kind: Int) : Flow<Any?> by when (kind) {
    2 -> upstream.filterIsInstance<ConstraintsState.ConstraintsNotMet>().map { b_2(it.reason) }
    else -> throw IllegalArgumentException("Unknown kind $kind")
}
