package coroutine

import kotlinx.coroutines.CancellableContinuation

/** Resumes a suspended caller with a plain value or a boxed failed Result. */
class ResumableContinuation(val continuation: CancellableContinuation<Any?>) {
    fun cancel(cause: Throwable?): Boolean = continuation.cancel(cause)

    fun resumeWith(value: Any?) {
        val failure = (value as? Result<*>)?.exceptionOrNull()
        if (failure != null) {
            continuation.resumeWith(Result.failure(failure))
        } else {
            continuation.resumeWith(Result.success(if (value is Result<*>) value.getOrNull() else value))
        }
    }
}
