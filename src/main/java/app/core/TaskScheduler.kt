package app.core

import java.util.concurrent.Executor

/** Runs event uploads on its executor, with the backends, work scheduler and event store they use. */
class TaskScheduler(
    @JvmField val executor: Executor,
    @JvmField val backends: Any?,
    @JvmField val workScheduler: Any?,
    @JvmField val eventStore: Any?,
) {
    fun schedule(task: Runnable) = executor.execute(task)
}
