package requests

import coroutines.CancellableContinuation

/** A request that waits, with the continuation to resume when it may go on. */
class PendingRequest(@JvmField val continuation: CancellableContinuation)
