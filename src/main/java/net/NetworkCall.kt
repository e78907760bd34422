package net

/** A request that runs once, in the background, and reports to its callback. */
interface NetworkCall {
    fun enqueue(callback: Any)
    fun cancel()
}
