package dp

/** An HTTP call of the REST client. */
interface c_2 {
    fun cancel()

    fun isCanceled(): Boolean
}

/** The response of a call: status and parsed body. */
class n0_2(@JvmField val code: Int, @JvmField val body: Any?)

/** Told how a call ended. */
interface f_2 {
    fun onResponse(call: c_2, response: n0_2)

    fun onFailure(call: c_2, t: Throwable)
}
