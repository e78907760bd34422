package events

/** Told to drop its content and start again. */
interface ResetListener {
    fun reset()
}
