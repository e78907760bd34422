package app.collection

import com.google.android.gms.tasks.TaskCompletionSource

/** Decides whether crash data may be sent; [dataCollectionTask] completes once it may. */
class DataCollectionArbiter {
    @JvmField
    val dataCollectionTask = TaskCompletionSource<Any?>()
}
