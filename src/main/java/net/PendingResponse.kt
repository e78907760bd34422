package net

import java.util.concurrent.CompletableFuture

/** The future body of [call]; cancelling the future cancels the call. */
class PendingResponse(val call: HttpCall) : CompletableFuture<Any?>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) {
            call.cancel()
        }
        return super.cancel(mayInterruptIfRunning)
    }
}
