package app.http

import java.io.IOException

/**
 * Hands a call's outcome to its callback on the callback executor: kind 2 a response (a failure
 * when the call was cancelled meanwhile), kind 3 a failure.
 */
class CallbackDelivery(@JvmField val holder: app.core.TaggedHolder, @JvmField val callback: ResponseCallback, @JvmField val value: Any?, @JvmField val kind: Int) :
    Runnable {
    override fun run() {
        val call = holder.secondary as ExecutorCall
        when (kind) {
            2 -> if (call.delegate.isCanceled()) callback.onFailure(call, IOException("Canceled"))
            else callback.onResponse(call, value as HttpResponse)
            else -> callback.onFailure(call, value as Throwable)
        }
    }
}
