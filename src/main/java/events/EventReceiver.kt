package events

/** Receives events. */
interface EventReceiver {
    fun onEvent(state: Any?)
}
