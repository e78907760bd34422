package app.pages

import java.util.concurrent.atomic.AtomicInteger

/** Where a store's value is written. */
interface Sink {
    suspend fun write(value: Any?)
}

/** A written value: its hash, the page number of the write and the value. */
data class LoadEvent(val hash: Int, val page: Int, val key: Any?)

/** Numbers the writes of a store, from 1. */
class PageCounter {
    private val value = AtomicInteger()

    fun next(): Int = value.incrementAndGet()
}

/** Holds the latest written value; an event of an older page does not replace a newer one. */
class LoadEvents {
    @JvmField var current: LoadEvent? = null

    @Synchronized
    fun publish(event: LoadEvent): LoadEvent {
        val last = current
        if (last == null || event.page > last.page) {
            current = event
        }
        return current!!
    }
}
