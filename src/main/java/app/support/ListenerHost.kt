package app.support

/** Receives the keypad's key codes and holds the delegate a billing callback wraps. */
interface ListenerHost {
    val delegate: Any?

    fun onKey(code: Int)
}
