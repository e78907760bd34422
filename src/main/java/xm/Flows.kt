package xm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

/** A flow under its machine name. */
typealias h_2 = Flow<Any?>

/** Flow operators chosen by kind; kind 1 runs action on each value before passing it on. */
class t(upstream: Flow<Any?>, action: suspend (Any?) -> Unit, kind: Int) : Flow<Any?> by when (kind) {
    1 -> upstream.onEach(action)
    else -> throw IllegalArgumentException("Unknown kind $kind")
}

/** Terminal flow operators under their machine name: i waits for the first value. */
object n0_2 {
    @JvmStatic
    suspend fun i(flow: Flow<Any?>): Any? = flow.first()
}
