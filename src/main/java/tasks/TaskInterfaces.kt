package tasks

import com.google.android.gms.tasks.Task

/** Told with the result of a successful task; usable as Play services' success listener. */
interface SuccessListener : com.google.android.gms.tasks.OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?)
}

/** Continues a task with another task made from its result. */
interface TaskContinuation {
    fun then(o: Any?): Task<*>
}
