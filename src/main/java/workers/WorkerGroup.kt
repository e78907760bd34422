package workers

import java.util.concurrent.ExecutorService

/** The background workers of the crash reporter; disk writes run one at a time on [diskWorker]. */
class WorkerGroup(@JvmField val diskWorker: ExecutorService)
