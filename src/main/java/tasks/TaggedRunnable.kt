package tasks

import app.core2.Holder
import java.lang.ref.ReferenceQueue
import resources.TrackedReference

/**
 * A runnable told apart by its kind. Kind 28 runs on the active resources' own thread: it waits for
 * collected references and cleans each one up, until the thread is interrupted.
 */
class TaggedRunnable(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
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
}
