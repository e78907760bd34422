package tasks

import androidx.room.l_2
import app.core2.Holder
import meta.MetadataHolder
import store.KeyValueMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import java.lang.ref.ReferenceQueue
import resources.TrackedReference

/**
 * A runnable told apart by its kind. Kind 28 runs on the active resources' own thread: it waits for
 * collected references and cleans each one up, until the thread is interrupted. Kind 29 writes the
 * crash reporter's changed custom keys (an l_2 of role 8) to disk.
 */
class TaggedRunnable(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 29) {
            writeKeys(owner as l_2)
            return
        }
        val holder = owner as Holder
        val queue = holder.second as ReferenceQueue<*>
        while (!Thread.currentThread().isInterrupted) {
            try {
                holder.cleanupReference(queue.remove() as TrackedReference)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun writeKeys(keys: l_2) {
        (keys.d as AtomicReference<Any?>).set(null)
        var changed: Map<String, String>? = null
        synchronized(keys) {
            val map = keys.c as AtomicMarkableReference<KeyValueMap>
            if (map.isMarked) {
                changed = map.reference.getKeys()
                map.set(map.reference, false)
            }
        }
        changed?.let { (keys.e as MetadataHolder).writeKeys(it, keys.b) }
    }
}
