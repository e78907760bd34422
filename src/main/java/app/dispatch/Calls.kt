package app.dispatch

/** An HTTP call of the REST client. */
interface ApiCall {
    fun cancel()

    fun isCanceled(): Boolean
}

/** The response of a call: status and parsed body. */
class ApiResponse(@JvmField val code: Int, @JvmField val body: Any?)

/** Told how a call ended. */
interface ApiCallback {
    fun onResponse(call: ApiCall, response: ApiResponse)

    fun onFailure(call: ApiCall, t: Throwable)
}
