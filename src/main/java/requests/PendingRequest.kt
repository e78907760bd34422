package requests

import coroutines.CancellableContinuation

/** A request that waits, with the continuation to resume when it may go on. */
class PendingRequest(@JvmField val continuation: CancellableContinuation) {
    /** Set while the request waits; failing it cancels the continuation once. */
    @JvmField var task: PendingRequest? = this

    fun fail(error: Throwable?) {
        continuation.cancel(error)
    }
}
