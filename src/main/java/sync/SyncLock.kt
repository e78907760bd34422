package sync

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.collection.mutableVectorOf

/** One observer callback, the values it watches, and those of them changed since its last drain. */
class SyncItem(@JvmField val watched: Set<Any>, @JvmField val callback: (Any?) -> Unit) {
    @JvmField
    val observed = MutableScatterSet<Any>()
}

/** Change sets waiting to be matched against the items; a drain hands each changed value to its items' callbacks. */
class SyncLock {
    @JvmField
    val lock = Any()
    @JvmField
    var busy = false
    @JvmField
    val items = mutableVectorOf<SyncItem>()
    private val pending = ArrayDeque<Set<Any>>()

    fun changed(values: Set<Any>) {
        synchronized(lock) { pending.addLast(values) }
    }

    /** Moves the waiting changes into the observed sets of the items watching them; true when any item got one. */
    fun hasPendingChanges(): Boolean {
        var found = false
        synchronized(lock) {
            while (true) {
                val values = pending.removeFirstOrNull() ?: break
                items.forEach { item ->
                    for (value in values) {
                        if (value in item.watched && item.observed.add(value)) {
                            found = true
                        }
                    }
                }
            }
        }
        return found
    }
}
