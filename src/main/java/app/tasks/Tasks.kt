package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/** A task of the Play services task API, as the merged callbacks name it. */
typealias PendingTask = Task<Any?>

/** The task a continuation returns. */
typealias PendingResult = Task<Any?>

/** Continues a successful task with another task. */
typealias TaskContinuation = SuccessContinuation<Any?, Any?>

/** Completes a task by hand. */
typealias TaskSource = TaskCompletionSource<Any?>

/** Told when a task completes. */
typealias TaskListener = OnCompleteListener<Any?>

/** The completed task a listener is told about. */
typealias RequestResult = Task<Any?>
