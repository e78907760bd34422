package androidx.room

// Moved here from l_2.kt: the crash reporter's custom-keys write of the first commit (the role of
// the MetadataHolder constructor). The write task (kind 29) is tasks.TaggedRunnable.

import meta.MetadataHolder
import store.KeyValueMap
import tasks.TaggedRunnable as DeferredTask
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

object l_2Internals {
    fun l_2.o(previousValue: String?, expectedValue: String?): Boolean {
        synchronized(this) {
            // When the map refuses the update, nothing is marked and no task is scheduled.
            if (!(c as AtomicMarkableReference<KeyValueMap>).reference.update(previousValue, expectedValue)) {
                return false
            }
            (c as AtomicMarkableReference<KeyValueMap>).set((c as AtomicMarkableReference<KeyValueMap>).reference, true)
        }

        val newValue = DeferredTask(this, 29)
        val pendingTask = d as AtomicReference<Any?>
        // Only the caller that installs the task schedules it.
        do {
            // A failed swap means a task is already pending, so this call schedules no other one;
            // the loop repeats only if the slot was emptied between the swap and the check.
            if (pendingTask.compareAndSet(null, newValue)) {
                ((e as MetadataHolder).workers as workers.WorkerGroup).diskWorker.submit(newValue)
                return true
            }
        } while (pendingTask.get() == null)
        return true
    }
}
