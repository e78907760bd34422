package snapshots

import android.os.Looper

/** A sorted map from thread ids to values, copied on every change. */
class ThreadIdMap(@JvmField val keys: LongArray, @JvmField val values: Array<Any?>) {
    /** The index of the thread's value, or a negative value when it has none. */
    fun find(threadId: Long): Int = keys.binarySearch(threadId)

    /** A copy of the map with the thread's value added. */
    fun with(value: Any?, threadId: Long): ThreadIdMap {
        val insertAt = -(find(threadId) + 1)
        val newKeys = LongArray(keys.size + 1)
        val newValues = arrayOfNulls<Any?>(values.size + 1)
        keys.copyInto(newKeys, 0, 0, insertAt)
        values.copyInto(newValues, 0, 0, insertAt)
        newKeys[insertAt] = threadId
        newValues[insertAt] = value
        keys.copyInto(newKeys, insertAt + 1, insertAt)
        values.copyInto(newValues, insertAt + 1, insertAt)
        return ThreadIdMap(newKeys, newValues)
    }
}

object ThreadMaps {
    @JvmField
    val EMPTY = ThreadIdMap(LongArray(0), arrayOfNulls(0))

    @JvmStatic
    fun currentThreadId(): Long = Thread.currentThread().id
}

object MainThreads {
    @JvmField
    val MAIN_THREAD_ID: Long = Looper.getMainLooper()?.thread?.id ?: -1L
}
