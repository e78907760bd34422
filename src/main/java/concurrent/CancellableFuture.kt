package concurrent

/** A pending result that can be cancelled. */
typealias CancellableFuture = java.util.concurrent.Future<*>
