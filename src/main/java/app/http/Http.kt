package app.http

import java.util.concurrent.Executor

/** The result of an HTTP call: status, headers and the parsed body. */
class HttpResponse(@JvmField val code: Int, @JvmField val headers: Map<String, String>, @JvmField val body: Any?) {
    val isSuccessful: Boolean
        get() = code in 200..299
}

/** Told how an HTTP call ended. */
interface ResponseCallback {
    fun onResponse(call: HttpCall, response: HttpResponse)

    fun onFailure(call: HttpCall, t: Throwable)
}

/** An HTTP call that is run once, in the background with [enqueue] or in place with [execute]. */
interface HttpCall {
    fun enqueue(callback: ResponseCallback)

    fun execute(): HttpResponse

    fun cancel()

    fun isCanceled(): Boolean
}

/** A call whose results are handed to [callbackExecutor]; the call itself runs on [delegate]. */
class ExecutorCall(@JvmField val callbackExecutor: Executor, @JvmField val delegate: HttpCall) : HttpCall {
    override fun enqueue(callback: ResponseCallback) {
        val call = this
        delegate.enqueue(object : ResponseCallback {
            override fun onResponse(call0: HttpCall, response: HttpResponse) {
                callbackExecutor.execute {
                    if (delegate.isCanceled()) callback.onFailure(call, java.io.IOException("Canceled"))
                    else callback.onResponse(call, response)
                }
            }

            override fun onFailure(call0: HttpCall, t: Throwable) {
                callbackExecutor.execute { callback.onFailure(call, t) }
            }
        })
    }

    override fun execute(): HttpResponse = delegate.execute()

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled()
}

/** Adapts an HTTP call for its callers, who read the response body type from [responseType]. */
interface ResponseCallAdapter {
    fun responseType(): java.lang.reflect.Type

    fun adapt(call: HttpCall): Any?
}
