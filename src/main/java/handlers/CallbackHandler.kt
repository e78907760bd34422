package handlers

/**
 * Runs a callback for an event told apart by kind; kind 13 replaces a corrupted store's data with
 * what the callback gives.
 */
class CallbackHandler(@JvmField val callback: () -> Any?, @JvmField val kind: Int) {
    fun handle(error: Throwable?): Any? = callback()
}
