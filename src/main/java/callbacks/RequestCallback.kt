package callbacks

/** Told when a request completed or failed with an error code. */
interface RequestCallback {
    fun onCompleted()
    fun onError(code: Int)
}
