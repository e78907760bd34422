package semaphore

/**
 * One segment of a semaphore's queue of waiters: its number in the chain, the segment before it,
 * and the count of pointers that still reference it.
 */
internal class SemaphoreSegment(val id: Long, var prev: SemaphoreSegment?, var pointers: Int)

/** Owner of createSegment, the function the segment factories refer to. */
internal object SemaphoreKt {
    @JvmStatic
    fun createSegment(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
