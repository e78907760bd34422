package app.pages

import channels.EventChannel

/** A store: its connection, opened on first use, and the channel its updates are sent on. */
class Store(@JvmField val connection: Lazy<Any?>, @JvmField val updates: EventChannel) {
    /** The last value written, with its page number. */
    @JvmField val events = LoadEvents()
    private val counter = PageCounter()

    fun pageCounter(): PageCounter = counter
}
