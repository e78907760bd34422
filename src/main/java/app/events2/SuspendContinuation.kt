package app.events2

import continuation.ContextContinuation
import coroutine.Completion
import kotlin.jvm.internal.n_2
import network.NetworkUtils

class SuspendContinuation(completion: Completion) : ContextContinuation(completion) {
    var label: Int = 0
    var continuation: n_2? = null
    var result: Any? = null

    /**
     * Keeps the resumed value and re-enters fetch with this object, so fetch continues from the
     * saved label.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks this call as a resumption of the suspended function
        this.label = this.label or Int.MIN_VALUE
        return NetworkUtils.fetch(null, null, this)
    }
}
