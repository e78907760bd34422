package futures

import java.util.concurrent.CompletableFuture

/** The future a call completes with its response body. */
class ResponseFuture : CompletableFuture<Any?>()

/** Completes response futures. */
object Futures {
    @JvmStatic
    fun complete(future: ResponseFuture, value: Any?) {
        future.complete(value)
    }

    @JvmStatic
    fun fail(future: ResponseFuture, error: Throwable) {
        future.completeExceptionally(error)
    }

    @JvmStatic
    fun completeWithError(future: ResponseFuture, error: Throwable) {
        future.completeExceptionally(error)
    }
}
