/*
 * Runs one of a set of unrelated tasks behind a single extension function, picking the task by the
 * receiver's a and casting its b to the type that task works on. The tasks run WorkManager
 * continuations and reset its job scheduling, deliver pending changes to observers under a lock,
 * build serialization descriptors, pack two ints into a long and clear cached text-node state.
 * Values of a with no case, such as 17 and 19, fall through to the receiver's own invoke. The
 * file-level suppression lets the code reach members that the libraries it touches do not expose.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

// Moved here from z0_2.kt: kinds 0-16, 18 and 20-26 of the first commit, which nothing in the tree
// creates: WorkManager, Compose runtime and link SDK internals, pointed at the served libraries.

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import android.view.ViewParent
import android.webkit.WebView
import app.budget.adapter.ActionHolder
import androidx.viewbinding.ViewBinding as ViewHolderBinding
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.welcome.AppleLoginActivity
import app.compose.ListHolder
import app.compose.StreamChannel
import app.compose.StreamState
import enqueue.ContinuationChecks
import enqueue.EnqueueRunner
import app.events2.Outcome
import events.Source
import formatting.CurrencyTextUtils
import formatting.StateFactory
import formatting.WorkflowState
import jobs.JobSchedulerProvider
import jobs.SystemJobSchedulers
import latches.AwaitableHolder
import media.MediaSession
import media.SessionState
import media.SessionStateCopy
import media.StateKey
import nodes.StateStore
import offsets.OffsetValue
import owners.LifecycleObserverAdapter
import owners.LifecycleOwnerHolder
import app.registry.DataRequest
import values.ResultHolder
import runtime.ValueState as LiveStateHolder
import schema.WorkflowContext
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as ErrorTypeBuilder
import kotlinx.serialization.internal.EnumDescriptor as ErrorTypeEnum
import serialization.ErrorTypeSpec
import serialization.WorkflowRunner
import sizing.SizeSpec
import sync.SyncItem
import sync.SyncLock
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode as ViewController
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode as ViewOwner
import text.cachedValue
import ui.density.LongPair
import ui.density.LongWrapper
import androidx.compose.ui.node.DrawModifierNode as ViewStateHolder
import androidx.work.impl.WorkManagerImpl as WorkRequestConfig
import work.k
import work.WorkScheduler
import androidx.compose.animation.core.durationScale
import androidx.work.impl.WorkContinuationImpl
import kotlinx.serialization.descriptors.PolymorphicKind
import owners.a
import app.compose.combine
import app.compose.source
import work.executeStatement
import java.util.HashSet
import java.util.UUID

/**
 * The extension is a member of this object, so Kotlin callers need the object in scope, for
 * example through with(z0_2Internals).
 */
object z0_2Internals {
    /**
     * Returns the chosen task's value; tasks run only for their effects return Unit, and a b of
     * the wrong type fails with a ClassCastException.
     */
    fun z0_2.invokeInternal(): Any? {
        return when (a) {
                0 -> (b as ViewModelStoreOwner).savedStateHandlesVM
                1 -> (b as CoroutineScopeHolder).coroutineContext.durationScale
                2 -> {
                    val holder = b as DataRequest
                    val transformer = holder.transformer
                    // A request whose value was never set fails here, before the transformer is
                    // called.
                    val value = holder.value ?: throw IllegalArgumentException("Value should be initialized")
                    transformer.transform(holder, value)
                }
                3 -> {
                    val holder = b as MediaSession
                    // The copy below follows the state just read, so a null state also leaves
                    // stateCopy null.
                    holder.state = StateStore.valueOf(holder, StateKey.key) as SessionState?
                    holder.stateCopy = holder.state?.let { state ->
                        SessionStateCopy(state.first, state.second, state.third, state.fourth)
                    }
                    Unit
                }
                4 -> {
                    val holder = b as SyncLock
                    do {
                        // The busy flag keeps a nested call made from a callback from delivering
                        // the same items again; the outer loop repeats while changes are still
                        // pending.
                        synchronized(holder.lock) {
                            if (!holder.busy) {
                                holder.busy = true
                                try {
                                    val items = holder.items
                                    val content = items.content
                                    val size = items.size
                                    for (i in 0 until size) {
                                        val item = content[i] as SyncItem
                                        val observed = item.observed
                                        val callback = item.callback
                                        val elements = observed.elements
                                        val metadata = observed.metadata
                                        // Each metadata word describes eight slots; a low byte under 0x80 marks an occupied slot.
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                var word = metadata[group]
                                                // The test fails only when every byte has its high
                                                // bit set and the bit below it clear, so a group in
                                                // which no slot is occupied is skipped whole.
                                                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                    // Gives 8 for every group before the last and 7 for
                                                    // the last one: with lastGroup 3 and group 3,
                                                    // (0).inv() ushr 31 is 1.
                                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (slot in 0 until slotCount) {
                                                        if ((word and 0xFFL) < 128L) {
                                                            // Slot 3 of group 2 reads element (2 shl 3) + 3,
                                                            // which is 19.
                                                            callback(elements[(group shl 3) + slot])
                                                        }
                                                        // Moves the next slot's metadata byte into the low
                                                        // byte.
                                                        word = word shr 8
                                                    }
                                                    // Only the last group scans fewer than eight slots,
                                                    // so this ends the scan after it.
                                                    if (slotCount != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        // Each observed set is emptied once its callback has seen
                                        // every occupied slot.
                                        observed.clear()
                                    }
                                } finally {
                                    // Reset in finally, so a callback that throws does not leave
                                    // the lock marked busy.
                                    holder.busy = false
                                }
                            }
                        }
                    } while (holder.hasPendingChanges())
                    Unit
                }
                5 -> Outcome.resolve((b as Source).current())
                6 -> {
                    val state = b as WorkflowState
                    val descriptor = CurrencyTextUtils.buildDescriptor(
                        "com.pelleza.internal.workflow.model.LinkState",
                        PolymorphicKind.SEALED,
                        arrayOf(),
                        StateFactory(state, 0)
                    )
                    descriptor
                }
                7 -> {
                    val continuation = b as WorkContinuationImpl
                    val tag = EnqueueRunner.TAG
                    val manager = continuation.workManagerImpl
                    val ids = HashSet<Any?>()
                    ids.addAll(continuation.ids)
                    val prerequisites = WorkContinuationImpl.prerequisitesFor(continuation)
                    var hasCycles = false
                    for (id in ids) {
                        if (prerequisites.contains(id as String)) {
                            hasCycles = true
                            break
                        }
                    }
                    if (!hasCycles) {
                        ids.removeAll(continuation.ids)
                    }
                    if (hasCycles) {
                        // A continuation with any id among its own prerequisites is refused before
                        // anything is written to the database.
                        throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                    }
                    val database = manager.workDatabase
                    val configuration = manager.configuration
                    database.beginTransaction()
                    // Checks and enqueueing share one transaction, which is committed only if both
                    // succeed and is otherwise rolled back when it ends.
                    val needsScheduling = try {
                        ContinuationChecks.check(database, configuration, continuation)
                        val enqueued = EnqueueRunner.enqueue(continuation)
                        database.setTransactionSuccessful()
                        enqueued
                    } finally {
                        database.endTransaction()
                    }
                    // The schedulers are run only when enqueueing reports that there is work to
                    // schedule.
                    if (needsScheduling) {
                        WorkScheduler.schedule(configuration, manager.workDatabase, manager.schedulers)
                    }
                    Unit
                }
                8 -> {
                    val config = b as WorkRequestConfig
                    val workDatabase = config.workDatabase
                    val sdkInt = Build.VERSION.SDK_INT
                    val context = config.applicationContext
                    val tag = JobSchedulerProvider.TAG
                    // On API 34 and above, every job is cancelled through SystemJobSchedulers
                    // before the pending jobs are cancelled one by one.
                    if (sdkInt >= 34) {
                        SystemJobSchedulers.forContext(context).cancelAll()
                    }
                    val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                    val pendingJobs = JobSchedulerProvider.pendingJobs(context, jobScheduler)
                    // A null or empty pending list cancels nothing by id.
                    if (pendingJobs != null && !pendingJobs.isEmpty()) {
                        val size = pendingJobs.size
                        for (i in 0 until size) {
                            JobSchedulerProvider.cancelJob(jobScheduler, (pendingJobs[i] as JobInfo).id)
                        }
                    }
                    val dao = workDatabase.k()
                    val roomDatabase = dao.database
                    // Room rejects this blocking call inside a suspending transaction.
                    roomDatabase.assertNotSuspendingTransaction()
                    val sharedStatement = dao.sharedStatement
                    // The shared statement is always released in the outer finally, even when the
                    // transaction fails.
                    val statement = sharedStatement.acquire()
                    try {
                        roomDatabase.beginTransaction()
                        try {
                            statement.executeStatement()
                            roomDatabase.setTransactionSuccessful()
                        } finally {
                            roomDatabase.endTransaction()
                        }
                    } finally {
                        sharedStatement.release(statement)
                    }
                    // Scheduling runs again after the jobs are cancelled and the statement has
                    // run.
                    WorkScheduler.schedule(config.configuration, workDatabase, config.schedulers)
                    Unit
                }
                9 -> {
                    val session = b as WorkflowContext
                    WorkflowRunner.build(session, session.entries)
                }
                10 -> {
                    val holder = b as ErrorTypeSpec
                    val values = holder.values
                    val builder: ErrorTypeBuilder =
                        ErrorTypeEnum("com.pelleza.internal.workflow.error.LocalErrorType", values.size)
                    for (type in values) {
                        builder.addElement(type.name, false)
                    }
                    builder
                }
                11 -> b as ViewHolderBinding
                // A null b gives null here rather than a ClassCastException.
                12 -> (b as LiveStateHolder?)?.value
                13 -> {
                    val pair = b as LongPair
                    // The high int fills the upper 32 bits and the mask stops a negative low int
                    // from sign-extending: high 1 and low -1 give 0x00000001FFFFFFFF.
                    LongWrapper((pair.high.toLong() shl 32) or (pair.low.toLong() and 0xFFFFFFFFL))
                }
                14 -> {
                    val viewState = b as ViewController
                    // Drops the cached value first, so the refresh, revalidation and invalidation
                    // that follow work from fresh state.
                    viewState.cachedValue = null
                    StateStore.refresh(viewState)
                    StateStore.revalidate(viewState)
                    StateStore.invalidate(viewState)
                    true
                }
                15 -> {
                    val viewState = b as ViewOwner
                    viewState.cachedValue = null
                    StateStore.refresh(viewState)
                    StateStore.revalidate(viewState)
                    StateStore.invalidate(viewState)
                    true
                }
                16 -> {
                    val holder = b as LifecycleOwnerHolder
                    holder.lifecycle.a(LifecycleObserverAdapter(holder, 0))
                    Unit
                }
                18 -> (b as StreamChannel).source().combine(app.compose.DrawerThreshold.b)
                20 -> {
                    StateStore.invalidate(b as ViewStateHolder)
                    Unit
                }
                21 -> b as ViewParent
                22 -> {
                    (b as ActionHolder).javaClass
                    UUID.randomUUID().toString()
                }
                23 -> {
                    val activity = b as AppleLoginActivity
                    AppleLoginActivity.STATE
                    activity.findViewById<WebView>(R.id.webView)
                }
                24 -> {
                    (b as AwaitableHolder).latch.await()
                    Unit
                }
                25 -> (b as Array<*>).iterator()
                26 -> {
                    val spec = b as SizeSpec
                    // A packed size equal to this constant gives null without calling the
                    // resolver.
                    if (spec.size.value.packed == 9205357640488583168L) {
                        null
                    } else {
                        // An empty packed size also gives null; only other sizes reach the
                        // resolver.
                        if (!OffsetValue.isEmpty(spec.size.value.packed)) {
                            spec.resolver.resolve(spec.size.value.packed)
                        } else {
                            null
                        }
                    }
                }
            else -> invoke()
        }
    }
}
