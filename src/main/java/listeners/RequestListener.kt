package listeners

/** Told when a request finished or failed. */
interface RequestListener {
    fun onFinished()
    fun onFailed(code: Int, kind: Int)
}
