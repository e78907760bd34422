package common

import com.google.android.gms.tasks.TaskCompletionSource

/** The pending tasks of a client, guarded by [lock]; a task leaves once it completes. */
class TaskRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val pending = HashSet<TaskCompletionSource<*>>()

    fun add(source: TaskCompletionSource<*>) {
        synchronized(lock) { pending.add(source) }
    }
}
