package http

/** A call of the app's REST client. */
interface ApiCall

/** A response: the status, its message and the converted body. */
class ApiResponse(@JvmField val code: Int, @JvmField val message: String, @JvmField val body: Any?) {
    fun isSuccessful(): Boolean = code in 200..299
}

/** Receives the end of a call. */
interface ApiCallback {
    fun onFailure(call: ApiCall, error: Throwable)
    fun onResponse(call: ApiCall, response: ApiResponse)
}

/** Converts a response body. */
interface BodyConverter {
    fun convert(target: Any): Any?
}
