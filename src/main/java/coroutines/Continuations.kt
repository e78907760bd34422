package coroutines

/** Resumes a suspended call with a result, or with a failure made by helpers.ResultHelper. */
interface Continuation {
    fun resumeWith(result: Any?)
}

/** A continuation that can also be cancelled. */
interface CancellableContinuation : Continuation {
    fun cancel(cause: Throwable?): Boolean
}
