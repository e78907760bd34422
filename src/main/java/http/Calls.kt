package http

import java.lang.reflect.Method

/** The request of a call, with the values tagged on it by class. */
class Request(@JvmField val tags: Map<Class<*>, Any> = emptyMap())

/** A call of the REST interface. */
interface Call {
    fun request(): Request
}

/** Receives the end of a call. */
interface Callback {
    fun onFailure(call: Call, e: Throwable)
    fun onResponse(call: Call, response: Response)
}

/** The interface method (and its arguments) that made a request. */
class Invocation(@JvmField val method: Method, @JvmField val arguments: List<*>)

/** The HTTP status line of a response. */
class RawResponse(@JvmField val code: Int, @JvmField val message: String) {
    fun isSuccessful(): Boolean = code in 200..299
}

/** A response: the raw status and the converted body. */
class Response(@JvmField val raw: RawResponse, @JvmField val body: Any?)
