package app.listeners

import io.reactivex.schedulers.Schedulers

/** Runs one task on the single background thread, so tasks run in the order they are started. */
class SingleThreadTask {
    private var task: Runnable? = null

    /** Hands in the task. */
    fun e0(task: Runnable) {
        this.task = task
    }

    /** Starts the task handed in. */
    fun b() {
        val run = task ?: return
        Schedulers.single().scheduleDirect(run)
    }
}
